/*
 * Turns a flat tile adapter into rows for a collage. calculateRows groups the wrapped adapter's
 * item positions into rows by their column and row spans, and the RecyclerView sees only those
 * rows. Binding a row first clears it, returning its column layouts and tile view holders to pools
 * shared by all rows. It then packs the row's tiles into vertical columns, reusing pooled tiles of
 * the same view type and binding them through the wrapped adapter. Any change the wrapped adapter
 * reports regroups all rows and redraws the whole list, and tile sizes come from the hosting
 * view's column width and spacing.
 */
package com.telrevex.collageview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a collage's tile adapter and shows its items in rows: each row of the
 * {@link AsymmetricRecyclerView} is a horizontal layout of columns, and each column stacks
 * the tiles that fit in the row's height.
 */
public class AsymmetricRecyclerViewAdapter<T extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<AsymmetricRecyclerViewAdapter.RowViewHolder> implements AGVBaseAdapter<T> {

    /**
     * Must not be null, since the constructor already asks it for the column count through
     * calculateRows.
     */
    private final AsymmetricRecyclerView recyclerView;
    private final AGVRecyclerViewAdapter<T> wrappedAdapter;
    private final PoolObjectFactory<LinearLayout> columnFactory;
    /**
     * Column layouts taken off cleared rows, waiting to be reused by findOrAddColumn in any row.
     */
    private final List<LinearLayout> columnPool = new ArrayList<>();
    /**
     * Detached tile view holders keyed by view type, so a tile is only reused for items of the
     * type it was created for.
     */
    private final SparseArray<List<AsymmetricViewHolder<T>>> tilePool = new SparseArray<>();
    private List<RowInfo> rows = new ArrayList<>();

