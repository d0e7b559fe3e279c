package com.telrevex.adapters;

import android.widget.AbsListView;

/**
 * Asks for the next page when the list is scrolled near its end. Pages count from 1: once the
 * first page is shown, reaching the end calls {@link #onLoadMore(int, int)} with page 2, and so
 * on. A list that is filled anew (a new query) starts again from page 1.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {

    // How many items may still lie below the last visible one when the next page is asked for
    private int visibleThreshold = 5;
    // Pages the list holds now
    private int currentPage = 0;
    // Item count at the last change, to see when a page has arrived
    private int previousTotalItemCount = 0;
    // True from the time onLoadMore accepts a request until the list grows
    private boolean loading = false;

    public EndlessScrollListener() {
    }

    public EndlessScrollListener(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (totalItemCount != previousTotalItemCount) {
            if (loading && totalItemCount > previousTotalItemCount) {
                // the requested page has been appended
                currentPage++;
            } else {
                // the list was filled anew: it now holds its first page (or nothing)
                currentPage = totalItemCount > 0 ? 1 : 0;
            }
            loading = false;
            previousTotalItemCount = totalItemCount;
        }

        if (!loading && totalItemCount > 0
                && firstVisibleItem + visibleItemCount + visibleThreshold >= totalItemCount) {
            loading = onLoadMore(currentPage + 1, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // only the scroll position matters
    }

    /**
     * Loads the given page.
     *
     * @param page            the page to load, the first being 1
     * @param totalItemsCount the items the list holds now
     * @return true if more data is being loaded, false if there is no more
     */
    public abstract boolean onLoadMore(int page, int totalItemsCount);
}
