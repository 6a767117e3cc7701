/*
 * Reuses the frame thumbnail list for the six emoji drawables. The only change is that a tap goes
 * to FrameView's emoji handler rather than its frame handler.
 */
package photoframe2019.vindiaapp.com.photoframe2019;

/**
 * Shows the emoji as thumbnails. A tap on one adds it to the canvas as a sticker.
 */
public class HorizontalEmojiAdapter extends HorizontalFrameAdapter {
    private static final Integer[] EMOJI = {R.drawable.emoji1, R.drawable.emoji2, R.drawable.emoji3, R.drawable.emoji4, R.drawable.emoji5, R.drawable.emoji6};
    /**
     * This is the same array object the parent holds, not a copy, so writing into it changes what
     * the list shows.
     */
    public Integer[] horizontalList = EMOJI;

    public HorizontalEmojiAdapter() {
        super(EMOJI, null);
    }

    @Override
    protected void onClickItem(int pos) {
        FrameView.frameview.ClickOnEmoji(pos);
    }
}
