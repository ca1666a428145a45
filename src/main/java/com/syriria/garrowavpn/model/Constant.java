/*
 * Gathers shared string keys and integer codes used across the app: preference and event names,
 * connection-state strings and numbers, screen result codes, and ad placement numbers with their
 * unit IDs. It holds no state and no logic; other code compares against these values or builds on
 * them.
 */
package com.syriria.garrowavpn.model;

/**
 * 常量管理
 */
public class Constant {

    public static final String HOME_SCREEN = "screen_HomeActivity";
    public static final String DETAIL_SCREEN = "screen_DetailActivity";

    public static final String EXIT_AD_SHOW_TIME = "exit_ad_show_time";
    public static final String DIS_SCREEN = "dis_screen";
    public static final String PRIORITY_COUNTRY = "priority_country";
    /**
     * Apps.getAppsData reads this with a default of true, so every app is proxied until a false
     * value is stored.
     */
    public static final String PROXY_ALL_APPLICATION = "proxy_all_applications";
    /**
     * Key for the stored set of selected package names. It is consulted only when the all-apps
     * flag is false.
     */
    public static final String PROXY_APPLICATIONS = "proxy_applications";
    public static final String HAVE_PRIORITY = "have_priority";
    public static final String AUTO = "AUTO";

    //vpn设置的ip地址
    public static final String USER_IP = "user_ip";
    public static final String LAT_LON = "lat_lon";
    public static final String WIFI = "WIFI";
    public static final String MOBILE = "MOBILE";
    public static final String TCP = "TCP";
    public static final String UDP = "UDP";
    public static final String WAIT = "WAIT";
    //授权状态
    public static final String AUTH = "AUTH";
    //配置ip状态
    public static final String ASSIGN_IP = "ASSIGN_IP";
    //vpn获取配置信息
    public static final String GET_CONFIG = "GET_CONFIG";
    //配置vpn状态
    public static final String VPN_GENERATE_CONFIG = "VPN_GENERATE_CONFIG";
    //连接成功后的状态
    public static final String CONNECT_STATE = "CONNECTED";
    //断开状态
    public static final String NO_CONNECT_STATE = "NOPROCESS";

    /**
     * The same lower-case literal is what SendRequestManager looks for in decoded replies.
     */
    public static final String SUCCESS = "success";

    //分享app文案
    public static final String SHARE_TEXT = "Wow! High-speed free vpn, over 10+ countries , unlimited speed, waiting for you to download on Google play! From Google Play https://play.google.com/store/apps/details?id=";
    //ping命令
    public static final String COMMAND = "ping -c 4 -s 64 ";

    public static final String CN = "cn";
    public static final String CHINA = "china";
    /**
     * Numeric connection states, kept apart from the string states above: 0 not connected, 1
     * connecting, 2 connected.
     */
    public static final int NO_CONNECT = 0;
    public static final int CONNECTING_STATE = 1;
    public static final int CONNECTED_STATE = 2;
    public static final String ALL_COUNTRY_NODE = "all_country_node";
    /**
     * Four distinct result codes, 0 to 3, one for each flow named in the constants.
     */
    public static final int RESULT_CODE_VPN = 0;
    public static final int RESULT_CODE_APP = 1;
    public static final int RESULT_CODE_NODE = 2;
    public static final int RESULT_CODE_WELCOME = 3;
    //通知参数控制
    public static final String ALLOW_NOTIFY = "allow_notify";
    //广告
    public static final String ADS_LOAD_SUCCESS = "ads_load_success";
    /**
     * Event names for ad load and show outcomes, with load success declared just above.
     */
    public static final String ADS_LOAD_FAILED = "ads_load_failed";
    public static final String ADS_SHOW_SUCCESS = "ads_show_success";
    //失败
    public static final String ADS_SHOW_FAILED = "ads_show_failed";
    //广告点击
    public static final String ADS_CLICK = "ads_click_";
    //全局
    public static final int GLOBAL_PLACE = 0;
    //open广告ID
    public static final String OPEN_INTER_ID = "YOUR_OPEN_INTER_AD_UNIT_ID";
    //open广告位
    public static final int OPEN_INTER_PLACE = 1;
    //首页native广告ID
    public static final String MAIN_NATIVE_ID = "YOUR_MAIN_NATIVE_AD_UNIT_ID";
    //首页native位置
    public static final int MAIN_NATIVE_PLACE = 2;
    //详情native广告ID
    public static final String MAP_NATIVE_ID = "YOUR_MAP_NATIVE_AD_UNIT_ID";
    //详情native位置
    public static final int MAP_NATIVE_PLACE = 4;

    //连接插屏广告ID
    public static final String CONNECT_INTER_ID = "YOUR_CONNECT_INTER_AD_UNIT_ID";
    /**
     * Each place number pairs with the ad unit ID declared just above it.
     */
    public static final int CONNECT_INTER_PLACE = 5;
    //断开插屏广告ID
    public static final String DIS_INTER_ID = "YOUR_DIS_INTER_AD_UNIT_ID";
    public static final int DIS_INTER_PLACE = 6;
    //退出插屏广告ID
    public static final String POS_INTER_ID = "YOUR_POS_INTER_AD_UNIT_ID";
    public static final int POS_INTER_PLACE = 7;
    //服务器插屏广告ID
    public static final String SERVER_INTER_ID = "YOUR_SERVER_INTER_AD_UNIT_ID";
    public static final int SERVER_INTER_PLACE = 8;
    public static final String APP_COUNTRY = "app_country";

    //开启
    public static final String SERVER_CONNECT = "server_connect_success";
    //失败
    public static final String SERVER_CONNECT_FAILED = "server_connect_failed";
    //返回
    public static final String SERVER_CANCEL = "server_cancel";

    /**
     * These two keys are camelCase, unlike most keys here, so they must be matched exactly as
     * written.
     */
    public static final String SHOW_EXIT_AD = "showExitAd";
    public static final String SHOW_DIS_AD = "showDisAd";

    public static final String SERVER_DIS = "server_dis";
    public static final String SERVER_PINGS = "server_pings";

    public static final String VPN_SHARED = "vpn_shared";

    /**
     * Event kinds for ad load, show and click, numbered 1 to 3.
     */
    public static final int AD_LOAD_EVENT = 1;
    public static final int AD_SHOW_EVENT = 2;
    public static final int AD_CLICK_EVENT = 3;
    /**
     * These ad type codes reuse values 2 and 3 from the event codes above, so a bare int does not
     * tell which set it came from.
     */
    public static final int INTER_AD_TYPE = 2;
    public static final int NATIVE_AD_TYPE = 3;

    public static final String DEVICE_ID = "device_id";
}
