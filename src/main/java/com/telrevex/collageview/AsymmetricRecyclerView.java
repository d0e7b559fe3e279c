package com.telrevex.collageview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * A RecyclerView that lays out its items as a collage: each item spans a number of columns
 * and rows of a grid whose columns share the view's width. Its adapter must be an
 * {@link AsymmetricRecyclerViewAdapter}, which groups the items into rows.
 */
public class AsymmetricRecyclerView extends RecyclerView implements AsymmetricView {

    private static final int DEFAULT_COLUMN_COUNT = 2;

    private int requestedColumnCount;
    private int requestedHorizontalSpacing;
    private int numColumns = DEFAULT_COLUMN_COUNT;
    private int columnWidth;
    private AsymmetricRecyclerViewAdapter<?> adapter;

    private final Runnable recalculateRows = new Runnable() {
        @Override
        public void run() {
            if (adapter != null) {
                adapter.recalculateItemsPerRow();
            }
        }
    };

    public AsymmetricRecyclerView(Context context) {
        this(context, null);
    }

    public AsymmetricRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AsymmetricRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (!(adapter instanceof AsymmetricRecyclerViewAdapter)) {
            throw new UnsupportedOperationException("Adapter must be an instance of AsymmetricRecyclerViewAdapter");
        }
        this.adapter = (AsymmetricRecyclerViewAdapter<?>) adapter;
        super.setAdapter(adapter);
        this.adapter.recalculateItemsPerRow();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The tiles are sized from the column width, so work it out before the rows are bound.
        if (MeasureSpec.getMode(widthSpec) != MeasureSpec.UNSPECIFIED) {
            int oldColumnWidth = columnWidth;
            determineColumns(MeasureSpec.getSize(widthSpec) - getPaddingLeft() - getPaddingRight());
            if (oldColumnWidth != columnWidth && getChildCount() > 0) {
                // rows already bound with the old width: bind them again
                removeCallbacks(recalculateRows);
                post(recalculateRows);
            }
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    private void determineColumns(int availableSpace) {
        numColumns = requestedColumnCount > 0 ? requestedColumnCount : DEFAULT_COLUMN_COUNT;
        columnWidth = Math.max(0, (availableSpace - ((numColumns - 1) * requestedHorizontalSpacing)) / numColumns);
    }

    public void setRequestedColumnCount(int requestedColumnCount) {
        this.requestedColumnCount = requestedColumnCount;
        this.numColumns = requestedColumnCount > 0 ? requestedColumnCount : DEFAULT_COLUMN_COUNT;
        if (adapter != null) {
            adapter.recalculateItemsPerRow();
        }
    }

    public void setRequestedHorizontalSpacing(int spacing) {
        this.requestedHorizontalSpacing = spacing;
    }

    @Override
    public boolean isAllowReordering() {
        return false;
    }

    @Override
    public int getNumColumns() {
        return numColumns;
    }

    @Override
    public int getRequestedHorizontalSpacing() {
        return requestedHorizontalSpacing;
    }

    @Override
    public int getDividerHeight() {
        return 0;
    }

    @Override
    public boolean isDebugging() {
        return false;
    }

    @Override
    public int getColumnWidth() {
        return columnWidth;
    }

    @Override
    public void fireOnItemClick(int position, View view) {
        // the tiles' own view holders handle their clicks
    }

    @Override
    public boolean fireOnItemLongClick(int position, View view) {
        return false;
    }
}
