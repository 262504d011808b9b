/*
 * Wraps a plain list for a WheelView. A null list counts as empty, and any index outside the list
 * returns null, so callers never range-check.
 */
package com.star.app.widgets.pickerview;

import java.util.List;

/**
 * Items of a WheelView; each shows as its toString().
 */
public class ListWheelAdapter<T> {
    private final List<T> items;

    public ListWheelAdapter(List<T> items) {
        this.items = items;
    }

    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return items.get(index);
        }
        return null;
    }
}
