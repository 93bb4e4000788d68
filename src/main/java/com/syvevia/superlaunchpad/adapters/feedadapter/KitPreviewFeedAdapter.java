/*
 * Lists the feed's categories, each as a title, a see-all button and a horizontal strip of that
 * category's kits, whatever the category's type. The holder reads the outer list by position to
 * fetch kits from the repository, and a see-all tap posts a category click on the default event
 * bus.
 */
package com.syvevia.superlaunchpad.adapters.feedadapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.model.Category;
import com.syvevia.superlaunchpad.model.Kit;
import com.syvevia.superlaunchpad.event.KitListEvents.CategoryClickEvent;
import com.syvevia.superlaunchpad.data.CategoryRepository;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Shows the feed's categories as horizontal kit rows that reuse the type 2 feed layout.
 */
public class KitPreviewFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Loaded once at construction; nothing in this adapter reloads it.
     */
    private List<Category> items = CategoryRepository.getInstance().getFeedCategories();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the type 2 layout, so the cast in onBindViewHolder holds for every
        // row.
        View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedtype_2, parent, false);
        return new ViewHolderType2(v2);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final Category category = items.get(position);
        ((ViewHolderType2) holder).title.setText(items.get(position).getName());
        ((ViewHolderType2) holder).bindItems(position);
        ((ViewHolderType2) holder).btnSeeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the main feed, no analytics event is logged before posting.
                EventBus.getDefault().post(new CategoryClickEvent(category));
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The category type still keys the recycled pool, so holders are only reused between
     * categories of the same type, even though all share one layout.
     */
    @Override
    public int getItemViewType(int position) {
        return (int)items.get(position).getType();
    }

    public class ViewHolderType2 extends RecyclerView.ViewHolder {

        List<Kit> items;

        @BindView(R.id.rv_type2)
        RecyclerView recyclerView;
        @BindView(R.id.tv_type2)
        TextView title;

        @BindView(R.id.tv_seeall)
        TextView btnSeeAll;

        private Type2Adapter adapter;

        public ViewHolderType2(View view) {
            super(view);
            ButterKnife.bind(this, view);
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }

        public void bindItems(int position) {
            // Qualified with the outer class because the holder's own items field, a list of kits,
            // shadows the category list.
            Category category = KitPreviewFeedAdapter.this.items.get(position);
            this.items = CategoryRepository.getInstance().getKits(category);
            adapter = new Type2Adapter(this.items, category);
            recyclerView.setAdapter(adapter);
        }
    }

}
