/*
 * RecyclerView adapter for the kit list. Each row shows a kit's names, gradient, download and
 * favorite state, plus a selection line when the kit's ID matches Launchpad.currentKitId. Tapping
 * a row calls the optional selection listener. The options button opens a popup whose items post
 * edit, favorite, delete or how-to-play events on the default EventBus. replaceKits swaps the
 * contents in place and refreshes every row; hideOptions hides both the options button and the
 * not-downloaded overlay.
 */
package com.syvevia.superlaunchpad.adapters;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PopupMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.event.DeleteKitEvent;
import com.syvevia.superlaunchpad.event.EditKitEvent;
import com.syvevia.superlaunchpad.event.FavoriteKitEvent;
import com.syvevia.superlaunchpad.event.HowToPlayEvent;
import com.syvevia.superlaunchpad.kitcreation.KitStorage;
import com.syvevia.superlaunchpad.launchpad.Launchpad;
import com.syvevia.superlaunchpad.model.Kit;

import java.util.List;

public class KitListAdapter extends RecyclerView.Adapter<KitListAdapter.ViewHolder> {

    /**
     * Held by reference; replaceKits clears and refills this same list, so the caller's list
     * object changes too.
     */
    List<Kit> kits;
    private KitListAdapter.OnKitSelectedListener selectionListener;
    /**
     * False unless the three-argument constructor sets it.
     */
    private boolean hideOptions;

    public KitListAdapter(List<Kit> kits, KitListAdapter.OnKitSelectedListener selectionListener) {
        this.kits = kits;
        this.selectionListener = selectionListener;
    }

    public KitListAdapter(List<Kit> kits, boolean hideOptions, KitListAdapter.OnKitSelectedListener listener) {
        this.kits = kits;
        this.hideOptions = hideOptions;
        this.selectionListener = listener;
    }

    public void replaceKits(List<Kit> kits){
        // If the argument is the same list object held here, clear() empties it first and the
        // adapter ends up with no items.
        this.kits.clear();
        this.kits.addAll(kits);
        notifyDataSetChanged();
    }

    @Override
    public KitListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kits, parent, false);
        return new KitListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final KitListAdapter.ViewHolder holder, int position) {

        final Kit kit = kits.get(position);
        // A null entry leaves the holder's views and listeners exactly as an earlier bind left
        // them.
        if(kit != null) {
            try {
                // mutate() gives this row's drawable its own state, so setColors does not change
                // other rows that share the same background resource. The cast requires the
                // iv_gradient background to be a GradientDrawable. If a color fails to parse, the
                // previous colors stay.
                GradientDrawable gradient = (GradientDrawable) holder.bgGradient.getBackground().mutate();

                gradient.setColors(new int[]{Color.parseColor(kits.get(position).getGradientStartColor()),
                        Color.parseColor(kits.get(position).getGradientEndColor())});
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
            holder.tvKitname.setText(kit.getName());
            holder.tvTitle.setText(kit.getTitle());
            holder.tvSubtitle.setText(kit.getSubtitle());

            // User-created or downloaded kits get the options button. Otherwise the overlay is
            // shown and the button is INVISIBLE, so it still takes up layout space.
            if(kit.isUserCreated() || kit.isDownloaded()){
                holder.rlNotDownloaded.setVisibility(View.GONE);
                holder.ibKitOptions.setVisibility(View.VISIBLE);
            }else {
                holder.rlNotDownloaded.setVisibility(View.VISIBLE);
                holder.ibKitOptions.setVisibility(View.INVISIBLE);
            }

            // Runs after the branch above and overrides it: both views are GONE whatever the kit's
            // state.
            if(hideOptions){
                holder.rlNotDownloaded.setVisibility(View.GONE);
                holder.ibKitOptions.setVisibility(View.GONE);
            }

            holder.ivFavorite.setVisibility(kit.isFavorite() ? View.VISIBLE : View.GONE);

            // Listeners are set on every bind so they capture this row's kit, not the kit a
            // recycled holder showed before.
            holder.ibKitOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    KitListAdapter.this.showKitMenu(view, kit);
                }
            });

            holder.itemView.setOnClickListener(view -> {
                if(selectionListener != null){
                    selectionListener.onKitSelected(kit);
                }
            });

            // Unlike CommunityKitsAdapter, nothing here fills a null currentKitId, so no row is
            // marked until other code sets it.
            if(Launchpad.currentKitId == null){
                holder.ivSelectedKit.setVisibility(View.GONE);
            }else {
                holder.ivSelectedKit.setVisibility(Launchpad.currentKitId.equals(kit.getId()) ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return kits.size();
    }

    private void showKitMenu(View v, Kit kit) {
        PopupMenu popup = new PopupMenu(v.getContext(), v);

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returning true consumes the click; IDs not listed fall through to false.
                switch (item.getItemId()) {
                    case R.id.bt_edit:
                        org.greenrobot.eventbus.EventBus.getDefault().post(new EditKitEvent(kit));
                        return true;
                    case R.id.bt_favorite:
                        org.greenrobot.eventbus.EventBus.getDefault().post(new FavoriteKitEvent(kit));
                        return true;
                    case R.id.bt_delete:
                        org.greenrobot.eventbus.EventBus.getDefault().post(new DeleteKitEvent(kit));
                        return true;
                    case R.id.bt_how_to_play:
                        org.greenrobot.eventbus.EventBus.getDefault().post(new HowToPlayEvent(kit));
                        return true;
                }
                return false;
            }
        });

        //inflate menu
        popup.getMenuInflater().inflate(R.menu.options_kit, popup.getMenu());
        if (kit.isFavorite()) {
            // Takes the item at index 1 of options_kit, which must be the favorite entry for the
            // title change to land on it.
            MenuItem item = popup.getMenu().getItem(1);
            item.setTitle("Unfavorite");
        }
        if(kit.isUserCreated()) {
            // Items are removed after inflation and before show(), so the popup never displays
            // them.
            popup.getMenu().removeItem(R.id.bt_how_to_play);
        }
        if(KitStorage.getInstance().isReadOnly()){
            popup.getMenu().removeItem(R.id.bt_delete);
        }
        popup.show();
    }

    public interface OnKitSelectedListener {
        void onKitSelected(Kit kit);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_kitname)
        TextView tvKitname;
        @BindView(R.id.tv_ins_by)
        TextView tvInsby;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_subtitle)
        TextView tvSubtitle;
        @BindView(R.id.iv_gradient)
        ImageView bgGradient;
        @BindView(R.id.iv_kit_selection_line)
        ImageView ivSelectedKit;
        @BindView(R.id.iv_favorite)
        ImageView ivFavorite;
        @BindView(R.id.rl_notDownloaded)
        RelativeLayout rlNotDownloaded;
        @BindView(R.id.kit_options)
        ImageButton ibKitOptions;

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
