/*
 * Static helpers for the app: turning server text into numbers and dates, converting map
 * coordinates and measuring distance, checking input, guarding against double clicks, sizing
 * lists, and shrinking or cropping pictures. Of the helpers that parse text, every one except
 * setDOWNFormat catches a parse failure and returns a fallback instead of throwing.
 * saveCrashInfo2File also receives the exceptions that compressPicture catches. The only mutable
 * state is lastClickTime, which every caller of isFastDoubleClick shares.
 */
package com.norvatro.waimai.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.amap.api.maps.model.LatLng;
import com.norvatro.waimai.model.Api;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 通用工具类
 * Timestamps are Unix seconds. Coordinates: AMap works in GCJ-02, the server in BD-09.
 */
public final class Utils {
    /**
     * Both coordinate conversions use this to scale the value passed to sin and cos.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    /**
     * Distance multiplies the central angle by this radius in metres, so its result is in metres.
     */
    private static final double EARTH_RADIUS = 6378137.0;
    /**
     * There is one timestamp for the whole process, so a tap on one view followed within 500 ms by
     * a tap on another view also counts as a double click.
     */
    private static long lastClickTime;

    private Utils() {
    }

    /**
     * null, "" and blank text count as empty.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /**
     * 异常信息写入文件 Api.FILE_PATH/crash/，一次异常一个文件
     */
    public static void saveCrashInfo2File(Throwable e) {
        try {
            // The result of mkdirs is ignored. If the folder cannot be made, opening the file
            // throws and the catch swallows it.
            File dir = new File(Api.FILE_PATH, "crash");
            dir.mkdirs();
            // The time is kept to the millisecond, so two crashes in the same second go to
            // separate files. The same text starts the log line. Each call makes its own
            // SimpleDateFormat, so no instance is shared between threads.
            String time = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS").format(new Date());
            PrintWriter writer = new PrintWriter(new FileOutputStream(new File(dir, "crash-" + time + ".log")));
            writer.println(time + " " + android.os.Build.MODEL + " Android " + android.os.Build.VERSION.RELEASE);
            e.printStackTrace(writer);
            writer.close();
        } catch (Exception ignored) {
            // Reporting a crash must never cause another one.
        }
    }

    /**
     * 数字格式化, e.g. ("#.##", "12.50") gives "12.5". Text that is not a number comes back as is.
     */
    public static String setFormat(String pattern, String number) {
        try {
            // Trimming lets " 12.5 " parse. A null number throws inside the try, so null comes
            // back unchanged.
            return new DecimalFormat(pattern).format(Double.parseDouble(number.trim()));
        } catch (Exception e) {
            return number;
        }
    }

    /**
     * 截断到 scale 位小数, e.g. (0, "4.2") gives "4".
     */
    public static String setDOWNFormat(int scale, String number) {
        // Text that is not a number throws NumberFormatException, and nothing here catches it.
        // DOWN cuts toward zero, so -4.7 at scale 0 gives "-4". toPlainString gives "0.0000001" at
        // scale 7 where toString would give "1E-7".
        return new BigDecimal(number.trim()).setScale(scale, RoundingMode.DOWN).toPlainString();
    }

