/*
 * Uses only pointers 0 and 1 and ignores events with fewer fingers. A second finger going down
 * sets the starting angle. Each move reports the difference to the listener and becomes the new
 * start. Any finger lifting clears the angle until the next move or finger down.
 */
package photoframe2019.vindiaapp.com.photoframe2019.util;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Follows the angle of the line between the first two fingers and reports, on each move, how far
 * it turned since the previous event.
 */
public class RotateGestureDetector {
    private final SimpleOnRotateGestureListener mListener;
    // NaN while no angle is known for the fingers down, so the first move only records one.
    private float mPrevAngle = Float.NaN;
    private float mDelta;

    public RotateGestureDetector(Context context, SimpleOnRotateGestureListener listener) {
        mListener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return true;
        }
        // Screen y grows downward, so a second finger moving from directly right of the first to
        // directly below it goes from 0 to 90 degrees.
        float angle = (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                mPrevAngle = angle;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!Float.isNaN(mPrevAngle)) {
                    // This is the previous angle minus the current one, so the move in that
                    // example gives -90; the sign depends on this order.
                    mDelta = mPrevAngle - angle;
                    mListener.onRotate(this);
                }
                mPrevAngle = angle;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The fingers that stay may be another pair.
                mPrevAngle = Float.NaN;
                break;
        }
        return true;
    }

    /**
     * The angle at the previous event less the angle now, in degrees.
     */
    public float getRotationDegreesDelta() {
        return mDelta;
    }

    public static class SimpleOnRotateGestureListener {
        public boolean onRotate(RotateGestureDetector detector) {
            return false;
        }
    }
}
