/*
 * Turns map search results into the two parallel lists of AddressItemAdapter, one title and one
 * snippet per PoiItem, so both lists always have the same length.
 */
package com.norvatro.waimai.adapter;

import android.content.Context;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Places found on the map: the title, with the address (snippet) below.
 */
public class PointAdapter extends AddressItemAdapter {

    public PointAdapter(Context context) {
        super(context);
    }

    public void setItem(List<PoiItem> items) {
        List<String> titles = new ArrayList<>();
        List<String> snippets = new ArrayList<>();
        // items must not be null; an empty list clears the rows.
        for (PoiItem item : items) {
            titles.add(item.getTitle());
            snippets.add(item.getSnippet());
        }
        setData(titles, snippets);
    }
}
