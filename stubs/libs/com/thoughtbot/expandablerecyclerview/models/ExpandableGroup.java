// Stand-in for thoughtbot expandablerecyclerview (not served by any registry): only the members this app calls.
package com.thoughtbot.expandablerecyclerview.models;

import android.os.Parcelable;

import java.util.List;

/** A titled group of items that an expandable list shows under one header row. */
public class ExpandableGroup<T extends Parcelable> {
    /**
     * Not Parcelable here, unlike the library's class.
     */
    private final String title;
    private final List<T> items;

    /** Keeps the given title and list as they are; a null list counts as no items. */
    public ExpandableGroup(String title, List<T> items) {
        this.title = title;
        this.items = items;
    }

    public String getTitle() {
        return title;
    }

    /** The list given at construction (may be null). */
    public List<T> getItems() {
        return items;
    }

    public int getItemCount() {
        return items == null ? 0 : items.size();
    }
}
