/*
 * A FrameLayout holding the sticker's content at index 0 and a red X delete control at the top
 * right. Subclasses must call setContent, and the X does nothing until readyRemoval runs. Any
 * touch shows the X, and it stays shown until setControlsVisibility(false) is called. Dragging
 * moves the view by how far the finger travels on screen.
 */
package photoframe2019.vindiaapp.com.photoframe2019;

import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A sticker on the editor's canvas. Dragging moves it, touching it shows its controls, and its
 * delete control takes it off the canvas and frees its slot.
 */
public abstract class StickerView extends FrameLayout {
    /**
     * The owner's array is shared by every sticker of one kind; each sticker only ever clears its
     * own index.
     */
    private final StickerView[] slots;
    private final int slot;
    private final TextView deleteControl;
    private float lastX, lastY;

    protected StickerView(FrameView owner, int slot, StickerView[] slots) {
        super(owner);
        this.slots = slots;
        this.slot = slot;
        deleteControl = new TextView(owner);
        deleteControl.setText("X");
        deleteControl.setTextColor(Color.WHITE);
        deleteControl.setBackgroundColor(Color.RED);
        deleteControl.setPadding(16, 4, 16, 4);
        addView(deleteControl, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
        setControlsVisibility(false);
    }

    /**
     * Puts the sticker's content under its controls, with room for them around it.
     */
    protected void setContent(View content) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        params.setMargins(40, 40, 40, 40);
        // Index 0 places the content under the delete control, which the constructor added first.
        // The X therefore draws on top and stays child 1.
        addView(content, 0, params);
    }

    /**
     * Lets the delete control take the sticker off the canvas and free its slot.
     */
    protected void readyRemoval() {
        deleteControl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerView.this);
                slots[slot] = null;
            }
        });
    }

    public void setControlsVisibility(boolean visible) {
        deleteControl.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            setControlsVisibility(true);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Raw coordinates are measured on the screen, so moving the view does not change them.
            // A move from raw (10,10) to (40,50) adds 30 to x and 40 to y.
            setX(getX() + event.getRawX() - lastX);
            setY(getY() + event.getRawY() - lastY);
        }
        // These are stored on every event, including down, so the first move is measured from
        // where the finger went down.
        lastX = event.getRawX();
        lastY = event.getRawY();
        return true;
    }
}