    /**
     * null, empty or non-numeric text gives 0.
     */
    public static float toFloat(String s) {
        try {
            return Float.parseFloat(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 时间戳(秒)转日期文本
     */
    public static String convertDate(long seconds, String pattern) {
        // Date takes milliseconds, and the text is formatted in the device's default time zone.
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000L));
    }

    /**
     * Server fields hold seconds as text. Empty or non-numeric text gives "".
     */
    public static String convertDate(String seconds, String pattern) {
        try {
            return convertDate(Long.parseLong(seconds.trim()), pattern);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 日期文本转时间戳(秒), as a numeric String. Text that does not parse gives "0".
     */
    public static String convertTime(String dateText, String pattern) {
        try {
            // The text is read in the device's time zone. getTime returns milliseconds, and the
            // division truncates them to whole seconds.
            return String.valueOf(new SimpleDateFormat(pattern).parse(dateText).getTime() / 1000L);
        } catch (Exception e) {
            return "0";
        }
    }

    /**
     * 当前时间的一部分: "year", "month", "day2" (day of month), "hour", "min"
     */
    public static String currentDate(String field) {
        Calendar calendar = Calendar.getInstance();
        switch (field) {
            case "year":
                return String.valueOf(calendar.get(Calendar.YEAR));
            case "month":
                // Calendar.MONTH counts from 0, so January gives "1" after adding one. No field is
                // zero-padded, so minute 5 gives "5".
                return String.valueOf(calendar.get(Calendar.MONTH) + 1);
            case "day2":
                return String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            case "hour":
                return String.valueOf(calendar.get(Calendar.HOUR_OF_DAY));
            case "min":
                return String.valueOf(calendar.get(Calendar.MINUTE));
            default:
                return "";
        }
    }

    /**
     * 相对时间, e.g. "5分钟前", "昨天12:30" (see RecentDateFormat)
     */
    public static String recentDate(String datelineSeconds) {
        try {
            // A null, blank or non-numeric dateline throws inside the try and gives "".
            return new TimeTransform(Long.parseLong(datelineSeconds.trim())).toString(new RecentDateFormat());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 高德(GCJ-02)坐标转百度(BD-09)坐标
     */
    public static LatLng google_bd_encrypt(double lat, double lng) {
        // Treats lng as x and lat as y: converts the point to polar form, nudges the radius and
        // the angle by small terms that depend on the position, converts back, and adds fixed
        // offsets.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }

    /**
     * 百度(BD-09)坐标转高德(GCJ-02)坐标
     */
    public static LatLng bd_google_encrypt(double lat, double lng) {
        // Undoes google_bd_encrypt's steps in reverse order: removes the fixed offsets first, then
        // subtracts nudges computed from the shifted point.
        double x = lng - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
    }

    /**
     * Runs the full bd_google_encrypt conversion on each call and keeps only the latitude, so
     * using bd_lat and bd_lon together converts the same point twice.
     */
    public static double bd_lat(double lat, double lng) {
        return bd_google_encrypt(lat, lng).latitude;
    }

    /**
     * Does the same conversion as bd_lat and returns the longitude.
     */
    public static double bd_lon(double lat, double lng) {
        return bd_google_encrypt(lat, lng).longitude;
    }

    /**
     * 两点间距离(米)
     */
    public static double Distance(double lat1, double lng1, double lat2, double lng2) {
        // Haversine formula: a and b are the differences in latitude and longitude in radians, and
        // s is the central angle. Example: from (0,0) to (0,1), b ≈ 0.017453 and s ≈ 0.017453,
        // which times EARTH_RADIUS is about 111319 m.
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(lng1) - Math.toRadians(lng2);
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        return s * EARTH_RADIUS;
    }

    /**
     * Returns exactly the same value as Distance.
     */
    public static double DistanceOfTwoPoint(double lat1, double lng1, double lat2, double lng2) {
        return Distance(lat1, lng1, lat2, lng2);
    }

    /**
     * 距离显示, e.g. 850 gives "850m", 1234 gives "1.23km".
     */
    public static String tran(double metres) {
        // The int cast truncates, so 999.9 gives "999m". "#.##" drops trailing zeros, so exactly
        // 1000 gives "1km".
        if (metres < 1000) {
            return (int) metres + "m";
        }
        return new DecimalFormat("#.##").format(metres / 1000) + "km";
    }

    /**
     * 手机号: 11 digits starting with 1.
     */
    public static boolean isMobileNumber(String mobile) {
        // Null is false. The second digit must be 3 to 9, so "12345678901" is rejected.
        return mobile != null && mobile.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 是否有网络连接
     */
    public static boolean isHasNet(Context c) {
        // A missing service and no active network both give false.
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 屏幕宽度(px)
     */
    public static int getScreenW(Context c) {
        // This is the width in the current orientation, so it changes when the screen rotates.
        return c.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * True when the last call was less than 500 ms ago.
     */
    public static boolean isFastDoubleClick() {
        // elapsedRealtime does not jump when the wall clock is changed. On the first call
        // lastClickTime is 0, so the call counts as fast only within 500 ms of boot.
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < 500;
        // The time is stored on every call, even one reported as fast, so taps every 300 ms keep
        // being reported as fast.
        lastClickTime = now;
        return fast;
    }

    /**
     * Sizes the list to the sum of its rows and dividers.
     */
    public static void setListViewHeightBasedOnChildren(ListView lv) {
        ListAdapter adapter = lv.getAdapter();
        if (adapter == null) {
            return;
        }
        int height = 0;
        // Each row is built anew with a null convertView and measured with no size limit.
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, lv);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = lv.getLayoutParams();
        // Dividers sit only between rows, so 3 rows of 100 px with a 2 px divider give 304 px. The
        // list must already have layout params, or this line throws.
        params.height = height + lv.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
        lv.setLayoutParams(params);
    }

    /**
     * 图片压缩: scales the picture to at most 1280 px on its long side and writes it as JPEG
     * (quality 80). srcPath and destPath may be the same file; destPath's folder is created if
     * needed.
     */
    public static void compressPicture(String srcPath, String destPath) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, only the dimensions are read and no pixels are loaded.
            BitmapFactory.decodeFile(srcPath, options);
            int sample = 1;
            // The divisions are integer and the sample grows in powers of two. A 4000×3000 picture
            // gives 4000, then 2000, then 1000, which is 1280 or less, so sample is 4.
            while (Math.max(options.outWidth, options.outHeight) / sample > 1280) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            // Null means the file is missing or is not an image, and nothing is written.
            Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
            if (bitmap == null) {
                return;
            }
            // The whole picture is in memory before the output stream opens and empties destPath,
            // which is why the source and destination can be the same file.
            new File(destPath).getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(destPath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            bitmap.recycle();
        } catch (Exception e) {
            // The failure goes to a crash file, and the caller gets no signal.
            saveCrashInfo2File(e);
        }
    }

    /**
     * 居中裁剪成正方形
     */
    public static Bitmap ImageCrop(Bitmap src) {
        // For example, 400×300 gives size 300, left edge 50 and top edge 0.
        int size = Math.min(src.getWidth(), src.getHeight());
        return Bitmap.createBitmap(src, (src.getWidth() - size) / 2, (src.getHeight() - size) / 2, size, size);
    }
}
