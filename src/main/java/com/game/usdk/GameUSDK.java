/*
 * Singleton facade that implements the user, pay and data plugin interfaces, forwarding nearly
 * every call to the GameUProxyUser or GameUProxyPay singletons. init sets up state in a fixed
 * order. It stores the context, reads the asset properties and channel.cfg into pid and the
 * channel, and reads the app id and key from manifest meta-data. It then records first launch,
 * reports device info, posts the package-info request whose reply may open update or notice
 * dialogs, loads the plugin proxies once, and finally hands the listener to the user plugin. The
 * stored context is used by the dialogs and device reporting, and getContext returns it to other
 * classes such as PluginFactory.
 */
package com.game.usdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.game.usdk.interfaces.IData;
import com.game.usdk.interfaces.IGamePayPluginApi;
import com.game.usdk.interfaces.IGameUserPluginApi;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameUSwitchAccountListener;
import com.game.usdk.manager.DataReportManager;
import com.game.usdk.model.GameUChannel;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUInitParams;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUParams;
import com.game.usdk.model.GameURespOfInit;
import com.game.usdk.model.GameUser;
import com.game.usdk.plugin.GameUProxyPay;
import com.game.usdk.plugin.GameUProxyUser;
import com.game.usdk.weidget.GameUSDKNoticeDialog;
import com.game.usdk.weidget.GameUSDKUpdateDialog;
import com.game.usdk.xutils.SDKTools;
import com.game.usdk.xutils.http.GameSDKCallback;
import com.game.usdk.xutils.http.HttpTask;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.utils.DBUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class GameUSDK implements IGamePayPluginApi, IGameUserPluginApi, IData {

    private static GameUSDK instance;

    private GameUSDK() {
        LoggerU.setDebug(GameUSDKCheckList.isDebug);
    }

    /**
     * Created lazily on the first call. The constructor turns LoggerU debug output on or off from
     * GameUSDKCheckList.isDebug, which is read only at that moment.
     */
    public static GameUSDK getInstance() {
        if (instance == null)
            instance = new GameUSDK();
        return instance;
    }

    @Override
    public void onCreate(Activity context, Bundle savedInstanceState) {
        // initPlugs is guarded by isPluginLoaded, so whether onCreate or init runs first, the
        // plugin proxies are initialised only once before the user plugin sees the call.
        initPlugs();
        GameUProxyUser.getInstance().onCreate(context, savedInstanceState);
    }

    private GameUSwitchAccountListener switchAccountListener;

    public GameUSwitchAccountListener getSwitchAccountListener() {
        return switchAccountListener;
    }

    public void setSwitchAccountListener(GameUSwitchAccountListener switchAccountListener) {
        this.switchAccountListener = switchAccountListener;
    }

    //config params
    private GameUParams gameUParams;
    //game's user info
    private GameUser gameUser = new GameUser();

    /**
     * appId and appKey stay empty until initParamsFromMetaData runs. pid starts at the default and
     * is replaced from the asset config in initConfigFromAssets.
     */
    private String appId = "";
    private String appKey = "";
    public final static String PID_DEFAULT = "37h5";
    private String pid = PID_DEFAULT;

    /**
     * Set once the user and pay proxies have run initPlugin, and never reset.
     */
    private boolean isPluginLoaded = false;

    @Override
    public void init(final Context context, final GameUInitListener listener) {
        // Stored first because initDeviceInfo, the dialogs in the request callback and getContext
        // callers all rely on it.
        this.mContext = context;
        // Asset config comes before device reporting because it sets pid and hands the channel to
        // DataReportManager.
        initConfigFromAssets(context, listener);
        // A missing app id calls listener.initFail but does not stop init; the request and plugin
        // setup below still run.
        initParamsFromMetaData(context, listener);
        //初始化设备信息
        initDeviceInfo();
        // -init request
        HttpTask task = new HttpTask(context, false, true);
        String url = "https://gameapi.sdk.example/index.php?c=app-pakageinfo";
        GameUInitParams initParams = new GameUInitParams(context);
        GameSDKCallback callback = new GameSDKCallback() {
            @Override
            public void onSuccess(String data, String msg) {
                LoggerU.i("[init] resp, data:" + data + ",msg:" + msg);
                // Any parse or dialog error in the reply handling is caught and only printed, so
                // none of these outcomes reach the init listener.
                try {
                    GameURespOfInit initResp = JSONObject.parseObject(data, GameURespOfInit.class);
                    LoggerU.d("initResp:" + String.valueOf(JSONObject.toJSON(initResp)));
                    if (initResp == null) {
                        LoggerU.e("GameUSDK [init] failed, initResp is NULL");
                        return;
                    }
                    LoggerU.i("initResp:" + initResp.toString());
                    // An update dialog appears only when the reply carries a non-empty updateUrl,
                    // and it is always marked as forced.
                    if (initResp.getUpdateConfig() != null && !TextUtils.isEmpty(initResp.getUpdateConfig().updateUrl)) {
                        final GameUSDKUpdateDialog updateDialog = new GameUSDKUpdateDialog(getContext());
                        updateDialog.show();
                        updateDialog.setForce(true);
                        updateDialog.setUpdateUrl(initResp.getUpdateConfig().updateUrl);
                        updateDialog.setUpdateMessage(initResp.getUpdateConfig().updateMsg + "");
                    }
                    if (initResp.getNoticeConfig() != null && !TextUtils.isEmpty(initResp.getNoticeConfig().msg)) {
                        // A notice is shown only when its msg is non-empty, and its title falls
                        // back to a fixed default when the reply gives none.
                        String title = TextUtils.isEmpty(initResp.getNoticeConfig().title) ? "公告" : initResp.getNoticeConfig().title;
                        final GameUSDKNoticeDialog noticeDialog = new GameUSDKNoticeDialog(getContext());
                        noticeDialog.show();
                        noticeDialog.setTitle(title);
                        noticeDialog.setMsg("" + initResp.getNoticeConfig().msg);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String msg) {
                LoggerU.e("GameUSDK [init] failed,code:" + code + ",msg:" + msg);
            }

            @Override
            public void onNetError(String msg) {
                LoggerU.e("GameUSDK [init] failed,msg:" + msg);
            }
        };
        //初始化参数
        String jsonString = JSON.toJSONString(initParams);
        // Round-trips initParams through JSON to turn its serialised fields into the string map
        // that the POST takes.
        HashMap<String, String> params = JSONObject.parseObject(jsonString, new TypeReference<HashMap<String, String>>() {
        });
        // Nothing after this call uses the callback's result.
        task.post(url, params, callback);
        //-init plugins
        initPlugs();
        // - call user plugin init
        GameUProxyUser.getInstance().init(context, listener);
    }


    /**
     * 初始化设备信息
     */
    private void initDeviceInfo() {
        //首次激活
        if (DBUtil.getBoolean(getContext(), "db_usdk_game", "key_is_first", true)) {
            // The key defaults to true, so only the first init on a device clears it and stores
            // the launch time in whole seconds; for example, 12345678 ms is stored as "12345".
            // Device info is reported on every init.
            DBUtil.setBoolean(getContext(), "db_usdk_game", "key_is_first", false);
            //初始化 记录初始化时间
            DBUtil.setString(getContext(), "db_usdk_game", "key_first_launch_time",
                    System.currentTimeMillis() / 1000 + "");
        }
        //初始化设备数据
        DataReportManager.getInstance().reportDeviceInfo(getContext());
    }


    /**
     * Plugin init
     */
    private void initPlugs() {
        // Loads the user proxy, then the pay proxy, at most once per process, since the flag lives
        // in the singleton.
        if (!isPluginLoaded) {
            GameUProxyUser.getInstance().initPlugin();
            GameUProxyPay.getInstance().initPlugin();
            isPluginLoaded = true;
        }
    }

    /**
     * Returns the parsed config. As side effects, it sets pid and pushes a channel built from
     * channel.cfg to DataReportManager. The listener is not used.
     */
    public GameUParams initConfigFromAssets(Context context, final GameUInitListener listener) {
        Map<String, String> keysValue = SDKTools.getAssetPropConfig(context, PluginFactory.CONFIG_FILE_NAME_PARAMS);
        this.gameUParams = new GameUParams(keysValue);
        //pid must be here
        this.pid = this.gameUParams.getString("UNION_PID");
        // An empty or missing UNION_PID falls back to PID_DEFAULT, so pid is never empty after
        // this.
        if (TextUtils.isEmpty(this.pid)) {
            this.pid = PID_DEFAULT;
            LoggerU.e("pid not config, DEFAULT value be set ! => " + pid);
        }
        LoggerU.i("pid  => " + pid);
        //Load channel defined in file
        GameUChannel channel = new GameUChannel();
        Properties props = SDKTools.readPropertites(context, "channel.cfg");
        // Without channel.cfg, each field takes the value after the ?; otherwise, each missing key
        // takes the second getProperty argument.
        channel.third_platform = props == null ? "" : props.getProperty("THIRD_PLATFORM", "");
        channel.pt_code = props == null ? "h5yx" : props.getProperty("PT_CODE", "h5yx");
        channel.browser = props == null ? "" : props.getProperty("BROWSER", "");
        channel.plat_form = props == null ? "jhsdk" : props.getProperty("PLAT_FORM", "h5sdk");

        channel.referer_type = props == null ? "h503" : props.getProperty("REFERER_TYPE", "h503");
        // Reads pid through the singleton, which was set just above. So with no UNION_PID and no
        // REFERER, referer becomes "37h5".
        channel.referer = props == null ? GameUSDK.getInstance().getPlatformId() : props.getProperty("REFERER", GameUSDK.getInstance().getPlatformId());

        channel.referer_param = props == null ? "jhsdk" : props.getProperty("REFERER_PARAM", "jhsdk");
        channel.ad_param = props == null ? "jhsdk" : props.getProperty("AD_PARAM", "jhsdk");
        channel.ad_type = props == null ? "" : props.getProperty("AD_TYPE", "");

        DataReportManager.getInstance().setGameChannel(channel);
        return this.gameUParams;
    }

    public void initParamsFromMetaData(Context context, final GameUInitListener listener) {
        try {
            PackageManager pm = context.getPackageManager();
            // Any failure in this block, including a null metaData bundle when the manifest
            // declares none, is rethrown as IllegalArgumentException.
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // SDK.GAMEID is read as an int and turned into text, so app id 1001 gives "1001". An
            // absent key leaves it empty.
            appId = ai.metaData.containsKey("SDK.GAMEID") ? ai.metaData.getInt("SDK.GAMEID") + "" : "";
            appKey = ai.metaData.getString("SDK.APPKEY");
            if (TextUtils.isEmpty(appId)) {
                listener.initFail(-1, "SQH5SDK.appid must define in metaData");
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("SDK.GAMEID must define in metaData");
        }
        LoggerU.d("initParamsFromMetaData -> id:" + appId);
    }

    //Get game params by config
    public GameUParams getParams() {
        // Null until initConfigFromAssets has run.
        return gameUParams;
    }

    /**
     * Starts as an empty GameUser, so it stays non-null unless setGameUser is given null.
     */
    public GameUser getGameUser() {
        return gameUser;
    }

    public void setGameUser(GameUser gameUser) {
        this.gameUser = gameUser;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppId() {
        return appId;
    }

    @Override
    public void pay(final Context context, final GameUOrder order, final GameUPayListener listener) {
        // Payment is the only call routed to GameUProxyPay; the other plugin calls go to
        // GameUProxyUser.
        GameUProxyPay.getInstance().pay(context, order, listener);
    }

    @Override
    public void login(Context context, GameULoginListener listener) {
        GameUProxyUser.getInstance().login(context, listener);
    }

    @Override
    public void logout(Context context, GameULogoutListener listener) {
        GameUProxyUser.getInstance().logout(context, listener);
    }

    @Override
    public void reportData(GameUGameData gameInfo) {
        GameUProxyUser.getInstance().reportData(gameInfo);
    }

    @Override
    public void exit(final Context context, GameUExitListener listener) {
        GameUProxyUser.getInstance().exit(context, listener);
    }

    @Override
    public void postGiftCode(String giftCode) {
        GameUProxyUser.getInstance().postGiftCode(giftCode);
    }

    @Override
    public void queryAntiAddiction() {
        GameUProxyUser.getInstance().queryAntiAddiction();
    }

    @Override
    public void realNameRegister() {
        GameUProxyUser.getInstance().realNameRegister();
    }

    @Override
    public void performFeature(int featureId) {
        GameUProxyUser.getInstance().performFeature(featureId);
    }

    /**
     * The activity lifecycle, result and permission callbacks below are forwarded unchanged to the
     * user plugin proxy.
     */
    @Override
    public void onStart() {
        GameUProxyUser.getInstance().onStart();
    }

    @Override
    public void onPause() {
        GameUProxyUser.getInstance().onPause();
    }

    @Override
    public void onResume() {
        GameUProxyUser.getInstance().onResume();
    }

    @Override
    public void onNewIntent(Intent intent) {
        GameUProxyUser.getInstance().onNewIntent(intent);
    }

    @Override
    public void onStop() {
        GameUProxyUser.getInstance().onStop();
    }

    @Override
    public void onDestroy() {
        GameUProxyUser.getInstance().onDestroy();
    }

    @Override
    public void onRestart() {
        GameUProxyUser.getInstance().onRestart();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        GameUProxyUser.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        GameUProxyUser.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        GameUProxyUser.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    private Context mContext;

    /**
     * Holds the context last passed to init or setContext, and is null before either has run.
     */
    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        this.mContext = context;
    }

    /**
     * Returns the configured pid, or PID_DEFAULT once initConfigFromAssets has run. Before that,
     * it is PID_DEFAULT from the field initialiser.
     */
    public String getPlatformId() {
        return pid;
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        // Reports every method name as unsupported.
        return false;
    }


}
