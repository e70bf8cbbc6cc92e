// Stand-in for Umeng share's PlatformConfig: takes the keys of each share platform; nothing is shared
// from here (no Umeng service on these machines), so the keys are not kept.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
