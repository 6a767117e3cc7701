/*
 * An image sticker whose delete control clears its slot in FrameView's iv_sticker array. That
 * control does nothing until removeEmoji has been called.
 */
package photoframe2019.vindiaapp.com.photoframe2019;

import android.widget.ImageView;

public class StickerImageView extends StickerView {
    private final ImageView image;

    public StickerImageView(FrameView owner, int slot) {
        super(owner, slot, owner.iv_sticker);
        image = new ImageView(owner);
        setContent(image);
    }

    public void setImageResource(int resId) {
        image.setImageResource(resId);
    }

    /**
     * Readies the delete control. FrameView calls it once, before the sticker joins the canvas.
     */
    public void removeEmoji() {
        readyRemoval();
    }
}
