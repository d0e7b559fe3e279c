package com.telrevex.utils;

import android.support.design.bottomnavigation.LabelVisibilityMode;
import android.support.design.widget.BottomNavigationView;

/**
 * Switches the bottom bar's shift mode: in shift mode only the checked item shows its label and
 * items move sideways on selection; without it every item shows its label at a fixed place.
 * Both rebuild the item views, which also re-applies each item's checked state.
 */
public class BottomNavigationViewHelper {

    private BottomNavigationViewHelper() {
    }

    public static void addShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_SELECTED);
        view.setItemHorizontalTranslationEnabled(true);
    }

    public static void removeShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }
}
