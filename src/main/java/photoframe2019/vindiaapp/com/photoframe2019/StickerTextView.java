/*
 * A text sticker shown at 32 sp. Its delete control clears its slot in FrameView's tv_sticker
 * array.
 */
package photoframe2019.vindiaapp.com.photoframe2019;

import android.graphics.Typeface;
import android.widget.TextView;

public class StickerTextView extends StickerView {
    private final TextView text;

    public StickerTextView(FrameView owner, int slot) {
        super(owner, slot, owner.tv_sticker);
        text = new TextView(owner);
        text.setTextSize(32);
        setContent(text);
        // Removal is set up here in the constructor, unlike the image sticker, so callers need no
        // second step.
        readyRemoval();
    }

    public void setText(CharSequence value) {
        text.setText(value);
    }

    public void setTextColor(int color) {
        text.setTextColor(color);
    }

    /**
     * A null typeface, when no font was picked, keeps the default.
     */
    public void Typeface(Typeface typeface) {
        text.setTypeface(typeface);
    }
}
