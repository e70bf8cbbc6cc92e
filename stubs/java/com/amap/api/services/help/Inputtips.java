// Stand-in for AMap's Inputtips (which asks AMap's servers): suggests places of the stand-in POI
// data (PoiStore) whose name or address contains the typed text, those in the query's city first,
// at most 10, delivered on the main thread with rCode 1000 (AMap's success code).
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiStore;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    private static final int MAX_TIPS = 10;

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final InputtipsQuery q = query;
        final InputtipsListener l = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                List<Tip> inCity = new ArrayList<>();
                List<Tip> elsewhere = new ArrayList<>();
                for (PoiStore.Place p : PoiStore.places()) {
                    if (p.name.contains(q.keyword) || p.address().contains(q.keyword)) {
                        Tip tip = new Tip(p.name, p.address(), new LatLonPoint(p.lat, p.lng));
                        (PoiStore.inCity(p, q.city) ? inCity : elsewhere).add(tip);
                    }
                }
                inCity.addAll(elsewhere);
                List<Tip> tips = new ArrayList<>(inCity.subList(0, Math.min(MAX_TIPS, inCity.size())));
                if (l != null) {
                    l.onGetInputtips(tips, 1000);
                }
            }
        });
    }
}
