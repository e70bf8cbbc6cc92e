/*
 * Checks rules that the screen tests depend on. A request made while offline must fail straight
 * away with code -1 and a no-network toast. Distances, coordinate round trips and timestamp
 * conversions must give fixed numbers. Search history must drop blanks and repeats and list the
 * newest entry first.
 */
package com.norvatro.waimai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.norvatro.waimai.listener.HttpRequestCallback;
import com.norvatro.waimai.model.JHResponse;
import com.norvatro.waimai.util.DatabaseUtil;
import com.norvatro.waimai.util.HttpRequestUtil;
import com.norvatro.waimai.util.Utils;

import java.util.Arrays;
import java.util.TimeZone;

import org.junit.Test;

/** Rules the jobs rest on: the offline path of every request, distances, dates and search history. */
public class RulesTest extends AppTest {

    @Test
    public void offlineRequestFailsAtOnceWithoutReachingTheServer() {
        offline(true);
        // A one-element array lets the anonymous callback record what happened; 99 would mark an
        // unexpected success.
        final int[] failed = {0};
        HttpRequestUtil.httpRequest("app/info", "{}", new HttpRequestCallback() {
            @Override public void onSuccess(JHResponse response) { failed[0] = 99; }
            @Override public void onFailure(int errorCode, String msg) { failed[0] = errorCode; }
        });
        // The check runs as soon as httpRequest returns, so the failure callback must already have
        // run, synchronously, with code -1.
        assertEquals(-1, failed[0]);
        assertEquals(app.getString(R.string.当前无网络), lastToast());
    }

    @Test
    public void distancesCoordinatesAndDates() {
        // one hundredth of a degree of latitude is about 1.11 km
        double m = Utils.Distance(30.27, 120.15, 30.28, 120.15);
        // 0.01 degree times roughly 111.2 km per degree gives about 1112 m; up to 2 m either way
        // is accepted.
        assertEquals(1112, m, 2);
        assertEquals("1.11km", Utils.tran(m));
        // Below a kilometre whole metres are shown, so 850.7 becomes "850m": the fraction is
        // dropped, not rounded up.
        assertEquals("850m", Utils.tran(850.7));
        // GCJ-02 -> BD-09 -> GCJ-02 comes back to the same place (within a metre)
        double lat = Utils.bd_lat(Utils.google_bd_encrypt(30.2745, 120.156).latitude,
                Utils.google_bd_encrypt(30.2745, 120.156).longitude);
        // Only the latitude of the round trip is compared.
        assertEquals(30.2745, lat, 1e-5);
        TimeZone zone = TimeZone.getDefault();
        // Both conversions use the default zone, so pinning it to UTC+8 makes the epoch second
        // read as 08:00 whatever machine runs the test.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            assertEquals("2017-01-01 08:00", Utils.convertDate("1483228800", "yyyy-MM-dd HH:mm"));
            // convertTime is the inverse and gives epoch seconds back as a string.
            assertEquals("1483228800", Utils.convertTime("2017-01-01 08:00", "yyyy-MM-dd HH:mm"));
            // Empty input gives empty output, not an exception.
            assertEquals("", Utils.convertDate("", "yyyy-MM-dd"));
        } finally {
            // Restored in finally so later tests see the JVM's own zone even if an assertion
            // fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void searchHistoryKeepsOneRowPerKeywordNewestFirst() {
        // Rows left by earlier tests would otherwise change the result.
        DatabaseUtil.deleteAll();
        DatabaseUtil.insert("汉堡");
        DatabaseUtil.insert("it's");
        // A blank keyword adds no row.
        DatabaseUtil.insert(" ");
        DatabaseUtil.insert("汉堡");
        // Inserting "汉堡" a second time moves it back to the top instead of adding a row, and the
        // apostrophe keyword is stored intact.
        assertEquals(Arrays.asList("汉堡", "it's"), DatabaseUtil.search());
        // Eleven digits pass and ten fail.
        assertTrue(Utils.isMobileNumber("13800000000") && !Utils.isMobileNumber("1380000000"));
    }
}
