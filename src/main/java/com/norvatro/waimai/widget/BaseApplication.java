/*
 * Sets up shared services once per process, before any activity runs. It keeps the application
 * context in a static field and initialises Hawk encrypted storage, JPush, OkHttpFinal with a
 * persistent cookie jar, the Logger tag and the Umeng share platform keys. It starts RongIM only
 * when a saved account exists. attachBaseContext installs MultiDex, and it runs before onCreate,
 * so this setup can load classes from secondary dex files.
 */
package com.norvatro.waimai.widget;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.finalteam.okhttpfinal.OkHttpFinal;
import cn.finalteam.okhttpfinal.OkHttpFinalConfiguration;
import cn.jpush.android.api.JPushInterface;

import com.norvatro.waimai.model.AccountInfo;
import com.norvatro.waimai.util.Utils;
import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.orhanobut.hawk.Hawk;
import com.orhanobut.hawk.HawkBuilder;
import com.orhanobut.hawk.LogLevel;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.PlatformConfig;

import io.rong.imkit.RongIM;

public class BaseApplication extends Application {
    /**
     * Assigned in onCreate, so it stays null for any code that reads it before the application
     * object is created.
     */
    public static Context context;
    public static String cookieStore;

    @Override
    public void onCreate() {
        super.onCreate();
        this.context = this;
        //数据库初始化
        Hawk.init(this)
                .setEncryptionMethod(HawkBuilder.EncryptionMethod.MEDIUM)
                .setStorage(HawkBuilder.newSharedPrefStorage(this))
                .setLogLevel(LogLevel.FULL)
                .build();

        JPushInterface.setDebugMode(true);    // 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);            // 初始化jPush

        //初始化OKhttpfinal
        OkHttpFinalConfiguration.Builder builder = new OkHttpFinalConfiguration.Builder();
        // SharedPrefsCookiePersistor writes cookies to shared preferences, so server sessions
        // survive process restarts, while SetCookieCache keeps them in memory for reads.
        ClearableCookieJar cookieJar =
                new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(this));
        builder.setCookieJar(cookieJar);
        // Requests made through OkHttpFinal after this call share this cookie jar, so it must run
        // before the first request.
        OkHttpFinal.getInstance().init(builder.build());

        Logger.init("IJH");

        //初始化友盟分享
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY","YOUR_WEIBO_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        //初始化融云
        Log.e("++++++++++", "isExist=" + AccountInfo.getInstance().isExist());
        // The RongIM app key is read from the stored account's rongcloud data, so the IM client is
        // only started for a saved account with a non-empty token; on a fresh install nothing is
        // initialised here.
        if (AccountInfo.getInstance().isExist() && !Utils.isEmpty(AccountInfo.getInstance().loadAccount().token)) {
            RongIM.init(this, AccountInfo.getInstance().loadAccount().rongcloud.appkey);
        }


    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
