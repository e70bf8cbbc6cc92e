package com.norvatro.waimai.model;

import java.io.File;

/**
 * 接口地址. The server is a setting: the system property waimai.server, by default this machine,
 * and point() moves every address to another server at run time.
 */
public class Api {
    /**
     * The single POST endpoint of every call.
     */
    public static String BASE_URL;
    /**
     * Prefix of the relative image paths the server returns, ends with "/".
     */
    public static String BASE_FILE_URL;
    /**
     * Base of the web pages; the callers append paths that start with "/".
     */
    public static String API_URL;
    /**
     * Local folder for pictures, ends with a separator so file names can be appended.
     */
    public static String FILE_PATH = System.getProperty("java.io.tmpdir") + File.separator + "waimai" + File.separator;
    /**
     * Session token, null or empty when logged out.
     */
    public static String TOKEN;

    static {
        point(System.getProperty("waimai.server", "http://127.0.0.1:8080/"));
    }

    /**
     * Points the addresses at server, e.g. "http://127.0.0.1:8080/".
     */
    public static void point(String server) {
        String root = server.replaceAll("/+$", "");
        BASE_URL = root + "/api.php";
        BASE_FILE_URL = root + "/";
        API_URL = root;
    }
}
