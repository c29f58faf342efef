// Stand-in for AndroidX GridLayoutManager: gives RecyclerView the number of items per row.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {
    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        // Accepts spans below 1, which AndroidX rejects.
        this.spanCount = spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }
}
