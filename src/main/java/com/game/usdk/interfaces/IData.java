/*
 * Shared string keys and int codes for the SDK: role and server field names, feature ids, the
 * channel config file name, and the parameter names used by the device activation report, which
 * implementers such as the report manager use unqualified.
 */
package com.game.usdk.interfaces;

public interface IData {
    /**
     * 角色必备数据接口
     */
    public static final String ROLEID = "roleId";

    public static final String ROLENAME = "roleName";

    public static final String ROLELEVEL = "roleLevel";

    public static final String SERVERID = "serverId";

    public static final String SERVERNAME = "serverName";

    public static final String AJAX = "ajax";
    public static final String DATATYPE = "dataType";
    public static final String VIPLEVEL = "vipLevel";
    public static final String BALANCE = "balance";
    public static final String CALLBACK = "callback";

    /**
     * Feature ids are plain consecutive ints 1 to 5; nothing here checks that a caller passes one
     * of them.
     */
    public static final int FEATURE_BBS = 1;//论坛
    public static final int FEATURE_GIFT = 2;//礼包
    public static final int FEATURE_USERCENTER = 3;//个人中心
    public static final int FEATURE_REALNAME_AUTH = 4;//实名认证
    public static final int FEATURE_PROTECT = 5;//防沉迷

    /**
     * Interface fields are implicitly public static final, so this and the constants below without
     * modifiers are constants as well.
     */
    public String CONFIG_CHANNEL_NAME = "channel.cfg";

    /**
     * Data report related
     */
    String DATA_ACTIVATION_CODE = "ACTIVATION_CODE";
    String DATA_DEVICE_CODE = "DEVICE_CODE";
    String DATA_ACTIVATION_TIME = "ACTIVATION_TIME";
    String DATA_SCREENRESOL = "RESOLUTION";
    String DATA_ANDROID_ID = "ANDROIDID";
    String DATA_IMEI = "IMEI";
    String DATA_LAUNCH_TIME = "LAUNCH_TIME";
    String DATA_LAUNCH_GAME = "LAUNCH_GAME";
    String DATA_PUBLISH_PLATFORM = "PUBLISH_PLATFORM";
    String DATA_PACKAGE_VERSION = "PACKAGE_VERSION";
    String DATA_PACKAGE_NAME = "PACKAGE_NAME";
    String DATA_PHONE_MODEL = "PHONE_MODEL";
    String DATA_GAME_ID = "GAME_ID";
    String DATA_MAC = "MAC";
    String DATA_DEVICEPLATE = "DEVICEFORM";
    String DATA_LANGUAGE = "LANGUAGE";
    String DATA_SDK_VERSION = "SDK_VERSION";
    String DATA_OS_VERSION = "OS_VERSION";
    String DATA_PTCODE = "PT_CODE";
    String DATA_NETTYPE = "NET_TYPE";
    String DATA_THIRDPLATFORM = "THIRD_PLATFORM";
    String DATA_PLATFORM = "PLAT_FORM";
    String DATA_BROWSER = "BROWSER";
    String DATA_REFERER_TYPE = "REFERER_TYPE";
    String DATA_REFERER = "REFERER";
    String DATA_REFERER_PARAM = "REFERER_PARAM";
    String DATA_ADPARAM = "AD_PARAM";
    String DATA_ADTYPE = "AD_TYPE";
    String DATA_APPS = "APPS";

    /**
     * The report manager puts the raw Android ID under this key and its MD5 under DATA_ANDROID_ID,
     * so both forms are sent together.
     */
    String DATA_UE_ANDROID_ID = "UEANDROIDID";
    /**
     * 是否第一次启动标记
     */
    String DATA_IS_FIRST = "IS_FIRSTLAUNCH";

    /**
     * Appended last to the string that is MD5-hashed for the game data report signature, so the
     * receiving server must hash with the same value to verify requests.
     */
    String DATE_REPORT_KEY = "YOUR_REPORT_SIGN_KEY";
}
