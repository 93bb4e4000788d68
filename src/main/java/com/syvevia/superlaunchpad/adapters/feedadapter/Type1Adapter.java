/*
 * Backs a RecyclerView that lists the kits of one category, showing at most the first five.
 * onCreateViewHolder inflates a row and binds its views, then onBindViewHolder fills them from the
 * kit at that position: gradient colours, texts, download and options visibility, the favourite
 * marker, and a selection line for the current kit. Row taps and options-menu choices are not
 * acted on here; they are posted as events on the default EventBus, and row taps are also logged
 * to analytics. Launchpad.currentKitId is shared static state that binding may fill from saved
 * preferences.
 */
package com.syvevia.superlaunchpad.adapters.feedadapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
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
import com.syvevia.superlaunchpad.analytics.Analytics;
import com.syvevia.superlaunchpad.event.DeleteKitEvent;
import com.syvevia.superlaunchpad.event.EditKitEvent;
import com.syvevia.superlaunchpad.event.FavoriteKitEvent;
import com.syvevia.superlaunchpad.event.HowToPlayEvent;
import com.syvevia.superlaunchpad.event.CategorySelectedEvent;
import com.syvevia.superlaunchpad.kitcreation.KitStorage;
import com.syvevia.superlaunchpad.launchpad.LaunchpadPreferences;
import com.syvevia.superlaunchpad.launchpad.Launchpad;
import com.syvevia.superlaunchpad.model.Category;
import com.syvevia.superlaunchpad.model.Kit;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Type1Adapter extends RecyclerView.Adapter<Type1Adapter.ViewHolder> {

    /**
     * Kits are shown from this list, which is kept without copying.
     */
    private final List<Kit> kits;
    /**
     * Category whose name is sent to analytics when a row is tapped.
     */
    private final Category category;

    public Type1Adapter(List<Kit> kits, Category category) {
        this.kits = kits;
        this.category = category;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_kits, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final Kit kit = kits.get(position);
        // For a null entry nothing is bound.
        if (kit != null) {
            // mutate gives this row its own drawable, so recolouring does not affect other views
            // that share the same background state. parseColor throws IllegalArgumentException for
            // an unparsable string; when that happens, setColors is skipped and the row keeps its
            // earlier gradient.
            try {
                ((GradientDrawable) holder.bgGradient.getBackground().mutate()).setColors(
                        new int[]{Color.parseColor(kits.get(position).getGradientStartColor()),
                                Color.parseColor(kits.get(position).getGradientEndColor())});
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }


            holder.tvKitname.setText(kit.getName());
            holder.tvTitle.setText(kit.getTitle());
            holder.tvSubtitle.setText(kit.getSubtitle());

            // Only kits that are not user-created and not downloaded show the not-downloaded
            // overlay and hide the options button. INVISIBLE keeps the button's space in the
            // layout.
            if (!kit.isUserCreated()){
                if (!kit.isDownloaded()){
                    holder.rlNotDownloaded.setVisibility(View.VISIBLE);
                    holder.ibKitOptions.setVisibility(View.INVISIBLE);
                } else {
                    holder.rlNotDownloaded.setVisibility(View.GONE);
                    holder.ibKitOptions.setVisibility(View.VISIBLE);
                }
            } else {
                holder.rlNotDownloaded.setVisibility(View.GONE);
                holder.ibKitOptions.setVisibility(View.VISIBLE);
            }

            // Both outcomes set a visibility, so a recycled row does not keep the previous kit's
            // favourite state.
            holder.ivFavorite.setVisibility(kit.isFavorite() == true ? View.VISIBLE : View.GONE);

            // Listeners are replaced on every bind, so they capture the kit at the current
            // position.
            holder.ibKitOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showKitMenu(v, kit);
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logs the selection with a source label and the category name before posting
                    // the event.
                    Analytics.getInstance().logKitSelected(kit, "CATEGORY_VERTICAL_LIST", category.getName());
                    EventBus.getDefault().post(new CategorySelectedEvent(kit));
                }
            });

            // Fall back to the kit id saved on the device
            if (Launchpad.currentKitId == null)
                Launchpad.currentKitId = LaunchpadPreferences.getInstance().getSavedKitId(holder.root.getContext());


            // If neither the static field nor preferences yield an id, the selection line keeps
            // whatever visibility it last had.
            if (Launchpad.currentKitId != null) {
                // equals is called on the current id, so a kit with a null id simply hides the
                // line.
                holder.ivSelectedKit.setVisibility((Launchpad.currentKitId.equals(kit.getId())) ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Caps the count at five: 3 kits show 3 rows, and 8 kits show only the first 5.
        return kits.size() < 5 ? kits.size() : 5;
    }

    /**
     * Builds an options popup anchored to the tapped view. Each known menu id posts its matching
     * event for the kit and reports the click as handled; any other id returns false.
     */
    private void showKitMenu(View view, final Kit kit) {
        //creating a popup menu
        PopupMenu popup = new PopupMenu(view.getContext(), view);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.bt_how_to_play:
                        EventBus.getDefault().post(new HowToPlayEvent(kit));
                        return true;
                    case R.id.bt_edit:
                        EventBus.getDefault().post(new EditKitEvent(kit));
                        return true;
                    case R.id.bt_delete:
                        EventBus.getDefault().post(new DeleteKitEvent(kit));
                        return true;
                    case R.id.bt_favorite:
                        EventBus.getDefault().post(new FavoriteKitEvent(kit));
                        return true;
                }
                return false;
            }
        });

        //inflating menu from xml resource
        popup.getMenuInflater().inflate(R.menu.options_kit, popup.getMenu());

        // Renames the item by its position (index 1), not by id. This runs before the removals
        // below, so the index counts from the full inflated menu.
        if(kit.isFavorite())
            popup.getMenu().getItem(1).setTitle("Unfavorite");

        // User-created kits lose the how-to-play entry, and read-only storage drops the delete
        // entry.
        if (kit.isUserCreated()){
            popup.getMenu().removeItem(R.id.bt_how_to_play);
        }

        if (KitStorage.getInstance().isReadOnly())
            popup.getMenu().removeItem(R.id.bt_delete);

        popup.show();

    }

    /**
     * Holds a row's views, filled by ButterKnife in the constructor. root is the row's top view
     * and supplies the Context for the preferences lookup.
     */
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

        View root;

        ViewHolder(View view) {
            super(view);
            root = view;
            // Fills the @BindView fields, which onBindViewHolder relies on being non-null.
            ButterKnife.bind(this, view);
        }

    }
}
