/*
 * Maps flat list positions onto sections that each begin with one header row. Subclasses supply
 * the section and item counts, the items and the views, and getView, getItem and getItemId send
 * each position either to a header or to an item index. Every lookup rescans the sections from the
 * first one, so the mapping holds only while the section counts match what getCount reported.
 */
package com.norvatro.waimai.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of sections, each shown as one header row followed by its item rows. With section sizes
 * 3 and 5 the flat rows are: 0 header 0, 1-3 items, 4 header 1, 5-9 items.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1;

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    @Override
    public int getCount() {
        int count = 0;
        // Each section adds one row for its header, so sizes 3 and 5 give 4 + 6 = 10 rows.
        for (int i = 0; i < getSectionCount(); i++) {
            count += getCountForSection(i) + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Header rows carry no item, so they return null here and id 0 below.
        return isSectionHeader(position) ? null
                : getItem(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public long getItemId(int position) {
        return isSectionHeader(position) ? 0
                : getItemId(getSectionForPosition(position), getPositionInSectionForPosition(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        if (isSectionHeader(position)) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, getPositionInSectionForPosition(position), convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Two view types let the list recycle header views only into header rows and item views
        // only into item rows.
        return isSectionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    public boolean isSectionHeader(int position) {
        return getPositionInSectionForPosition(position) == -1;
    }

    /**
     * The section a flat row belongs to (its header or one of its items).
     */
    public int getSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            // end is one past the section's last row. With sizes 3 and 5, position 6 misses
            // section 0 (end 4) and falls in section 1 (end 10).
            int end = start + getCountForSection(i) + 1;
            if (position < end) {
                return i;
            }
            start = end;
        }
        // A position past the last row counts as part of the last section, and 0 is returned when
        // there are no sections.
        return Math.max(0, getSectionCount() - 1);
    }

    /**
     * The item index inside its section, or -1 for the section's header row.
     */
    public int getPositionInSectionForPosition(int position) {
        int start = 0;
        for (int i = 0; i < getSectionCount(); i++) {
            int end = start + getCountForSection(i) + 1;
            if (position < end) {
                // Subtracting one skips the header: position 6 in section 1, which starts at 4,
                // gives 6 - 4 - 1 = 1, while position 4 itself gives -1.
                return position - start - 1;
            }
            start = end;
        }
        // Positions past the last row also give -1, so isSectionHeader reports them as headers.
        return -1;
    }
}
