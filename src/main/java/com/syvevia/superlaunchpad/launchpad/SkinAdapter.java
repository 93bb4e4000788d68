/*
 * Shows one preview per skin in a RecyclerView and reports taps to a listener. The item count
 * comes from the product list, but each image comes from ThemeManager.skinDrawables at the same
 * position, so the list must not be longer than that array. Each holder handles its own click and
 * passes its current adapter position to the single listener.
 */
package com.syvevia.superlaunchpad.launchpad;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.inapppurchase.Product;

import java.util.List;

/**
 * One preview per skin; the skins come in theme order, so a position indexes
 * ThemeManager.skinDrawables as the skin selection screen does.
 */
public class SkinAdapter extends RecyclerView.Adapter<SkinAdapter.ViewHolder> {

    public interface OnSkinSelectedListener {
        void onSkinSelected(View v, int position);
    }

    private final Context context;
    private final List<Product> skins;
    /**
     * Must be set before any item can be tapped, because onClick calls it without a null check.
     */
    private OnSkinSelectedListener listener;

    public SkinAdapter(Context context, List<Product> skins) {
        this.context = context;
        this.skins = skins;
    }

    public void setOnSkinSelectedListener(OnSkinSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_skin, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position 0 shows skinDrawables[0], the skin whose theme id is 1.
        holder.preview.setImageResource(ThemeManager.skinDrawables[position]);
    }

    @Override
    public int getItemCount() {
        return skins.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView preview;

        ViewHolder(View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.skin_preview);
            // Registered once per created view, so rebinding a recycled holder needs no new
            // listener.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time, not bind time, and can be NO_POSITION (-1) while
            // the list is being changed.
            listener.onSkinSelected(v, getAdapterPosition());
        }
    }
}