    public AsymmetricRecyclerViewAdapter(Context context, AsymmetricRecyclerView recyclerView,
                                         AGVRecyclerViewAdapter<T> wrappedAdapter) {
        this.recyclerView = recyclerView;
        this.wrappedAdapter = wrappedAdapter;
        this.columnFactory = new LinearLayoutPoolObjectFactory(context);
        // Every kind of change, even one at a single position, regroups all rows, since one
        // changed span can shift every later row.
        wrappedAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                recalculateItemsPerRow();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                recalculateItemsPerRow();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                recalculateItemsPerRow();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                recalculateItemsPerRow();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                recalculateItemsPerRow();
            }
        });
        calculateRows();
    }

    public AGVRecyclerViewAdapter<T> getWrappedAdapter() {
        return wrappedAdapter;
    }

    void recalculateItemsPerRow() {
        // Rows are regrouped before the notify so the RecyclerView reads the new row count.
        calculateRows();
        notifyDataSetChanged();
    }

    @Override
    public RowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row is built the same way: a full-width horizontal layout whose children will be
        // the columns.
        LinearLayout layout = new LinearLayout(parent.getContext());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(RowViewHolder holder, int position) {
        RowInfo rowInfo = rows.get(position);
        // Clearing comes first because the old tiles and columns must be detached before
        // findOrAddColumn and takeTile hand them out again. A view that still has a parent can't
        // be added to another.
        LinearLayout layout = clearRow(holder);
        // This is a copy, because placed items are removed from it while the RowInfo list must
        // stay whole for the next bind.
        List<Integer> rowItems = new ArrayList<>(rowInfo.items);
        int numColumns = recyclerView.getNumColumns();
        int columnIndex = 0;
        int currentIndex = 0;
        int spaceLeftInColumn = rowInfo.rowHeight;

        // Each column takes the first remaining item whose row span fits its space left. Take a
        // 2-column row of height 2 holding items 0 (1 row), 1 (2 rows) and 2 (1 row). Item 0 goes
        // to column 0, leaving 1. Item 1 doesn't fit, so item 2 fills column 0. Then item 1 takes
        // column 1.
        while (!rowItems.isEmpty() && columnIndex < numColumns) {
            if (spaceLeftInColumn == 0) {
                // this column is full: go on with the next one
                columnIndex++;
                currentIndex = 0;
                spaceLeftInColumn = rowInfo.rowHeight;
                continue;
            }
            int index = rowItems.get(currentIndex);
            AsymmetricItem item = getItem(index);
            if (spaceLeftInColumn >= item.getRowSpan()) {
                rowItems.remove(currentIndex);
                int viewType = getItemViewType(index);
                AsymmetricViewHolder<T> tile = takeTile(viewType, recyclerView, index);
                onBindAsymmetricViewHolder(tile, recyclerView, index);
                tile.itemView.setLayoutParams(new LinearLayout.LayoutParams(getTileWidth(item), getTileHeight(item)));
                findOrAddColumn(layout, columnIndex).addView(tile.itemView);
                holder.tiles.add(tile);
                spaceLeftInColumn -= item.getRowSpan();
                currentIndex = 0;
            } else if (currentIndex < rowItems.size() - 1) {
                currentIndex++;
            } else {
                // No remaining item fits what is left of this column, so binding of the row ends
                // here.
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        // rows of the collage, not tiles
        return rows.size();
    }

    @Override
    public int getActualItemCount() {
        return wrappedAdapter.getItemCount();
    }

    @Override
    public AsymmetricItem getItem(int position) {
        return wrappedAdapter.getItem(position);
    }

    @Override
    public int getItemViewType(int position) {
        return wrappedAdapter.getItemViewType(position);
    }

    @Override
    public AsymmetricViewHolder<T> onCreateAsymmetricViewHolder(int viewType, ViewGroup parent, int position) {
        return new AsymmetricViewHolder<>(wrappedAdapter.onCreateViewHolder(parent, viewType));
    }

    @Override
    public void onBindAsymmetricViewHolder(AsymmetricViewHolder<T> holder, ViewGroup parent, int position) {
        wrappedAdapter.onBindViewHolder(holder.wrappedViewHolder, position);
    }

    private AsymmetricViewHolder<T> takeTile(int viewType, ViewGroup parent, int position) {
        List<AsymmetricViewHolder<T>> pool = tilePool.get(viewType);
        if (pool != null && !pool.isEmpty()) {
            return pool.remove(pool.size() - 1);
        }
        AsymmetricViewHolder<T> tile = onCreateAsymmetricViewHolder(viewType, parent, position);
        // Recorded so that clearRow can return the tile to the pool of its own type.
        tile.viewType = viewType;
        return tile;
    }

    /** Empties a row, keeping its columns and tiles for reuse. */
    private LinearLayout clearRow(RowViewHolder holder) {
        LinearLayout layout = (LinearLayout) holder.itemView;
        for (int i = 0; i < layout.getChildCount(); i++) {
            LinearLayout column = (LinearLayout) layout.getChildAt(i);
            column.removeAllViews();
            columnPool.add(column);
        }
        layout.removeAllViews();
        for (AsymmetricViewHolder<?> tile : holder.tiles) {
            @SuppressWarnings("unchecked")
            AsymmetricViewHolder<T> own = (AsymmetricViewHolder<T>) tile;
            List<AsymmetricViewHolder<T>> pool = tilePool.get(own.viewType);
            if (pool == null) {
                pool = new ArrayList<>();
                tilePool.put(own.viewType, pool);
            }
            pool.add(own);
        }
        holder.tiles.clear();
        return layout;
    }

    private LinearLayout findOrAddColumn(LinearLayout row, int columnIndex) {
        while (row.getChildCount() <= columnIndex) {
            LinearLayout column = columnPool.isEmpty() ? columnFactory.createObject()
                    : columnPool.remove(columnPool.size() - 1);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            row.addView(column);
        }
        return (LinearLayout) row.getChildAt(columnIndex);
    }

    private int getTileWidth(AsymmetricItem item) {
        // A span crosses the spacing between its columns: with column width 100, spacing 10 and
        // column span 2, the tile is 2*100 + 1*10 = 210 wide.
        return recyclerView.getColumnWidth() * item.getColumnSpan()
                + (item.getColumnSpan() - 1) * recyclerView.getRequestedHorizontalSpacing();
    }

    private int getTileHeight(AsymmetricItem item) {
        // Height also uses the column width, so one row span is as tall as one column is wide. The
        // divider term adds (rowSpan - 1) times the view's divider height.
        return recyclerView.getColumnWidth() * item.getRowSpan()
                + (item.getRowSpan() - 1) * recyclerView.getDividerHeight();
    }

    /** Groups the items, in order, into rows that fill the columns. */
    private void calculateRows() {
        List<Integer> itemsToAdd = new ArrayList<>();
        for (int i = 0; i < wrappedAdapter.getItemCount(); i++) {
            itemsToAdd.add(i);
        }
        List<RowInfo> newRows = new ArrayList<>();
        while (!itemsToAdd.isEmpty()) {
            RowInfo row = calculateItemsForRow(itemsToAdd, recyclerView.getNumColumns());
            if (row.items.isEmpty()) {
                // an item wider than the grid can't be placed
                break;
            }
            // removeAll matches Integer positions by value, leaving the remaining items in their
            // order for the next row.
            itemsToAdd.removeAll(row.items);
            newRows.add(row);
        }
        rows = newRows;
    }

    private RowInfo calculateItemsForRow(List<Integer> items, float initialSpaceLeft) {
        List<Integer> itemsThatFit = new ArrayList<>();
        int currentItem = 0;
        int rowHeight = 1;
        float areaLeft = initialSpaceLeft;

        while (areaLeft > 0 && currentItem < items.size()) {
            int index = items.get(currentItem++);
            AsymmetricItem item = getItem(index);
            float itemArea = item.getRowSpan() * item.getColumnSpan();
            // An item wider than the grid ends the row where it stands. The next call then starts
            // with it and gets an empty row, so it and every later item get no row.
            if (item.getColumnSpan() > initialSpaceLeft) {
                break;
            }
            if (rowHeight < item.getRowSpan()) {
                // a taller item: start the row again at its height
                itemsThatFit.clear();
                // With 2 columns and items 0 (1x1), 1 (one column, 2 rows) and 2 (1x1): item 0
                // takes 1 of 2 cells. Item 1 is taller, so the row restarts 2 high with area 4. It
                // then holds 0, 1 and 2 with areas 1, 2 and 1, leaving 0.
                rowHeight = item.getRowSpan();
                currentItem = 0;
                areaLeft = initialSpaceLeft * item.getRowSpan();
            } else if (areaLeft >= itemArea) {
                areaLeft -= itemArea;
                itemsThatFit.add(index);
            } else if (!recyclerView.isAllowReordering()) {
                break;
            }
        }
        return new RowInfo(rowHeight, itemsThatFit);
    }

    private static class RowInfo {
        final int rowHeight;
        final List<Integer> items;

        RowInfo(int rowHeight, List<Integer> items) {
            this.rowHeight = rowHeight;
            this.items = items;
        }
    }

    public static class RowViewHolder extends RecyclerView.ViewHolder {
        /**
         * Tiles now attached to this row, kept so that clearRow can return them to the pool on the
         * next bind.
         */
        final List<AsymmetricViewHolder<?>> tiles = new ArrayList<>();

        RowViewHolder(LinearLayout itemView) {
            super(itemView);
        }
    }
}
