/*
 * Drives Save from end to end. The canvas with a sticker is written under PhotoFrame on external
 * storage, the stickers' delete controls are hidden, and the .Temp folder is emptied.
 * SharePhotoActivity then opens with a numeric PNG name whose image matches the canvas size. Other
 * tests check the storage warning when PhotoFrame is a file, and that the share screen sends a
 * content URI and goes home on back.
 */
package photoframe2019.vindiaapp.com.photoframe2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SaveTest {
    private final File folder = new File(Environment.getExternalStorageDirectory(), "PhotoFrame");

    /** Taps Save and waits for the save task, which runs on a thread of its own. */
    private static String save(FrameView editor) throws InterruptedException {
        editor.findViewById(R.id.save).performClick();
        // Polls up to 500 times at 10 ms, about five seconds, and drains the looper each time so
        // the task's posted toast can appear.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(10);
            Editor.idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void saveWritesTheCanvasAndOpensTheShareScreen() throws Exception {
        FrameView editor = Editor.open(Editor.intent("Love"));
        editor.findViewById(R.id.emoji).performClick();
        Editor.idle();
        ((RecyclerView) editor.findViewById(R.id.horizontal_recycler_view_emoji)).findViewHolderForAdapterPosition(0).itemView.performClick();
        // Touching the sticker shows its delete control, so the save has to hide it again.
        Editor.touch(editor.iv_sticker[0], MotionEvent.ACTION_DOWN, 5, 5);
        // A leftover file in .Temp that should be gone after saving.
        File temp = Editor.png(new File(folder, ".Temp/old.png"), 2, 2);

        assertEquals("Image saved!", save(editor));
        assertEquals(View.GONE, editor.iv_sticker[0].getChildAt(1).getVisibility());
        assertFalse(temp.exists());
        Intent share = shadowOf(editor).getNextStartedActivity();
        assertEquals(SharePhotoActivity.class.getName(), share.getComponent().getClassName());
        String fileName = share.getStringExtra("fileName");
        assertTrue(fileName.matches("\\d+\\.png"));

        SharePhotoActivity shown = Robolectric.buildActivity(SharePhotoActivity.class, share).setup().get();
        // The saved PNG must have exactly the canvas's size.
        assertEquals(editor.canvas.getWidth(), Editor.bitmapOf(shown, R.id.photo).getWidth());
        assertEquals(editor.canvas.getHeight(), Editor.bitmapOf(shown, R.id.photo).getHeight());
    }

    @Test
    public void saveWithoutAFolderAsksToCheckTheStorage() throws Exception {
        folder.getParentFile().mkdirs();
        // A plain file at the folder's path prevents a directory from being created there. Saving
        // must then fail with the storage message and open nothing.
        folder.createNewFile();
        FrameView editor = Editor.open(Editor.intent("Nature"));
        assertEquals("Check your storage!", save(editor));
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void theShareScreenSharesThePhotoAndBackGoesHome() throws Exception {
        Editor.png(new File(folder, "123.png"), 50, 60);
        // The intent has no component because the activity is built directly, so only the extras
        // matter.
        Intent intent = new Intent().putExtra("fileName", "123.png").putExtra("redirectPage", "home");
        SharePhotoActivity share = Robolectric.buildActivity(SharePhotoActivity.class, intent).setup().get();
        assertEquals(60, Editor.bitmapOf(share, R.id.photo).getHeight());

        share.onClickShare(null);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertTrue(uri.getPath().endsWith("PhotoFrame/123.png"));

        share.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        assertTrue(share.isFinishing());
    }
}
