/*
 * Swaps between the list and a separate empty view depending on the adapter's item count.
 * setAdapter moves one shared observer from the old adapter to the new one and runs it once
 * straight away. The observer then rechecks visibility on full data changes, insertions and
 * removals.
 */
package com.obdeMex.WaterfallPhotoFrames.BackgroundEraser;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EmptyRecyclerView extends RecyclerView {
    public View emptyView;
    public RecyclerView.AdapterDataObserver observer = new EmptyViewObserver();

    // Shows the empty view instead of the list while the adapter has no items.
    public class EmptyViewObserver extends RecyclerView.AdapterDataObserver {

        @Override
        public void onChanged() {
            RecyclerView.Adapter adapter = EmptyRecyclerView.this.getAdapter();
            // Nothing changes until both an adapter and an empty view are set, so an empty view
            // set after setAdapter takes effect only on the next notified change.
            if (adapter != null && EmptyRecyclerView.this.emptyView != null) {
                if (adapter.getItemCount() == 0) {
                    EmptyRecyclerView.this.emptyView.setVisibility(View.VISIBLE);
                    EmptyRecyclerView.this.setVisibility(View.GONE);
                    return;
                }
                EmptyRecyclerView.this.emptyView.setVisibility(View.GONE);
                EmptyRecyclerView.this.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Range changes and moves keep the base class's empty handlers, so only full changes,
         * insertions and removals update visibility.
         */
        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    }

    public EmptyRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        // The observer leaves the old adapter first, so it is never registered twice.
        if (getAdapter() != null) {
            getAdapter().mObservable.unregisterObserver(this.observer);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.mObservable.registerObserver(this.observer);
        }
        // Running the observer right away sets visibility for the new adapter's current count
        // before any change event arrives.
        this.observer.onChanged();
    }

    public void setEmptyView(View view) {
        this.emptyView = view;
    }
}
