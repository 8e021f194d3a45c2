/*
 * Bridges a script-driven game page and the WXinSDK platform SDK: the script side sends JSON
 * requests that CallFromNative routes by their integer funcid, and results flow back through
 * CallToNative, which stamps a msgid and runs the JSON via MainActivity._ins.RunJS. realInitSDK
 * must run first, because it registers the login, real-name and logout listeners that later
 * produce the REC_ replies, and then starts SDK init. Every SDK call uses the shared static
 * MainActivity._ins as its activity, and a single lazily created instance is reached through
 * getInstance. The rest of the class forwards activity lifecycle events to the SDK one for one.
 */
package com.calbevo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.calbevo.brige.EnumBrige;
import com.lingwan.baselibrary.interfaces.LWCallBackListener;
import com.lingwan.baselibrary.utils.LogUtils;
import com.lingwan.lssuedsdk.bean.params.GameRoleParams;
import com.lingwan.lssuedsdk.bean.params.PayParams;
import com.wx.fx.core.WXinSDK;
import com.wx.fx.core.interfaces.CallBackListener;
import com.wx.fx.core.interfaces.LogoutCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class PXPopcornieSDK {
    /**
     * Created by the first getInstance call and returned unchanged afterwards; being public, it
     * can also be assigned directly.
     */
    public static PXPopcornieSDK Ins;

    public static PXPopcornieSDK getInstance() {
        if (Ins == null) {
            Ins = new PXPopcornieSDK();
        }

        return Ins;
    }


    /**
     * Request codes (REQ_) arrive in the funcid of incoming JSON, and reply codes (REC_) go out in
     * the funcid of outgoing JSON. REQ_LOGIN_CALLBACK and REQ_QUIT are also incoming requests
     * despite their names.
     */
    public final int REQ_LOGIN = 1;
    public final int REC_LOGIN_SUC = 2;
    public final int REC_LOGIN_FAIL = 3;

    public final int REQ_LOGOUT = 10;
    public final int REC_LOGOUT_SUC = 11;
    public final int REC_LOGOUT_FAIL = 12;

    public final int REQ_BACK = 13;

    public final int REQ_PAY = 30;
    public final int REC_PAY_SUC = 31;
    public final int REC_PAY_FAIL = 32;

    public final int REQ_REPORT = 40;

    public final  int REQ_LOGIN_CALLBACK = 60;

    public final  int REQ_QUIT = 50;

    /**
     * Set only when a login reports is_bind_ID_card as "0", and overwritten on each such login, so
     * it holds the listener most recently registered with the SDK.
     */
    private LWCallBackListener realNameCallback;


    /**
     * realInitSDK runs before the SDK's own onCreate, so the account, logout and init listeners
     * are already registered when the SDK starts.
     */
    public void onCreate(Bundle savedInstanceState) {
        Log.d("SDKTAG", "SDK\u521d\u59cb\u5316\u8bf7\u6c42");
        realInitSDK();
        WXinSDK.getInstance().onCreate(MainActivity._ins, savedInstanceState);
    }

    public void realInitSDK() {
        //设置登录回调
        WXinSDK.getInstance().setAccountCallBackLister(MainActivity._ins, new CallBackListener() {
            @Override
            public void onSuccess(Object o) {
                WXinSDK.getInstance().showFloatView(MainActivity._ins);
                Log.d("WXSDK====\u767b\u5f55\u8fd4\u56de", o.toString());

                JSONObject json;
                try {
                    // If parsing fails, json is left null, and the optString calls below then
                    // throw inside this callback.
                    json = new JSONObject(o.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                    json = null;
                }

                // optString yields an empty string for a missing key, so is_bind_ID_card must be
                // exactly "0" for the real-name listener to be registered below; a missing key
                // leaves it unset.
                String isBind = json.optString("is_bind_ID_card");
                String userId = json.optString("user_id");
                String uid = json.optString("uid");
                String authorizeCode = json.optString("authorize_code");
                String isBindIdCard = json.optString("is_bind_ID_card");
                String isAdult = json.optString("is_adult");
                String xxGameId = json.optString("xx_game_id");
                String xxGameSecret = json.optString("xx_game_secret");
                String channel = json.optString("channel");
                String extInfo = json.optString("ext_info");

                try {
                    JSONObject map = new JSONObject();
                    // The reply's uid is filled from the SDK's user_id field. The SDK's own uid
                    // value is read above but never sent.
                    map.put("uid", userId);
                    map.put("authorize_code", authorizeCode);
                    map.put("is_bind_ID_card",isBindIdCard);
                    map.put("is_adult",isAdult);
                    map.put("xx_game_id",xxGameId);
                    map.put("xx_game_secret",xxGameSecret);
                    map.put("ext_info",extInfo);
                    map.put("channel",channel);
                    // funcid is added last, so the script side receives the nine login fields plus
                    // funcid, and CallToNative adds msgid.
                    map.put("funcid", REC_LOGIN_SUC);
                    CallToNative(map);
                } catch (Exception ex) {

                }

                // Example: a login result with is_bind_ID_card "0" registers a listener that only
                // logs the real-name result and ignores failures, while "1" registers nothing.
                if (isBind.equals("0")) {
                    realNameCallback = new LWCallBackListener() {

                        @Override
                        public void onSuccess(Object o) {
                            Log.i("\u5b9e\u540d\u4fe1\u606f", o.toString());
                        }

                        @Override
                        public void onFailure(int i, String s) {
                        }
                    };
                    //设置实名认证回调
                    WXinSDK.getInstance().setRealNameCallbackListener(MainActivity._ins, realNameCallback);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                // Code 104 reopens the login screen at once. Every other failure is replied to the
                // script side as REC_LOGIN_FAIL with the SDK's code and message.
                if (i == 104) {
                    LogUtils.d("\u56de\u5230\u6e38\u620f\u767b\u5f55\u9875\u9762");
                    WXinSDK.getInstance().login(MainActivity._ins, null);
                } else {
                    try {
                        JSONObject map = new JSONObject();
                        map.put("funcid", REC_LOGIN_FAIL);
                        map.put("code", i);
                        map.put("msg", s);
                        CallToNative(map);
                    } catch (Exception ex) {

                    }
                }
            }
        });
        //设置注销回调
        WXinSDK.getInstance().setLogoutCallback(new LogoutCallback() {
            @Override
            public void logout() {
                try {
                    JSONObject map = new JSONObject();
                    map.put("funcid", REC_LOGOUT_SUC);
                    CallToNative(map);
                } catch (Exception ex) {

                }
            }
        });
        //初始化
        WXinSDK.getInstance().init(MainActivity._ins, true, new LWCallBackListener() {
            // On success, only empty message 1 is sent to the activity's handler; nothing is
            // replied to the script side here.
            @Override
            public void onSuccess(Object o) {
                Log.d("SDKTAG", "SDK\u521d\u59cb\u5316\u6210\u529f");
                Log.d("devtag", o.toString());
                MainActivity._ins.myHandler.sendEmptyMessage(1);

            }

            @Override
            public void onFailure(int code, String msg) {
                Log.d("devtag", "code = " + code + "msg = " + msg);
                // On failure, a dialog is shown whose single button ends the game through
                // ExitGame. There is no retry path.
                AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity._ins);
                dialog.setTitle("\u521d\u59cb\u5316\u5931\u8d25");
                dialog.setMessage("\u8bf7\u8054\u7cfb\u5f00\u53d1\u5546");
                dialog.setNegativeButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        MainActivity._ins.ExitGame();
                    }
                });
                dialog.show();
                Log.d("SDKTAG", "\u521d\u59cb\u5316\u5931\u8d25\uff0ccode:" + code + ",msg:" + msg);
            }
        });
    }

    /**
     * Every key counts toward length, funcid included. With keys present, it passes access_token,
     * user_id and user_name to initUserInfo; a missing one throws a JSONException that is only
     * printed. An empty object logs the user out instead.
     */
    private void secondaryValidation(JSONObject obj){
        try{
            if (obj.length() > 0) {

                WXinSDK.getInstance ().initUserInfo(MainActivity._ins,obj.getString("access_token"),obj.getString("user_id"), obj.getString("user_name"));
            } else {

                WXinSDK.getInstance().logout(MainActivity._ins);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * A missing or non-integer funcid throws and is swallowed, and an unmatched funcid does
     * nothing, so the caller gets no reply in either case. REQ_LOGOUT and REQ_BACK end in
     * identical SDK calls.
     */
    public void CallFromNative(JSONObject obj) {
        try {
            Log.d("SDKTAG", "\u8bf7\u6c42SDK+obj" + obj.toString());
            int actionID = obj.getInt("funcid");

            if (actionID == REQ_QUIT) {
                this.onQuitGame();
            }
            else if(actionID == this.REQ_LOGIN){
                //请求登陆
                onLogin();
            }
            else if (actionID == this.REQ_LOGOUT) {
                this.onLogout();
            } else if (actionID == this.REQ_PAY) {
                //请求支付
                this.onPay(obj);
            }
            else if (actionID == this.REQ_REPORT){
                this.onReportData(obj);
            }
            else if (actionID == this.REQ_LOGIN_CALLBACK){
                this.secondaryValidation(obj);
            }
            else if (actionID == this.REQ_BACK){
                this.onBack();
            }
        } catch (Exception ex) {

        }
    }

    public void CallToNative(JSONObject obj) {
        try {
            // Every message to the script side is stamped with msgid REC_PLATFORM. This overwrites any
            // msgid the caller set.
            obj.put("msgid", EnumBrige.REC_PLATFORM);
            // Failures in put or RunJS are swallowed, so a reply that cannot be delivered is
            // dropped without any log.
            MainActivity._ins.RunJS(obj.toString());
        } catch (Exception ex) {

        }
    }


    private void showTrigAntiIndulgence(int totalOnlineDuration,LWCallBackListener regIndulgeCallbacklListener){
        WXinSDK.getInstance ().showTrigAntiIndulgence(MainActivity._ins,totalOnlineDuration,regIndulgeCallbacklListener);
    }

    private void onBackGameEntranceBefore(){
        WXinSDK.getInstance ().onBackGameEntranceBefore();
    }

    /**
     * Used both for the REQ_QUIT request and for the hardware back key in onKeyDown; any exception
     * from exit is ignored.
     */
    private void onQuitGame() {
        try {
            Log.d("SDKTAG", "\u9000\u51fa\u6e38\u620f");
            WXinSDK.getInstance ().exit(MainActivity._ins);
        } catch (Exception ex) {

        }
    }

    public void onLogin() {
        Log.d("SDKTAG", "SDK\u767b\u9646\u8bf7\u6c42");
        //调用登录接口
        WXinSDK.getInstance ().login(MainActivity._ins,null);
    }

    /**
     * Logs out first and then calls onBackGameEntranceBefore; the logout listener from realInitSDK
     * is what sends REC_LOGOUT_SUC to the script side.
     */
    public void onBack() {
        Log.d("SDKTAG", "\u9000\u51fa\u6e38\u620f\u754c\u2faf\u7136\u540e\u9700\u8981\u91cd\u65b0\u8fdb\u2f0a\u6e38\u620f");
        WXinSDK.getInstance ().logout(MainActivity._ins);

        WXinSDK.getInstance ().onBackGameEntranceBefore ();
    }

    private void onLogout() {
        Log.d("SDKTAG", "\u9000\u51fa\u6e38\u620f\u754c\u2faf\u7136\u540e\u9700\u8981\u91cd\u65b0\u8fdb\u2f0a\u6e38\u620f");
        WXinSDK.getInstance ().logout(MainActivity._ins);

        WXinSDK.getInstance ().onBackGameEntranceBefore ();
    }


    //region --------------- 角色上报 ---------------
    /**
     * 角色信息上报
     */
    private void onReportData(JSONObject obj) {
        // Any missing or wrongly typed key throws and aborts the report, with only a log line and
        // no reply to the script side. dataType, roleCreateTime and roleUpLevelTime must be
        // numeric, since they are read with getInt and getLong.
        try {
            Log.d("SDKTAG", "\u5f00\u59cb\u4e0a\u62a5");
            GameRoleParams params = new GameRoleParams();
            params.setReportType(obj.getInt("dataType"));
            params.setRoleId(obj.getString("gameRoleID")); //角色id
            params.setRoleName(obj.getString("gameRoleName")); //角色名
            params.setRoleLevel(obj.getString("gameRoleLevel")); //角色等级
            // Union name, balance, battle power and total recharge are fixed values and are never
            // read from the request.
            params.setRoleUnionName("\u65e0"); //公会名
            params.setServerId(obj.getString("serverID")); //服务器id
            params.setServerName(obj.getString("serverName")); //服务器名字
            params.setRoleCreateTime(obj.getLong("roleCreateTime")); //角色创建时间
            params.setRoleVipLevel(obj.getString("vipLevel")); //vip等级
            params.setRoleUpLevelTime(obj.getLong("roleUpLevelTime"));
            params.setRoleBalance(0f); //角色游戏币数量
            params.setBattle_power("0"); //角色战斗力
            params.setTotal_recharge(0); //角色总充值
            params.setServerCreatedTime(obj.getString("serverCreatedTime")); //当前服务器创建时间
            WXinSDK.getInstance ().submitRoleInfo(MainActivity._ins,params);
        } catch (Exception ex) {
            Log.d("SDKTAG", "\u4e0a\u62a5\u51fa\u9519");
        }
    }
    //endregion



    /**
     * SDK 支付
     */
    private void onPay(JSONObject obj) {
        // A missing or wrongly typed field throws before pay is called, so the order is never
        // started and the script side gets no REC_PAY_FAIL, only a log line.
        try {
            Log.d("SDKTAG", "SDK\u5145\u503c\u8bf7\u6c42");
            PayParams params = new PayParams();
            // 通过自身平台生成的订单
            params.setGorder(obj.getString("cpOrderID"));
            // 游戏中的区服id
            params.setServerID(String.valueOf(obj.getInt("serverID")));
            params.setServerName(obj.getString("serverName"));
            // 游戏中的角色id
            params.setRoleID(obj.getString("gameRoleID"));

            // The incoming key is token, not access_token.
            params.setAccessToken(obj.getString("token"));

            // 游戏中角色等级
            params.setRoleLevel(obj.getString("gameRoleLevel"));
            // VIP等级
            params.setRoleVipLevel(obj.getString("vipLevel"));
            // 游戏中角色名称
            params.setRoleName(obj.getString("gameRoleName"));
            // 人民币金额，以分为单位
            params.setMoney((int) Math.round(obj.getDouble("amount") * 100));
            // 游戏中虚拟货币的比例
            params.setRate(100);
            // 商品描述
            params.setProductDesc(obj.getString("goodsDesc"));
            // 商品id
            params.setProductId(obj.getString("goodsID"));
            // 具体商品的名称
            params.setProductName(obj.getString("goodsName"));

            params.setProductNumber("1");
            params.setNotifyUrl(obj.getString("backurl"));
            WXinSDK.getInstance ().pay(MainActivity._ins, params, new LWCallBackListener() {
                @Override
                public void onSuccess(Object o) {
                    try {
                        JSONObject map = new JSONObject();
                        map.put("funcid", REC_PAY_SUC);
                        CallToNative(map);
                    } catch (Exception ex) {

                    }
                }

                @Override
                public void onFailure(int i, String s) {
                    try {
                        JSONObject map = new JSONObject();
                        map.put("funcid", REC_PAY_FAIL);
                        // The failure reply always carries code 1, whatever code the SDK reports;
                        // only the SDK's message passes through.
                        map.put("code", 1);
                        map.put("msg", s);
                        CallToNative(map);
                    } catch (Exception ex) {

                    }
                }
            });

        } catch (Exception ex) {
            Log.d("SDKTAG", "\u652f\u4ed8\u62a5\u9519");
        }
    }


    /**
     * Each lifecycle method below hands the event and its arguments to the SDK's method of the
     * same role, with MainActivity._ins as the activity.
     */
    protected void onStart(){
        WXinSDK.getInstance ().onStart (MainActivity._ins);
    }

    public void onRestart(){
        WXinSDK.getInstance().onRestart(MainActivity._ins);
    }

    protected void onResume(){
        WXinSDK.getInstance ().onResume (MainActivity._ins);
    }

    protected void onPause(){
        WXinSDK.getInstance ().onPause (MainActivity._ins);
    }

    protected void onStop(){
        WXinSDK.getInstance ().onStop (MainActivity._ins);
    }

    protected void onDestroy(){
        WXinSDK.getInstance ().onDestroy (MainActivity._ins);
    }

    public void onNewIntent(Intent intent){

        WXinSDK.getInstance ().onNewIntent (MainActivity._ins,intent);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data){

        WXinSDK.getInstance ().onActivityResult (MainActivity._ins,requestCode,resultCode,data);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        WXinSDK.getInstance ().onConfigurationChanged (MainActivity._ins,newConfig);
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults){
        // The method name here lacks the s of the SDK's onRequestPermissionsResult, so callers
        // must use this spelling.
        WXinSDK.getInstance ().onRequestPermissionsResult (MainActivity._ins,requestCode,permissions,grantResults);
    }

    public void onWindowFocusChanged(boolean hasFocus){
        WXinSDK.getInstance ().onWindowFocusChanged (MainActivity._ins,hasFocus);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Only the down action of the back key starts the SDK exit flow, so its matching up event
        // does not repeat it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            onQuitGame();
        }
        // Returns false in every case, so the key event is always reported as not consumed, even
        // after onQuitGame runs.
        return false;
    }

    protected void onSaveInstanceState(Bundle outState){
        WXinSDK.getInstance ().onSaveInstanceState(MainActivity._ins,outState);
    }

    /**
     * Unlike onKeyDown, this leaves the back-button handling to the SDK and sends nothing to the
     * script side.
     */
    public void onBackPressed() {
        WXinSDK.getInstance().onBackPressed(MainActivity._ins);
    }

}
