/*
 * Binds a list of Image entries to fixed-height thumbnail cells in a RecyclerView. The leading
 * entries are drawables packaged with the app, and the rest are loaded over the network through
 * AppController.loadImage. The calling fragment owns the list, fills it and calls
 * notifyDataSetChanged, because the adapter keeps a reference to that list rather than a copy.
 * RecyclerTouchListener turns raw touches on the grid into ClickListener calls that carry the
 * adapter position of the touched child.
 */
package com.velmeria.adapter;

import android.content.Context;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.velmeria.AppController;
import com.velmeria.R;
import com.velmeria.model.Image;

import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.MyViewHolder> {
    private final Context mContext;
    private final List<Image> images;
    private final int screenwidth;
    private final String framename;
    private final int sourcecount;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;

        public MyViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.thumbnail);
        }
    }

    /**
     * The first sourcecount images are the frames shipped as drawables framename + position, the rest
     * are fetched by their getSmall() URL. Each item is screenwidth high, which gives the cells of the
     * category (potrait, landscape or square) their shape.
     */
    public GalleryAdapter(Context context, List<Image> images, int screenwidth, String framename, int sourcecount, String category) {
        mContext = context;
        this.images = images;
        this.screenwidth = screenwidth;
        this.framename = framename;
        this.sourcecount = sourcecount;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_thumbnail, parent, false);
        // Overrides the inflated height, so every cell is exactly screenwidth pixels tall.
        itemView.getLayoutParams().height = screenwidth;
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        if (position < sourcecount) {
            // Clearing the tag makes any pending network load for this recycled view fail its tag
            // check in loadImage, so that load cannot overwrite the shipped frame.
            holder.thumbnail.setTag(null);
            // The drawable is found by name, e.g. framename newsquare and position 5 give
            // newsquare5; the entry's own getSmall() is not read here.
            holder.thumbnail.setImageResource(mContext.getResources().getIdentifier(framename + position, "drawable", mContext.getPackageName()));
        } else {
            AppController.getInstance().loadImage(holder.thumbnail, images.get(position).getSmall());
        }
    }

    @Override
    public int getItemCount() {
        // Counts shipped and listed entries alike, so the count stays 0 until the fragment's first
        // response or error fills the list.
        return images.size();
    }

    public interface ClickListener {
        void onClick(View view, int position);

        void onLongClick(View view, int position);
    }

    /**
     * Tells clickListener of a tap or a long press on a child of recyclerView, with its adapter position.
     */
    public static class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
        private final GestureDetector gestureDetector;
        private final ClickListener clickListener;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ClickListener clickListener) {
            this.clickListener = clickListener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    // A long press that lands between children finds no view and is ignored.
                    if (child != null) {
                        clickListener.onLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // The detector is fed only events that land on a child. Because onSingleTapUp returns
            // true, the detector returns true on the up event of a single tap, and that is what
            // triggers onClick.
            if (child != null && gestureDetector.onTouchEvent(e)) {
                clickListener.onClick(child, rv.getChildAdapterPosition(child));
            }
            // Returning false never claims the gesture, so the grid still scrolls normally.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
