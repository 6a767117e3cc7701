/*
 * Computes the mean finger position on every event. Only on ACTION_MOVE does it store the change
 * since the previous event and call onMove; the listener reads that change from getFocusDelta
 * during the callback. The focus is also updated on down and up events, so adding or lifting a
 * finger never counts as a jump.
 */
package photoframe2019.vindiaapp.com.photoframe2019.util;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * Follows the focus, the mean position of the fingers down, and reports how far it moved on each
 * move event. A finger going down or up moves the focus without counting as movement.
 */
public class MoveGestureDetector {
    private final SimpleOnMoveGestureListener mListener;
    private final PointF mFocusDelta = new PointF();
    private float mFocusX, mFocusY;

    public MoveGestureDetector(Context context, SimpleOnMoveGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // The finger going up is left out of the new focus.
        int skip = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float x = 0, y = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i != skip) {
                x += event.getX(i);
                y += event.getY(i);
                count++;
            }
        }
        // count is never zero, because ACTION_POINTER_UP only happens with at least two fingers
        // down. For example, fingers at x 0 and 200 give a focus x of 100.
        x /= count;
        y /= count;
        if (action == MotionEvent.ACTION_MOVE) {
            mFocusDelta.set(x - mFocusX, y - mFocusY);
            mListener.onMove(this);
        }
        mFocusX = x;
        mFocusY = y;
        return true;
    }

    public PointF getFocusDelta() {
        // The same PointF is returned every time and is overwritten on each move.
        return mFocusDelta;
    }

    public static class SimpleOnMoveGestureListener {
        public boolean onMove(MoveGestureDetector detector) {
            return false;
        }
    }
}
