package com.norvatro.waimai.model;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 全局数据, shared by the screens. Whatever is read before it is first written starts non-null.
 */
public class Global {
    /**
     * Result flag between screens ("isLogin", "Again", "HongBao", "Coupon", ...).
     */
    public static String Tag = "";
    /**
     * What the WeChat answer is for: "Login", "Bind" or "share".
     */
    public static String WX_TAG = "";
    public static String wx_type = "";//"1" 已绑定微信
    public static String usergent = "Android CUSTOM/1.0";
    /**
     * Where the order QR code PNG is written and read back.
     */
    public static String filePath = System.getProperty("java.io.tmpdir") + File.separator + "qrcode.png";
    public static boolean isQRImage;
    public static String verifyCode;

    //定位
    public static double lat;
    public static double lng;
    public static String cityCode;

    //选择的地址
    public static String addr_id;
    public static String name;
    public static String mobile;
    public static String address;
    public static String house;
    public static String addr_lat;
    public static String addr_lng;

    //下单
    public static String note;
    public static String coupon;
    public static String coupon_id;
    public static String hongbao_id;
    public static String amount;//hongbao amount, or the number of hongbaos after "isChecked"
    public static String startTime;
    public static String overTime;
    public static HashMap<String, String> order_maps = new HashMap<>();//order_id -> dateline

    //商家购物车
    public static Data shopData;
    public static List<CateList> productsList;
    public static HashMap<String, Integer> shop_maps = new HashMap<>();
    public static HashMap<String, Integer> selectedProduct = new HashMap<>();
    public static HashMap<String, Integer> shop_goods_maps = new HashMap<>();
    public static HashMap<String, Integer> shop_type_maps = new HashMap<>();
    public static int shop_number;
    public static float shop_totalprice;

    //商城购物车
    public static List<ProductInfo> productList = new ArrayList<>();
    public static HashMap<String, Integer> found_maps = new HashMap<>();
    public static int number;
    public static float totalprice;
    public static float jifen;

    //跑腿
    public static Data.Cfg config;
    public static List<Items> other_cate;
    public static StaffInfos staff;
    public static CommentInfos comment;
    public static List<String> commentphoto;

    public static Data appInfos;
    public static AddrInfos shop;
    public static ShareInfos share;
    public static List<String> pics;
    public static List<String> selectedPhotos;
}
