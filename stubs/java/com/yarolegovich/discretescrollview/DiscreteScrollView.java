// Stand-in for the DiscreteScrollView library's com.yarolegovich.discretescrollview
// .DiscreteScrollView (no registry serves it): a horizontal RecyclerView that centres its current
// item, snaps to the item nearest the centre when a scroll settles, scales its items with the
// item transformer, and tells its listeners when the current item changes and while it scrolls.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class DiscreteScrollView extends RecyclerView {

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }

    public interface ScrollListener<T extends ViewHolder> {
        /**
         * scrollPosition runs from 0 (currentPosition centred) to 1 (newPosition centred); it is
         * positive towards the next item and negative towards the previous one.
         */
        void onScroll(float scrollPosition, int currentPosition, int newPosition, T currentHolder, T newCurrent);
    }

    private final List<OnItemChangedListener> itemChangedListeners = new ArrayList<>();
    private final List<ScrollListener> scrollListeners = new ArrayList<>();
    private ScaleTransformer itemTransformer;
    private boolean slideOnFling;
    private int slideOnFlingThreshold = 2100;
    private int currentItem;
    private int notifiedItem = NO_POSITION;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The side padding that centres the first and last items must not clip them.
        setClipToPadding(false);
        new LinearSnapHelper() {
            private int target;

            @Override
            public int findTargetSnapPosition(LayoutManager layoutManager, int velocityX, int velocityY) {
                target = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
                if (target == NO_POSITION || (slideOnFling && Math.abs(velocityX) >= slideOnFlingThreshold)) {
                    return target;
                }
                // Without a slide a fling moves one item at most.
                int next = currentItem + Integer.signum(target - currentItem);
                target = Math.max(0, Math.min(layoutManager.getItemCount() - 1, next));
                return target;
            }

            @Override
            public boolean onFling(int velocityX, int velocityY) {
                boolean snapped = super.onFling(velocityX, velocityY);
                // A snap to the item already centred scrolls nothing, so no idle state would end
                // the drag: end it here, which makes that item current.
                View snap = snapped ? getLayoutManager().findViewByPosition(target) : null;
                if (snap != null && calculateDistanceToFinalSnap(getLayoutManager(), snap)[0] == 0) {
                    stopScroll();
                }
                return snapped;
            }
        }.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                onItemsMoved();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                View centre = newState == SCROLL_STATE_IDLE ? findCentreChild() : null;
                if (centre != null) {
                    currentItem = getChildAdapterPosition(centre);
                    notifyCurrentItemChanged();
                }
            }
        });
    }

    public void setItemTransformer(ScaleTransformer transformer) {
        this.itemTransformer = transformer;
        onItemsMoved();
    }

    public void setSlideOnFling(boolean slideOnFling) {
        this.slideOnFling = slideOnFling;
    }

    /** The fling velocity from which a fling slides over several items. */
    public void setSlideOnFlingThreshold(int threshold) {
        this.slideOnFlingThreshold = threshold;
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        itemChangedListeners.add(listener);
    }

    public void addScrollListener(ScrollListener<?> listener) {
        scrollListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Jumps to the item and centres it; the listeners hear of it after the next layout. */
    @Override
    public void scrollToPosition(int position) {
        currentItem = position;
        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int count = getAdapter() == null ? 0 : getAdapter().getItemCount();
        if (getChildCount() == 0 || count == 0) {
            return;
        }
        currentItem = Math.max(0, Math.min(count - 1, currentItem));
        ViewHolder current = findViewHolderForAdapterPosition(currentItem);
        View child = current != null ? current.itemView : getChildAt(0);
        // Items start at the padding, so a padding of half the free width (margins included)
        // centres an item; the items are laid out again at once on the new padding.
        LayoutParams margins = (LayoutParams) child.getLayoutParams();
        int padding = Math.max(0, (getWidth() - child.getWidth() - margins.leftMargin - margins.rightMargin) / 2);
        if (padding != getPaddingLeft() || padding != getPaddingRight()) {
            setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
            scrollToPosition(currentItem);
            super.onLayout(changed, l, t, r, b);
        }
        onItemsMoved();
        notifyCurrentItemChanged();
    }

    private int centreOf(View child) {
        return (child.getLeft() + child.getRight()) / 2;
    }

    private View findCentreChild() {
        View centre = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            int distance = Math.abs(centreOf(getChildAt(i)) - getWidth() / 2);
            if (distance < best) {
                best = distance;
                centre = getChildAt(i);
            }
        }
        return centre;
    }

    // How far the child is from the centre, in item widths, within -1..1.
    private float offsetOf(View child) {
        float offset = (centreOf(child) - getWidth() / 2f) / Math.max(1, child.getWidth());
        return Math.max(-1f, Math.min(1f, offset));
    }

    private void onItemsMoved() {
        if (itemTransformer != null) {
            for (int i = 0; i < getChildCount(); i++) {
                itemTransformer.transformItem(getChildAt(i), offsetOf(getChildAt(i)));
            }
        }
        ViewHolder current = findViewHolderForAdapterPosition(currentItem);
        if (current == null || scrollListeners.isEmpty()) {
            return;
        }
        // The current item moving left of the centre means the next item is coming in.
        float scrollPosition = -offsetOf(current.itemView);
        int newPosition = scrollPosition > 0 ? currentItem + 1 : currentItem - 1;
        ViewHolder newCurrent = findViewHolderForAdapterPosition(newPosition);
        for (ScrollListener listener : scrollListeners) {
            listener.onScroll(scrollPosition, currentItem, newPosition, current, newCurrent);
        }
    }

    private void notifyCurrentItemChanged() {
        ViewHolder holder = findViewHolderForAdapterPosition(currentItem);
        if (currentItem == notifiedItem || holder == null) {
            return;
        }
        notifiedItem = currentItem;
        for (OnItemChangedListener listener : itemChangedListeners) {
            listener.onCurrentItemChanged(holder, currentItem);
        }
    }
}
