/*
 * Draws one column per pixel at full saturation and brightness and maps a touch's x to the same
 * hue, so the reported colour matches the one drawn under the finger. Every touch event reports a
 * colour, so a drag sends a stream of colours. Nothing is sent while no listener is set.
 */
package photoframe2019.vindiaapp.com.photoframe2019.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar of hues from left to right. Touching or dragging along it picks the colour under the
 * finger.
 */
public class PaletteBar extends View {
    private final Paint paint = new Paint();
    private PaletteBarListener listener;

    public PaletteBar(Context context) {
        super(context);
    }

    public void setListener(PaletteBarListener listener) {
        this.listener = listener;
    }

    private int colorAt(float x) {
        // Clamping keeps drags past either edge on the end hues. For example, on a bar 200 wide, x
        // 100 gives hue 360*100/200 = 180, which is cyan.
        float pos = Math.max(0, Math.min(x, getWidth() - 1));
        return Color.HSVToColor(new float[]{360f * pos / getWidth(), 1f, 1f});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int x = 0; x < getWidth(); x++) {
            paint.setColor(colorAt(x));
            canvas.drawLine(x, 0, x, getHeight(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener != null) {
            listener.onColorSelected(colorAt(event.getX()));
        }
        return true;
    }

    public interface PaletteBarListener {
        void onColorSelected(int color);
    }
}
