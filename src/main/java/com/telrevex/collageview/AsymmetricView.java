package com.telrevex.collageview;

import android.view.View;

/**
 * Base interface to implement a grid with asymmetric cells
 */
interface AsymmetricView {

    boolean isAllowReordering();

    int getNumColumns();

    int getRequestedHorizontalSpacing();

    int getDividerHeight();

    boolean isDebugging();

    int getColumnWidth();

    void fireOnItemClick(int position, View view);

    /**
     * Fire long-click event.
     * @return true if the long-click is consumed.
     */
    boolean fireOnItemLongClick(int position, View view);
}
