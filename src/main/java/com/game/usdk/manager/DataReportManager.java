/*
 * Sends two kinds of report by HTTP POST: in-game role events limited to four type codes, and a
 * device activation report carrying device identifiers, stored first-launch values and channel
 * attribution. A lazily created singleton holds the channel and a GUID that every game data report
 * in one process shares. setGameChannel must be called before either report, since both read
 * fields of the stored channel directly. Outcomes are only logged.
 */
package com.game.usdk.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.game.usdk.GameUSDK;
import com.game.usdk.GameUSDKCheckList;
import com.game.usdk.interfaces.IData;
import com.game.usdk.model.GameUChannel;
import com.game.usdk.model.GameUDeviceInfo;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.xutils.SDKTools;
import com.game.usdk.xutils.http.GameSDKCallback;
import com.game.usdk.xutils.http.HttpTask;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.net.NetworkUtil;
import com.game.usdk.xutils.tools.utils.CommonUtils;
import com.game.usdk.xutils.tools.utils.DBUtil;
import com.game.usdk.xutils.tools.utils.DeviceUUIDFactory;

import java.util.HashMap;
import java.util.UUID;

/**
 * 数据上报管理器
 */
public class DataReportManager implements IData {

    /**
     * Assigned lazily by getInstance with a plain null check and no locking.
     */
    private static DataReportManager instance;
    private GameUChannel gameChannel;

    /**
     * Empty until the first game data report; getGUID then fills it with a random UUID kept for
     * the life of the process, and if it is set back to empty a new one is generated on the next
     * call.
     */
    public String GUID = "";

    private DataReportManager() {
    }

    private String getGUID() {
        if (TextUtils.isEmpty(GUID)) {
            GUID = UUID.randomUUID().toString();
        }
        return GUID;
    }

    public static DataReportManager getInstance() {
        if (instance == null) {
            instance = new DataReportManager();
        }
        return instance;
    }

    public GameUChannel getGameChannel() {
        return gameChannel;
    }

    public void setGameChannel(GameUChannel gameChannel) {
        this.gameChannel = gameChannel;
    }

    public void reportGameData(Context act, GameUGameData gameData) {
        LoggerU.i("=> reportGameData ");
        // 只上报 1000~1003 这几种数据类型
        if (gameData.getDataType() != 1000 &&
                gameData.getDataType() != 1001 &&
                gameData.getDataType() != 1002 &&
                gameData.getDataType() != 1003) {
            LoggerU.e("错误的类型：" + gameData.getDataType());
            return;
        }
        // Game data uses lower-case parameter names, unlike the IData keys used by the device
        // report.
        HashMap params = new HashMap<>();
        String type = gameData.getDataType() + "";
        // Unix time in seconds, e.g. 1234567 ms becomes "1234"; the same string goes into both the
        // time param and the signature.
        String time = System.currentTimeMillis() / 1000 + "";
        String gid = GameUSDK.getInstance().getAppId() + "";
        String pid = GameUSDK.getInstance().getPlatformId() + "";
        // getGameUser() must not be null here; a null uid or uname object concatenated with ""
        // becomes the string "null".
        String uid = GameUSDK.getInstance().getGameUser().getUid() + "";
        String uname = GameUSDK.getInstance().getGameUser().getUname() + "";
        String deviceInfo = new GameUDeviceInfo(act).getDeviceInfo();
        // The game data is serialised to JSON and then Base64-encoded without line breaks before
        // being sent as extData.
        String extData = JSON.toJSONString(gameData);
        params.put("guid", getGUID());
        params.put("gid", gid);
        params.put("pid", pid);
        params.put("sid", type);
        params.put("time", time);
        params.put("uid", uid);
        params.put("login_account", uname);
        params.put("device_info", deviceInfo);
        // Throws NullPointerException if setGameChannel was never called.
        params.put("referer_info", DataReportManager.getInstance().getGameChannel().referer_type);
        if (!TextUtils.isEmpty(extData))
            params.put("extData", Base64.encodeToString(extData.getBytes(), Base64.NO_WRAP));
        // MD5 over guid, gid, type, pid, time and the report key joined with no separators in that
        // order; the server must rebuild the same string, so reordering these breaks verification,
        // while uid, device info and extData are not covered.
        params.put("sign", CommonUtils.getMd5EncryptionStr(getGUID() + gid + type + pid + time + DATE_REPORT_KEY));

        HttpTask<Context> task = new HttpTask<Context>(act, false, true);
        task.post("https://api.report.example/index.php?c=android_sdk", params, new GameSDKCallback() {
            @Override
            public void onSuccess(String result, String msg) {
                LoggerU.i(" GAMEU reportGameData type:" + type + " ,callbackSuccess:");
            }

            @Override
            public void onError(int errorCode, String msg) {
                LoggerU.e(" GAMEU reportGameData type:" + type + " ,callbackError: " + msg);
            }

            @Override
            public void onNetError(String msg) {
                LoggerU.e(" GAMEU reportGameData type:" + type + " ,callbackError: " + msg);
            }
        });
    }


