/*
 * Feeds a RecyclerView with one square thumbnail per frame, each drawn by FrameView as an 8x8 grid
 * of cells from the frame's 64 state entries. The adapter keeps the caller's list itself, so its
 * item count and contents follow that list as it changes, while redrawing rows still needs the
 * usual adapter notifications. Colours only mark lit against unlit cells; frame colour values are
 * not used here.
 */
package com.syvevia.superlaunchpad.kitcreation.lightcreator.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.syvevia.superlaunchpad.R;

import java.util.LinkedList;

/**
 * The frames of the light creator as thumbnails: each shows the 8x8 grid with the pads the frame
 * lights.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.ViewHolder> {
    private final Context context;
    private final LinkedList<int[]> frameStates;

    public FrameAdapter(Context context, LinkedList<int[]> frameStates) {
        this.context = context;
        this.frameStates = frameStates;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameView view = new FrameView(context);
        // 48 dp converted to pixels by the screen density: at density 2.0 the thumbnail is 96 by
        // 96 px.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ((FrameView) holder.itemView).states = frameStates.get(position);
        // Holders are reused for other positions, so the newly bound states array needs a redraw.
        holder.itemView.invalidate();
    }

    @Override
    public int getItemCount() {
        return frameStates.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class FrameView extends View {
        int[] states;
        private final Paint paint = new Paint();

        FrameView(Context context) {
            super(context);
            setBackgroundColor(ContextCompat.getColor(context, R.color.lc_frame_background));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The view is square, so one cell size serves both axes; a width of 96 px gives cells
            // of 12 px.
            float cell = getWidth() / 8f;
            for (int i = 0; i < 64; i++) {
                // States 1 to 64 light the cell; 0 (untouched) and values above 64 (switched off)
                // both draw as unlit pads.
                boolean lit = states[i] != 0 && states[i] <= 64;
                paint.setColor(ContextCompat.getColor(getContext(), lit ? R.color.lc_frame_lit : R.color.lc_frame_pad));
                // Entry i sits in column i % 8 and row i / 8 counted from the top: entry 10 is
                // column 2, row 1.
                float left = (i % 8) * cell;
                float top = (i / 8) * cell;
                // Each cell is inset by 1 px on every side, which leaves a 2 px gap between
                // neighbours.
                canvas.drawRect(left + 1, top + 1, left + cell - 1, top + cell - 1, paint);
            }
        }
    }
}
