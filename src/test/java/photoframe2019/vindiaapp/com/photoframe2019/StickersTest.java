/*
 * Exercises the editor's tabs and stickers. The frame tab opens its panel alone and toggles it
 * closed, and a frame thumbnail swaps the frame image. Emoji taps fill sticker slots. Enter adds a
 * text sticker in the palette colour and the chosen font unless the text is blank. A sticker can
 * be dragged, and its delete control frees its slot.
 */
package photoframe2019.vindiaapp.com.photoframe2019;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickersTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own editor.
     */
    private final FrameView editor = Editor.open(Editor.intent("Flower"));

    private void tap(int id) {
        editor.findViewById(id).performClick();
        Editor.idle();
    }

    private void tapItem(int list, int pos) {
        ((RecyclerView) editor.findViewById(list)).findViewHolderForAdapterPosition(pos).itemView.performClick();
        Editor.idle();
    }

    @Test
    public void theFrameTabTogglesItsPanelAndAThumbnailChangesTheFrame() {
        // Opening emoji first lets the test check that the frame tab hides the other panels.
        tap(R.id.emoji);
        tap(R.id.frame);
        assertEquals(View.VISIBLE, editor.rl_frame.getVisibility());
        assertEquals(View.GONE, editor.rl_emoji.getVisibility());
        assertEquals(View.GONE, editor.rl_text.getVisibility());
        tapItem(R.id.horizontal_recycler_view_frame, 3);
        // Thumbnail 3 must set the frame to drawable f4.
        assertEquals(R.drawable.f4, shadowOf(shadowOf(Editor.bitmapOf(editor, R.id.image)).getCreatedFromBitmap()).getCreatedFromResId());
        tap(R.id.frame);
        assertEquals(View.GONE, editor.rl_frame.getVisibility());
    }

    @Test
    public void anEmojiTakesTheFirstFreeOfFiveSlots() {
        tap(R.id.emoji);
        tapItem(R.id.horizontal_recycler_view_emoji, 2);
        // Picking an emoji closes its panel and puts the first sticker in slot 0.
        assertEquals(View.GONE, editor.rl_emoji.getVisibility());
        assertSame(editor.canvas, editor.iv_sticker[0].getParent());
        for (int i = 0; i < 5; i++) {
            tapItem(R.id.horizontal_recycler_view_emoji, 0);
        }
        // The canvas has one child besides the stickers and five stickers after six taps, so the
        // sixth tap adds nothing.
        assertEquals(1 + 5, editor.canvas.getChildCount());
    }

    @Test
    public void enterAddsTheTextInThePickedColourAndFont() {
        tap(R.id.text);
        EditText input = (EditText) editor.findViewById(R.id.edit_text);
        // Blank text adds no sticker and keeps the panel open.
        input.setText("   ");
        tap(R.id.textEnter);
        assertNull(editor.tv_sticker[0]);
        assertEquals(View.VISIBLE, editor.rl_text.getVisibility());

        input.setText("Happy day");
        View palette = ((ViewGroup) editor.findViewById(R.id.Selficolorpicker)).getChildAt(0);
        assertTrue(palette.getHeight() > 0);
        // Touching the middle of the bar picks hue 180, which is Color.CYAN.
        Editor.touch(palette, MotionEvent.ACTION_DOWN, palette.getWidth() / 2f, 1);
        tap(R.id.Chewy);
        tap(R.id.textEnter);
        TextView text = (TextView) editor.tv_sticker[0].getChildAt(0);
        assertEquals("Happy day", text.getText().toString());
        assertEquals(Color.CYAN, text.getCurrentTextColor());
        // The font is read back through the Robolectric shadow as the asset path it was loaded
        // from.
        assertEquals("fonts/Chewy.ttf", shadowOf(text.getTypeface()).getFontDescription().getFamilyName());
        assertSame(editor.canvas, editor.tv_sticker[0].getParent());
        assertEquals(View.GONE, editor.rl_text.getVisibility());
    }

    @Test
    public void aStickerIsDraggedAndItsDeleteControlFreesItsSlot() {
        tap(R.id.emoji);
        tapItem(R.id.horizontal_recycler_view_emoji, 1);
        StickerImageView sticker = editor.iv_sticker[0];
        View delete = sticker.getChildAt(1);
        assertEquals(View.GONE, delete.getVisibility());
        Editor.touch(sticker, MotionEvent.ACTION_DOWN, 10, 10);
        Editor.touch(sticker, MotionEvent.ACTION_MOVE, 40, 50);
        // The drag of 30 and 40 moves the sticker from 0,0 by the same amounts.
        assertEquals(30f, sticker.getX(), 0.01f);
        assertEquals(40f, sticker.getY(), 0.01f);
        assertEquals(View.VISIBLE, delete.getVisibility());

        // Delete clears slot 0, so the next emoji goes there as a new sticker object.
        delete.performClick();
        assertNull(sticker.getParent());
        assertNull(editor.iv_sticker[0]);
        tapItem(R.id.horizontal_recycler_view_emoji, 1);
        assertNotNull(editor.iv_sticker[0]);
        assertFalse(sticker == editor.iv_sticker[0]);
    }
}
