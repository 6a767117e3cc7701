/*
 * Checks FrameView's setup and helpers under Robolectric. A photo given as a path or as a Bitmap
 * extra fills mainImage, and the category's first frame is scaled to the screen width. Back asks
 * before leaving, and both banners appear only after the looper runs. The static pixel and dp
 * helpers must give fixed results.
 */
package photoframe2019.vindiaapp.com.photoframe2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FrameViewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void opensThePhotoUnderTheCategorysFirstFrame() throws Exception {
        // The 30 by 20 size lets the test tell the loaded file from any default image by its
        // width.
        String photo = Editor.png(folder.newFile("photo.png"), 30, 20).getPath();
        FrameView editor = Editor.open(Editor.intent("Love").putExtra("imagePath", photo));
        assertEquals(30, Editor.bitmapOf(editor, R.id.mainImage).getWidth());

        // The frame is expected one pixel narrower than the screen, with its height set to 120
        // times width/90. For example, width 319 gives 120*319/90 = 425.33, truncated to 425.
        int width = editor.getResources().getDisplayMetrics().widthPixels - 1;
        Bitmap frame = Editor.bitmapOf(editor, R.id.image);
        // The frame bitmap is a scaled copy, so the test reads its source bitmap to find the
        // resource it was decoded from.
        assertEquals(R.drawable.l1, shadowOf(shadowOf(frame).getCreatedFromBitmap()).getCreatedFromResId());
        assertEquals(width, frame.getWidth());
        assertEquals((int) (120 * (width / 90f)), frame.getHeight());
        ViewGroup.LayoutParams size = editor.findViewById(R.id.finalImage).getLayoutParams();
        assertEquals(width, size.width);
        assertEquals(frame.getHeight(), size.height);

        Bitmap picture = Bitmap.createBitmap(7, 9, Bitmap.Config.ARGB_8888);
        // A Bitmap extra must be shown as the very same object.
        assertSame(picture, Editor.bitmapOf(Editor.open(Editor.intent("Nature").putExtra("picture", picture)), R.id.mainImage));
    }

    @Test
    public void backAsksBeforeExiting() {
        FrameView editor = Editor.open(Editor.intent("Flower"));
        editor.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button keeps the editor open; the positive button, after a second back
        // press, finishes it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Editor.idle();
        assertFalse(editor.isFinishing());

        editor.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Editor.idle();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void bannersShowOnceAnAdLoads() {
        // Pausing the looper holds posted work, so the banners can be seen hidden before that work
        // runs.
        shadowOf(Looper.getMainLooper()).pause();
        FrameView editor = Robolectric.buildActivity(FrameView.class, Editor.intent("Birthday")).create().get();
        assertEquals(View.GONE, editor.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.adView2).getVisibility());
        Editor.idle();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.adView).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.adView2).getVisibility());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void publicHelpers() {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        bitmap.setPixel(6, 2, Color.TRANSPARENT);
        bitmap.setPixel(7, 3, Color.TRANSPARENT);
        // The transparent pixels at (6,2) and (7,3) average to (6.5, 2.5). Scaling the 10 by 10
        // bitmap to 100 by 200 gives (65, 50).
        PointF center = FrameView.getTransparentCenter(bitmap, new Point(100, 200));
        assertEquals(65f, center.x, 0.01f);
        assertEquals(50f, center.y, 0.01f);

        FrameView editor = Editor.open(Editor.intent("Nature"));
        // xxhdpi means density 3, so 300 px is 100 dp.
        assertEquals(100f, FrameView.convertPixelsToDp(300, editor), 0.01f);
        assertTrue(editor.getStatusBarHeight() > 0);
    }
}
