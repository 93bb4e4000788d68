/*
 * Backs a RecyclerView of kit cards for one category, with no cap on the count. Each bind stores
 * the kit on its holder and fills the card: gradient background, favourite icon, either "BY" or
 * the inspired-by string, download marker, upper-cased name and title, and author. A tap logs the
 * selection with the category name and posts CategorySelectedEvent on the default EventBus.
 */
package com.syvevia.superlaunchpad.adapters.feedadapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.analytics.Analytics;
import com.syvevia.superlaunchpad.event.CategorySelectedEvent;
import com.syvevia.superlaunchpad.model.Category;
import com.syvevia.superlaunchpad.model.Kit;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Type2Adapter extends RecyclerView.Adapter<Type2Adapter.ViewHolder> {

    private final List<Kit> kits;
    private final Category category;

    public Type2Adapter(List<Kit> items, Category category) {
        kits = items;
        this.category = category;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_kit2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final Kit kit = kits.get(position);
        holder.kit = kit;

        // mutate isolates this card's drawable before recolouring it; if a colour string cannot be
        // parsed, setColors is skipped and the previous gradient stays.
        try {
            ((GradientDrawable) holder.llBackground.getBackground().mutate()).setColors(
                    new int[]{Color.parseColor(kits.get(position).getGradientStartColor()),
                            Color.parseColor(kits.get(position).getGradientEndColor())});
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        if (kit.isFavorite()){
            holder.iFav.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the icon's space, so the card layout does not shift.
            holder.iFav.setVisibility(View.INVISIBLE);
        }

        // User-created kits get a literal label, while other kits get the localized string
        // resource.
        if (kit.isUserCreated()) {
            holder.tInspiredBy.setText("BY");
        } else {
            holder.tInspiredBy.setText(holder.itemView.getResources().getString(R.string.app_cell_kit_inspired_by));
        }


        // The download marker shows only for kits that are not yet downloaded.
        holder.rlDownloadKit.setVisibility(kit.isDownloaded() ? View.INVISIBLE : View.VISIBLE);
        // toUpperCase without an argument uses the device's default locale.
        holder.txtTitle.setText(kit.getName().toUpperCase());
        holder.txtMusicName.setText(kit.getTitle().toUpperCase());
        holder.tAuthorName.setText(kit.getSubtitle());

        // The listener is replaced on every bind, so it captures the kit at the current position.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.getInstance().logKitSelected(kit, "CATEGORY_HORIZONTAL_LIST", category.getName());
                EventBus.getDefault().post(new CategorySelectedEvent(kit));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Every kit in the list gets a card.
        return kits.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.t_kitName)
        TextView txtTitle;
        @BindView(R.id.t_music_name)
        TextView txtMusicName;
        @BindView(R.id.ll_top)
        LinearLayout llBackground;
        @BindView(R.id.t_kit)
        TextView tKit;
        @BindView(R.id.t_author_ame)
        TextView tAuthorName;
        @BindView(R.id.t_inspired_by__item_kit)
        TextView tInspiredBy;
        @BindView(R.id.rl_download_kit)
        View rlDownloadKit;
        @BindView(R.id.i_fav)
        ImageView iFav;

        View root;
        Kit kit;

        ViewHolder(View view) {
            super(view);
            root = view;
            ButterKnife.bind(this, view);
        }

        @Override
        public String toString() {
            // Appends the displayed title to the default description, which makes holders
            // identifiable in logs.
            return super.toString() + " '" + txtTitle.getText() + "'";
        }
    }
}
