// Stand-in for AMap's PoiSearch (which asks AMap's servers): searches the stand-in POI data
// (PoiStore). A place matches when its name, address or type contains the keyword (empty: any) and
// its type contains one of the "|"-separated types (empty: any). With a SearchBound only places
// within the radius count (nearest first when asked), otherwise only places in the query's city.
// Pages count from 0. The page is delivered on the main thread with rCode 1000 (AMap's success
// code); when a keyword finds nothing in the city, the cities that have it are suggested.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.PoiStore;
import com.amap.api.services.core.SuggestionCity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PoiSearch {

    public static class Query {
        private final String keyword;
        private final String type;
        private final String city;
        private int pageSize = 20;
        private int pageNum;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Query)) {
                return false;
            }
            Query q = (Query) o;
            return Objects.equals(keyword, q.keyword) && Objects.equals(type, q.type) && Objects.equals(city, q.city)
                    && pageSize == q.pageSize && pageNum == q.pageNum;
        }

        @Override
        public int hashCode() {
            return Objects.hash(keyword, type, city, pageSize, pageNum);
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;
        private final boolean sortByDistance;

        public SearchBound(LatLonPoint center, int radius) {
            this(center, radius, true);
        }

        public SearchBound(LatLonPoint center, int radius, boolean sortByDistance) {
            this.center = center;
            this.radius = radius;
            this.sortByDistance = sortByDistance;
        }

        double distanceTo(PoiStore.Place p) {
            return PoiStore.distance(center.getLatitude(), center.getLongitude(), p.lat, p.lng);
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Query q = query;
        final SearchBound b = bound;
        final OnPoiSearchListener l = listener;
        // The search itself then runs on the main thread, so the first call reads the data file
        // there, and a file that cannot be read throws there instead of reaching the listener;
        // AMap's PoiSearch searches off the main thread and reports failures through rCode.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PoiResult result = search(q, b);
                if (l != null) {
                    l.onPoiSearched(result, 1000);
                }
            }
        });
    }

    private static PoiResult search(Query q, final SearchBound b) {
        List<PoiStore.Place> hits = new ArrayList<>();
        Map<String, SuggestionCity> otherCities = new LinkedHashMap<>();
        for (PoiStore.Place p : PoiStore.places()) {
            if (!matches(p, q.keyword, q.type) || (b != null && b.distanceTo(p) > b.radius)) {
                continue;
            }
            if (b != null || PoiStore.inCity(p, q.city)) {
                hits.add(p);
            } else {
                otherCities.put(p.cityCode, new SuggestionCity());
            }
        }
        if (b != null && b.sortByDistance) {
            Collections.sort(hits, new Comparator<PoiStore.Place>() {
                @Override
                public int compare(PoiStore.Place x, PoiStore.Place y) {
                    return Double.compare(b.distanceTo(x), b.distanceTo(y));
                }
            });
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = q.pageNum * q.pageSize; i >= 0 && i < hits.size() && page.size() < q.pageSize; i++) {
            page.add(hits.get(i).toPoiItem());
        }
        List<SuggestionCity> suggestions = new ArrayList<>();
        if (hits.isEmpty() && q.keyword != null && !q.keyword.isEmpty()) {
            suggestions.addAll(otherCities.values());
        }
        return new PoiResult(q, page, suggestions);
    }

    private static boolean matches(PoiStore.Place p, String keyword, String type) {
        if (keyword != null && !keyword.isEmpty()
                && !p.name.contains(keyword) && !p.address().contains(keyword) && !p.type.contains(keyword)) {
            return false;
        }
        if (type == null || type.isEmpty()) {
            return true;
        }
        for (String t : type.split("\\|")) {
            if (!t.isEmpty() && p.type.contains(t)) {
                return true;
            }
        }
        return false;
    }
}
