package audio.mp.song.audiosongapp.app.Utils;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

/**
 * Set on the NestedScrollView that holds the grid. When the page is scrolled to its end and the
 * grid's last visible position has reached its item count, onLoadMore is called once for the new
 * page, and not again until more items have come.
 */
public abstract class EndlessParentScrollListener implements NestedScrollView.OnScrollChangeListener {
    private final GridLayoutManager layoutManager;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;

    public EndlessParentScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        View content = v.getChildAt(v.getChildCount() - 1);
        if (content == null || scrollY < content.getMeasuredHeight() - v.getMeasuredHeight()) {
            return;
        }
        int totalItemCount = layoutManager.getItemCount();
        if (totalItemCount > previousTotalItemCount
                && layoutManager.findLastVisibleItemPosition() + 1 >= totalItemCount) {
            previousTotalItemCount = totalItemCount;
            currentPage++;
            onLoadMore(currentPage, totalItemCount);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
