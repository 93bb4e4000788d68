/*
 * Fills a featured carousel with one thumbnail per category and turns a tap into an action picked
 * by the tapped category's own type: 101 opens a kit, 102 opens another category, 103 opens a
 * link. Kit and category targets are looked up in the repository and, when found, logged to
 * analytics and posted on the default event bus. The thumbnail and the link both switch to
 * alternate values when the config asks for alternate content and the category has one.
 */
package com.syvevia.superlaunchpad.adapters.feedadapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.analytics.Analytics;
import com.syvevia.superlaunchpad.data.CategoryRepository;
import com.syvevia.superlaunchpad.model.Category;
import com.syvevia.superlaunchpad.model.Kit;
import com.syvevia.superlaunchpad.event.CategorySelectedEvent;
import com.syvevia.superlaunchpad.event.KitListEvents.CategoryClickEvent;
import com.syvevia.superlaunchpad.helpers.ConfigHelper;
import com.syvevia.superlaunchpad.helpers.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Type100Adapter extends RecyclerView.Adapter<Type100Adapter.ViewHolder> {

    /**
     * Stored as passed in; getItemCount and every bind read it by position.
     */
    private final List<Category> items;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public Type100Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public Type100Adapter(List<Category> items) {
        this.items = items;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feeditem_type100, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Loads the thumbnail, then sets a click listener on the item root that captures the category
     * bound at this position.
     */
    public void bindItem(final ViewHolder holder, int position) {

        final Category category = items.get(position);

        holder.loadThumbnail(position, holder.itemView.getContext());

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a category of any type other than 101, 102 or 103 does nothing.
                switch ((int)category.getType()) {
                    case 101:
                        // If no kit in the repository matches the id, the tap does nothing and
                        // nothing is logged.
                        Kit kit = CategoryRepository.getInstance().findKit(category.getKitId());
                        if (kit != null) {
                            // Track event
                            Analytics.getInstance().logKitSelected(kit, "FEATURED_CATEGORY", category.getName());

                            EventBus.getDefault().post(new CategorySelectedEvent(kit));
                        }
                        break;
                    case 102:
                        // Resolves the category to open by its target id; a target that is not
                        // found is ignored.
                        Category cat = CategoryRepository.getInstance().findCategory(category.getTargetCategoryId());
                        if (cat != null) {
                            // Track event
                            Analytics.getInstance().logCategoryOpened(cat, "FEATURED_CATEGORY");

                            EventBus.getDefault().post(new CategoryClickEvent(cat));
                        }
                        break;
                    case 103:
                        String url = category.getLinkUrl();
                        // The alternate URL is used only when alternate content is on and that URL
                        // is not null; the chosen string is then parsed and started as a view
                        // intent from the item's context.
                        if (ConfigHelper.useAlternateContent() && category.getAlternateLinkUrl() != null) url = category.getAlternateLinkUrl();

                        // Open the link
                        holder.itemView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The same view as itemView, kept so that the click listener can be set on it.
         */
        View root;

        @BindView(R.id.iv_category100thumb)
        ImageView mThumb;

        ViewHolder(View rootView) {
            super(rootView);
            root = rootView;
            ButterKnife.bind(this, rootView);
        }

        /**
         * Picks the image URL by the same alternate-content rule as links, then passes it to
         * ImageLoader for the thumbnail, together with the feature background drawable.
         */
        public void loadThumbnail(int position, Context context) {
            Category category = Type100Adapter.this.items.get(position);
            String imageUrl = category.getImageUrl();
            if (ConfigHelper.useAlternateContent() && category.getAlternateImageUrl() != null) imageUrl = category.getAlternateImageUrl();
            ImageLoader.load(context, mThumb, imageUrl, R.drawable.bg_background_feature);
        }
    }
}
