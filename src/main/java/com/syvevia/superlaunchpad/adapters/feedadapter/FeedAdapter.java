/*
 * Builds the main feed as a list of rows, one per feed category. Each category's numeric type
 * picks the row: 1 is a vertical kit list, 2 a horizontal kit list, 3 a horizontal subcategory
 * strip, and 100 to 103 a carousel. getItemViewType and onCreateViewHolder read the same type, so
 * for each listed type the holder that is created matches the cast in onBindViewHolder. Each row
 * holder is an inner class that reads feedItems by position, fetches its children from the
 * category repository and installs a fresh child adapter on every bind.
 */
package com.syvevia.superlaunchpad.adapters.feedadapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvevia.superlaunchpad.R;
import com.syvevia.superlaunchpad.analytics.Analytics;
import com.syvevia.superlaunchpad.model.Category;
import com.syvevia.superlaunchpad.model.Kit;
import com.syvevia.superlaunchpad.event.KitListEvents.CategoryClickEvent;
import com.syvevia.superlaunchpad.data.CategoryRepository;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.Pivot;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Filled when the adapter is constructed and replaced only by reload; every holder's bind
     * method indexes into it with the adapter position.
     */
    private List<Category> feedItems = CategoryRepository.getInstance().getFeedCategories();

    /**
     * Swaps in the repository's current feed list and rebinds every row. View types are read from
     * the same list, so a row whose category type changed is given a holder of the right kind.
     */
    public void reload() {
        feedItems = CategoryRepository.getInstance().getFeedCategories();
        notifyDataSetChanged();
    }

    /**
     * Inflates the layout for a category type. Types 100, 101, 102 and 103 share the carousel
     * layout and holder, but their different numbers still keep them in separate recycled pools.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder;

        switch (viewType) {
            case 1:
                View v1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedtype_1, parent, false);
                holder = new ViewHolderType1(v1);
                break;


            case 2:
                View v2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedtype_2, parent, false);
                holder = new ViewHolderType2(v2);
                break;


            case 3:
                View v3 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedtype_3, parent, false);
                holder = new ViewHolderType3(v3);
                break;

            // Types 100 to 103 all use the featured carousel layout
            case 100:
                View v100 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedtype_100, parent, false);
                holder = new ViewHolderType100(v100);
                break;

            case 101:
                View v101 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedtype_100, parent, false);
                holder = new ViewHolderType100(v101);
                break;

            case 102:
                View v102 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedtype_100, parent, false);
                holder = new ViewHolderType100(v102);
                break;

            case 103:
                View v103 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feedtype_100, parent, false);
                holder = new ViewHolderType100(v103);
                break;

            // Any type not listed here is logged with its number, and no holder is returned.
            default:
                holder = null;
                Log.e("FeedAdapter", "null - " + viewType);
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // The category type is narrowed to int so it can drive the switch; it must agree with
        // getItemViewType, or the casts below would meet a holder of another class.
        int type = (int) feedItems.get(position).getType();
        final Category category = feedItems.get(position);
        switch (type) {
            case 1:
                ((ViewHolderType1) holder).title.setText(feedItems.get(position).getName());
                ((ViewHolderType1) holder).bindItems(position);
                ((ViewHolderType1) holder).btnSeeAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The source label tells the type 1 vertical list apart from the type 2
                        // horizontal list. The listener is replaced on each bind and captures this
                        // bind's category, so a recycled holder's button opens the category it
                        // currently shows.
                        Analytics.getInstance().logCategoryOpened(category, "CATEGORY_VERTICAL_LIST");
                        EventBus.getDefault().post(new CategoryClickEvent(category));
                    }
                });
                break;

            case 2:
                ((ViewHolderType2) holder).title.setText(feedItems.get(position).getName());
                ((ViewHolderType2) holder).bindItems(position);
                ((ViewHolderType2) holder).btnSeeAll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same flow as the type 1 button, with the horizontal list label.
                        Analytics.getInstance().logCategoryOpened(category, "CATEGORY_HORIZONTAL_LIST");
                        EventBus.getDefault().post(new CategoryClickEvent(category));
                    }
                });
                break;

            // Type 3 rows have no see-all button, only a title and the subcategory strip.
            case 3:
                ((ViewHolderType3) holder).title.setText(feedItems.get(position).getName());
                ((ViewHolderType3) holder).bindItems(position);
                break;

            // Every carousel type binds the same way; the action taken on tapping a carousel item
            // is chosen later in Type100Adapter from that item's own type.
            case 100:
            case 101:
            case 102:
            case 103:
                ((ViewHolderType100) holder).bindItem(position);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return feedItems.size();
    }

    /**
     * Returning the raw category type makes it the view type key, which is why onCreateViewHolder
     * switches on the same numbers.
     */
    @Override
    public int getItemViewType(int position) {
        return (int)feedItems.get(position).getType();
    }


    /**
     * Row for type 1: a title, a see-all button and a vertical list of the category's kits.
     */
    public class ViewHolderType1 extends RecyclerView.ViewHolder {

        List<Kit> items;

        @BindView(R.id.rv_type1)
        RecyclerView recyclerView;
        @BindView(R.id.tv_type1)
        TextView title;

        @BindView(R.id.tv_seeall)
        TextView btnSeeAll;

        private Type1Adapter adapter;

        /**
         * ButterKnife.bind has to come first, because recyclerView is only assigned by that call.
         */
        public ViewHolderType1(View view) {
            super(view);
            ButterKnife.bind(this, view);
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setHasFixedSize(true);

            recyclerView.setDrawingCacheEnabled(true);
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        }

        /**
         * Reads the category at the adapter position from the outer feedItems, loads its kits and
         * installs a new Type1Adapter, replacing whatever list the recycled holder showed before.
         */
        public void bindItems(int position) {
            Category category = feedItems.get(position);
            items = CategoryRepository.getInstance().getKits(category);
            adapter = new Type1Adapter(items, category);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Row for type 2: the same parts as type 1, but the kits scroll horizontally.
     */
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
            recyclerView.setHasFixedSize(true);
        }

        public void bindItems(int position) {
            Category category = feedItems.get(position);
            items = CategoryRepository.getInstance().getKits(category);
            adapter = new Type2Adapter(items, category);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Row for type 3: a title above a horizontal strip of the category's subcategories.
     */
    public class ViewHolderType3 extends RecyclerView.ViewHolder {

        List<Category> items;

        @BindView(R.id.rv_type3)
        RecyclerView recyclerView;
        @BindView(R.id.tv_type3)
        TextView title;

        private Type3Adapter adapter;

        public ViewHolderType3(View view) {
            super(view);
            ButterKnife.bind(this, view);
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        }

        /**
         * Looks up the subcategories of the category at this position and hands them to a new
         * Type3Adapter; the fixed size and drawing cache settings are applied again on every bind.
         */
        public void bindItems(int position) {
            items = CategoryRepository.getInstance().getSubCategories(feedItems.get(position));
            adapter = new Type3Adapter(items);
            recyclerView.setAdapter(adapter);
            recyclerView.setHasFixedSize(true);

            recyclerView.setDrawingCacheEnabled(true);
            recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        }
    }

    /**
     * Carousel row for types 100 to 103: a DiscreteScrollView of subcategory thumbnails with a
     * strip of indicator cells, one per item, where the cell of the current item is switched on.
     */
    public class ViewHolderType100 extends RecyclerView.ViewHolder {

        List<Category> items;
        Type100Adapter adapter;
        List<RelativeLayout> indicators;

        @BindView(R.id.discrete_scrollview)
        DiscreteScrollView discreteScrollView;
        @BindView(R.id.root_type100)
        LinearLayout rootView;
        @BindView(R.id.ll_scrollindicator)
        LinearLayout scrollViewIndicator;

        public ViewHolderType100(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // Items scale between 0.9 and 1.05 around a bottom-centred pivot as they move toward
            // the current position.
            discreteScrollView.setItemTransformer(new ScaleTransformer.Builder()
                    .setMaxScale(1.05f)
                    .setMinScale(0.9f)
                    .setPivotX(Pivot.X.CENTER)
                    .setPivotY(Pivot.Y.BOTTOM)
                    .build());

            discreteScrollView.setSlideOnFling(false);

            // Whenever the centred item changes, its adapter position picks which indicator to
            // light; this relies on bindItem having rebuilt the indicators for the current item
            // count.
            discreteScrollView.addOnItemChangedListener(new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
                @Override
                public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int adapterPosition) {
                    updateIndicators(adapterPosition);
                }
            });

            discreteScrollView.setHasFixedSize(true);

            discreteScrollView.setDrawingCacheEnabled(true);
            discreteScrollView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        }

        /**
         * Loads the subcategories, installs a new Type100Adapter, then rebuilds the indicator
         * strip. Clearing the old views and the old list first stops a recycled holder from
         * keeping the previous row's cells.
         */
        public void bindItem(int position) {

            items = CategoryRepository.getInstance().getSubCategories(feedItems.get(position));
            adapter = new Type100Adapter(items);
            discreteScrollView.setAdapter(adapter);

            scrollViewIndicator.removeAllViews();
            indicators = new ArrayList<>();

            addIndicators(items.size());
        }

        /**
         * Converts density-independent pixels to pixels for this display, truncating the result;
         * at a density of 2.0, dpToPx(2) gives 4 and dpToPx(0) gives 0.
         */
        public int dpToPx(int size) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    size,
                    itemView.getResources().getDisplayMetrics());
        }

        /**
         * Appends one off-state cell per carousel item, both to the layout and to the indicators
         * list, so index i in the list is the cell for item i.
         */
        public void addIndicators(int indicatorCount) {
            for (int i = 0; i < indicatorCount; i++) {
                View indicator = createIndicator();
                scrollViewIndicator.addView(indicator);
                indicators.add((RelativeLayout) indicator);
            }
        }

        // Highlights the indicator of the current carousel item
        public void updateIndicators(int indicatorId) {
            // Only the cell whose index equals the carousel position gets the on background. For
            // position 2 of 4 items, the third cell is on and the other three are off; a position
            // outside the list leaves every cell off.
            for (int i = 0; i < indicators.size(); i++) {
                if (i == indicatorId) {
                    indicators.get(i).setBackground(itemView.getResources().getDrawable(R.drawable.bg_item_indicator_on));
                } else {
                    indicators.get(i).setBackground(itemView.getResources().getDrawable(R.drawable.bg_item_indicator_off));
                }
            }
        }

        public View createIndicator() {
            RelativeLayout indicator = new RelativeLayout(itemView.getContext());
            // Each cell has weight 1, so all cells share the strip equally; with 4 items, each
            // gets a quarter of it, less its margin.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
            // A 2 dp left margin is the only gap between neighbouring cells.
            lp.setMargins(dpToPx(2), dpToPx(0), dpToPx(0), dpToPx(0));
            indicator.setLayoutParams(lp);
            indicator.setBackground(itemView.getResources().getDrawable(R.drawable.bg_item_indicator_off));
            return indicator;
        }
    }

}
