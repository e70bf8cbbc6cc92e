// Stand-in for AMap's place data (kept on AMap's servers): the places of the stand-in POI data file,
// read once from the path in the system property "amap.pois", else stubs/pois.tsv under the working
// directory (the project folder when Maven runs). One place a line, tab-separated: name, type,
// street, number, district, city, city code, latitude, longitude; lines starting with # are comments.
// PoiSearch, Inputtips and AMapLocationClient (for the address of a fix) search these places.
package com.amap.api.services.core;

import android.location.Location;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PoiStore {

    public static final class Place {
        public final String name;
        public final String type;
        public final String street;
        public final String number;
        public final String district;
        public final String city;
        public final String cityCode;
        public final double lat;
        public final double lng;

        Place(String[] f) {
            name = f[0];
            type = f[1];
            street = f[2];
            number = f[3];
            district = f[4];
            city = f[5];
            cityCode = f[6];
            lat = Double.parseDouble(f[7]);
            lng = Double.parseDouble(f[8]);
        }

        public String address() {
            return street + number;
        }

        public PoiItem toPoiItem() {
            return new PoiItem(new LatLonPoint(lat, lng), name, address());
        }
    }

    private static List<Place> places;

    private PoiStore() {
    }

    public static synchronized List<Place> places() {
        if (places == null) {
            String path = System.getProperty("amap.pois", "stubs/pois.tsv");
            List<Place> read = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    if (!line.trim().isEmpty() && !line.startsWith("#")) {
                        read.add(new Place(line.split("\t")));
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("cannot read the POI data file " + path + " (set -Damap.pois)", e);
            }
            places = Collections.unmodifiableList(read);
        }
        return places;
    }

    /** Distance in metres between two points. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        float[] metres = new float[1];
        Location.distanceBetween(lat1, lng1, lat2, lng2, metres);
        return metres[0];
    }

    public static Place nearest(double lat, double lng) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place p : places()) {
            double d = distance(lat, lng, p.lat, p.lng);
            if (d < bestDistance) {
                best = p;
                bestDistance = d;
            }
        }
        return best;
    }

    /** Whether a place lies in the city given by name or city code; an empty city means anywhere. */
    public static boolean inCity(Place p, String city) {
        return city == null || city.isEmpty() || city.equals(p.cityCode) || p.city.startsWith(city);
    }
}
