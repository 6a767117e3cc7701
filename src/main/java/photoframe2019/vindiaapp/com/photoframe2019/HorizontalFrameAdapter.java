/*
 * Gives a RecyclerView one square ImageView per drawable id and sends each tap through
 * onClickItem, which subclasses override to call a different FrameView handler. The item views are
 * built in code, so no layout file is used. The array's length fixes the item count.
 */
package photoframe2019.vindiaapp.com.photoframe2019;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Shows a category's frames as thumbnails. A tap on one puts that frame over the photo.
 */
public class HorizontalFrameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Integer[] items;

    /**
     * The category is accepted but never stored, so only the array decides what is shown.
     */
    public HorizontalFrameAdapter(Integer[] frameData, String category) {
        items = frameData;
    }

    protected void onClickItem(int pos) {
        FrameView.frameview.ClickOnFrame(pos);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView thumbnail = new ImageView(parent.getContext());
        // The thumbnails are 80 dp converted to pixels, for example 240 px at density 3.0.
        int size = (int) (80 * parent.getResources().getDisplayMetrics().density);
        thumbnail.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        thumbnail.setPadding(8, 8, 8, 8);
        return new RecyclerView.ViewHolder(thumbnail) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(items[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the view was bound, so the
                // index stays right if items shift after binding.
                onClickItem(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.length;
    }
}
