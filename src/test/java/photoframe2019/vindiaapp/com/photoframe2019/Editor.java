/*
 * Test helpers that build FrameView through Robolectric with a category extra, drain the main
 * looper, read the bitmap behind an ImageView, send single-pointer touches, and write blank PNG
 * files with ImageIO. Tests call idle after actions whose effects are posted to the looper rather
 * than run at once.
 */
package photoframe2019.vindiaapp.com.photoframe2019;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/** What the tests share: opening the editor as MainActivity does, the main thread, input. */
final class Editor {
    static Intent intent(String category) {
        return new Intent(RuntimeEnvironment.getApplication(), FrameView.class).putExtra("category", category);
    }

    static FrameView open(Intent intent) {
        FrameView editor = Robolectric.buildActivity(FrameView.class, intent).setup().get();
        idle();
        return editor;
    }

    static Bitmap bitmapOf(Activity activity, int id) {
        // The view must be showing a BitmapDrawable; any other drawable fails the cast.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void touch(View view, int action, float x, float y) {
        // Both event times are zero. The event comes from obtain's pool, so it is recycled right
        // after dispatch.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Writes a PNG of the given size, as a photo of the user's would be. */
    static File png(File file, int width, int height) throws IOException {
        file.getParentFile().mkdirs();
        // The image is fully transparent; only its size matters to the tests.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), "png", file);
        return file;
    }
}