    /**
     * 上报激活信息
     */
    public void reportDeviceInfo(Context activity) {
        LoggerU.i("=> reportDeviceInfo ");
        HashMap params = new HashMap<>();
        params.put(DATA_DEVICEPLATE, "android");
        params.put(DATA_IMEI, CommonUtils.getDeviceId(activity));
        // The Android ID is sent twice: MD5-hashed under ANDROIDID and raw under UEANDROIDID.
        params.put(DATA_ANDROID_ID, CommonUtils.getMd5EncryptionStr(CommonUtils.getAndroidID(activity)));
        params.put(DATA_UE_ANDROID_ID, CommonUtils.getAndroidID(activity));
        params.put(DATA_LANGUAGE, CommonUtils.getSystemLanguage());
        // The context is cast to Activity here, so passing an application context throws
        // ClassCastException.
        params.put(DATA_MAC, SDKTools.getMacAddress((Activity) activity));
        params.put(DATA_NETTYPE, NetworkUtil.getNetworkName(activity));
        params.put(DATA_PACKAGE_NAME, activity.getPackageName());
        params.put(DATA_OS_VERSION, CommonUtils.getOSVersion());
        params.put(DATA_PACKAGE_VERSION, CommonUtils.getVersionCode(activity));
        // Spaces are stripped from the model, e.g. "Pixel 7" becomes "Pixel7"; an empty model
        // sends "".
        params.put(DATA_PHONE_MODEL, TextUtils.isEmpty(Build.MODEL) ? "" : Build.MODEL.replaceAll(" ", ""));
        params.put(DATA_SDK_VERSION, GameUSDKCheckList.SDK_VERSION);
        params.put(DATA_GAME_ID, GameUSDK.getInstance().getAppId());
        // The first-launch flag defaults to true when nothing is stored; this method only reads it
        // and the stored launch time, never writes them.
        boolean isFirst = DBUtil.getBoolean(activity, "db_usdk_game", "key_is_first", true);
        String activeTime = DBUtil.getString(activity, "db_usdk_game", "key_first_launch_time");
        params.put(DATA_IS_FIRST, isFirst ? "1" : "0");
        params.put(DATA_ACTIVATION_CODE, DeviceUUIDFactory.getInstance(activity).getDeviceUUID());
        params.put(DATA_DEVICE_CODE, CommonUtils.getUnionDeviceId(activity));
        params.put(DATA_ACTIVATION_TIME, activeTime);

        params.put(DATA_SCREENRESOL, CommonUtils.getScreenResolution(activity));
        // Current time in seconds at the moment of reporting, unlike ACTIVATION_TIME, which is the
        // stored first launch value.
        params.put(DATA_LAUNCH_TIME, (System.currentTimeMillis() / 1000) + "");
        params.put(DATA_LAUNCH_GAME, GameUSDK.getInstance().getAppId());

        // 渠道信息
        params.put(DATA_PTCODE, DataReportManager.getInstance().getGameChannel().pt_code);
        params.put(DATA_THIRDPLATFORM, DataReportManager.getInstance().getGameChannel().third_platform);
        params.put(DATA_PLATFORM, DataReportManager.getInstance().getGameChannel().plat_form);
        params.put(DATA_BROWSER, DataReportManager.getInstance().getGameChannel().browser);
        params.put(DATA_REFERER_TYPE, DataReportManager.getInstance().getGameChannel().referer_type);
        params.put(DATA_REFERER, DataReportManager.getInstance().getGameChannel().referer);
        params.put(DATA_REFERER_PARAM, DataReportManager.getInstance().getGameChannel().referer_param);
        params.put(DATA_ADPARAM, DataReportManager.getInstance().getGameChannel().ad_param);
        params.put(DATA_ADTYPE, DataReportManager.getInstance().getGameChannel().ad_type);

        HttpTask<Context> task = new HttpTask<Context>(activity, false, true);
        task.post("https://clickdata.report.example/controller/pt.php", params, new GameSDKCallback() {

            @Override
            public void onSuccess(String result, String msg) {
                LoggerU.i("active data report success!" + msg);
            }

            @Override
            public void onError(int errorCode, String msg) {
                LoggerU.e("active data report onError! code:" + errorCode + ",msg:" + msg);
            }

            @Override
            public void onNetError(String msg) {
                LoggerU.e("active data report onNetError! msg:" + msg);
            }
        });
    }

}
