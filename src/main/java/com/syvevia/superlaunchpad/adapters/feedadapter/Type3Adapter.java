/*
 * Backs a RecyclerView of category tiles, each showing a name and a thumbnail loaded from the
 * category's image URL. Tapping a tile logs the category as opened, with a source label, and posts
 * CategoryClickEvent on the default EventBus.
 */
package com.syvevia.superlaunchpad.adapters.feedadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.analytics.Analytics;
import com.syvevia.superlaunchpad.event.KitListEvents.CategoryClickEvent;
import com.syvevia.superlaunchpad.helpers.ImageLoader;
import com.syvevia.superlaunchpad.model.Category;

import java.util.List;

import me.grantland.widget.AutofitTextView;

import org.greenrobot.eventbus.EventBus;

public class Type3Adapter extends RecyclerView.Adapter<Type3Adapter.ViewHolder> {

    private final List<Category> categories;

    public Type3Adapter(List<Category> categories) {
        this.categories = categories;
    }

    @Override
    public Type3Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_group3, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final Type3Adapter.ViewHolder holder, final int position) {

        // Final so the anonymous listener can capture it; each bind installs a new listener for
        // the category at this position.
        final Category category = categories.get(position);

        holder.categoryName.setText(categories.get(position).getName());
        // Passes the position rather than the category, so loadThumbnail reads the URL from the
        // adapter's list.
        holder.loadThumbnail(position, holder.itemView.getContext());

        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Analytics.getInstance().logCategoryOpened(category, "GROUP_CATEGORY");
                EventBus.getDefault().post(new CategoryClickEvent(category));
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    /**
     * Non-static inner class, so loadThumbnail can read the adapter's categories list directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_thumb)
        ImageView mThumb;
        @BindView(R.id.tv_category)
        AutofitTextView categoryName;

        View root;

        ViewHolder(View view) {
            super(view);
            root = view;
            ButterKnife.bind(this, view);

        }

        public void loadThumbnail(int position, Context context) {

            String thumbUrl = categories.get(position).getImageUrl();
            // img_no_thumb is passed to ImageLoader together with the URL and the target view.
            ImageLoader.load(context, mThumb, thumbUrl, R.drawable.img_no_thumb);
        }
    }
}
