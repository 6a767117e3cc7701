/*
 * Checks that a photo picked from the gallery replaces mainImage only on RESULT_OK, with its path
 * answered by a test media provider registered under MediaStore's authority. It also checks that a
 * drag, a two-finger pinch and a two-finger turn change mainImage's matrix by known amounts.
 */
package photoframe2019.vindiaapp.com.photoframe2019;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The host's media provider: it answers the picked photo's path in its DATA column. */
    public static class MediaProvider extends ContentProvider {
        /**
         * The field is static because Robolectric creates the provider itself; each test sets it
         * before the query runs.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returns one row holding path in the first requested column, whatever the uri,
            // selection or order.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aPickedPhotoReplacesTheMainImage() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        MediaProvider.path = Editor.png(folder.newFile("picked.png"), 40, 25).getPath();
        FrameView editor = Editor.open(Editor.intent("Nature"));
        editor.findViewById(R.id.gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // Any id under the images content URI works, since the provider ignores the uri.
        Intent picked = new Intent().setData(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7"));
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_CANCELED, picked);
        // A cancelled result leaves the earlier image, 120 pixels wide. Only RESULT_OK loads the
        // 40 by 25 file.
        assertEquals(120, Editor.bitmapOf(editor, R.id.mainImage).getWidth());
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        assertEquals(40, Editor.bitmapOf(editor, R.id.mainImage).getWidth());
    }

    private static float[] matrixOf(ImageView view) {
        float[] values = new float[9];
        view.getImageMatrix().getValues(values);
        return values;
    }

    /** Two fingers, the first at (x0, y0), the second at (x1, y1). */
    private static void twoFingers(ImageView view, int action, float x0, float y0, float x1, float y1) {
        // Pointer ids 0 and 1 keep the two fingers distinct within one event.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        ids[1].id = 1;
        MotionEvent.PointerCoords[] at = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        at[0].x = x0;
        at[0].y = y0;
        at[1].x = x1;
        at[1].y = y1;
        // The arguments after the coordinates are meta state 0, button state 0, x and y precision
        // 1, then device, edge flags, source and flags all 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, ids, at, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void dragPinchAndTurnSetTheImageMatrix() {
        ImageView photo = (ImageView) Editor.open(Editor.intent("Nature")).findViewById(R.id.mainImage);
        Editor.touch(photo, MotionEvent.ACTION_DOWN, 10, 10);
        float[] before = matrixOf(photo);
        // The photo starts untranslated, so later translation is read as a difference from here.
        assertEquals(0f, before[Matrix.MTRANS_X], 0.01f);
        assertEquals(0f, before[Matrix.MTRANS_Y], 0.01f);
        Editor.touch(photo, MotionEvent.ACTION_MOVE, 40, 30);
        float[] after = matrixOf(photo);
        // A drag from (10,10) to (40,30) must translate the photo by 30 and 20.
        assertEquals(30f, after[Matrix.MTRANS_X] - before[Matrix.MTRANS_X], 0.01f);
        assertEquals(20f, after[Matrix.MTRANS_Y] - before[Matrix.MTRANS_Y], 0.01f);
        Editor.touch(photo, MotionEvent.ACTION_UP, 40, 30);

        // The pointer index goes into the action's index bits, which marks finger 1 as the one
        // going down.
        int pointerDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        Editor.touch(photo, MotionEvent.ACTION_DOWN, 0, 100);
        twoFingers(photo, pointerDown, 0, 100, 200, 100);
        twoFingers(photo, MotionEvent.ACTION_MOVE, 0, 100, 300, 100);
        // The expected scale stays 1 while the fingers spread from 200 to 600 pixels apart, and
        // becomes 2 once they are 3000 apart.
        twoFingers(photo, MotionEvent.ACTION_MOVE, 0, 100, 600, 100);
        assertEquals(1.0f, matrixOf(photo)[Matrix.MSCALE_X], 0.01f);
        twoFingers(photo, MotionEvent.ACTION_MOVE, 0, 100, 3000, 100);
        assertEquals(2.0f, matrixOf(photo)[Matrix.MSCALE_X], 0.01f);
        Editor.touch(photo, MotionEvent.ACTION_UP, 0, 100);

        Editor.touch(photo, MotionEvent.ACTION_DOWN, 200, 200);
        twoFingers(photo, pointerDown, 200, 200, 300, 200);
        // The second finger moves from directly right of the first to directly below it, a 90
        // degree turn in screen coordinates.
        twoFingers(photo, MotionEvent.ACTION_MOVE, 200, 200, 200, 300);
        float[] turned = matrixOf(photo);
        // The turn is read back from the matrix as the atan2 of its skew-y and scale-x entries.
        assertEquals(90.0, Math.toDegrees(Math.atan2(turned[Matrix.MSKEW_Y], turned[Matrix.MSCALE_X])), 0.5);
    }
}
