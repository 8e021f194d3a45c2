/*
 * Provides the shared base for channel platform integrations: the public init, login and pay entry
 * points run common checks and server calls, then hand off to abstract hooks that each subclass
 * implements. Init needs a switch-account listener already set on GameUSDK before initPlatform
 * runs. Login goes from loginPlatform, where a subclass gets a channel user, to loginVerifyToken,
 * which posts it to the login server, to loginSuccess, which builds a GameUser and stores it on
 * GameUSDK. Pay needs a logged-in user, posts an order to the pay server, then passes the returned
 * order id and pdata to payPlatform.
 */
package com.game.usdk.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.game.usdk.GameUSDK;
import com.game.usdk.interfaces.IGamePayPluginApi;
import com.game.usdk.interfaces.IGameUserPluginApi;
import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.listener.GameUSwitchAccountListener;
import com.game.usdk.manager.DataReportManager;
import com.game.usdk.model.GameUDeviceInfo;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUPlatformUser;
import com.game.usdk.model.GameUReqOfOrder;
import com.game.usdk.model.GameUReqOfVerifyToken;
import com.game.usdk.model.GameURespOfVerify;
import com.game.usdk.model.GameUser;
import com.game.usdk.xutils.http.GameSDKCallback;
import com.game.usdk.xutils.http.HttpTask;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.utils.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

/** sdk 平台集成接口超类 */
public abstract class Platform implements IGameUserPluginApi, IGamePayPluginApi {

  /**
   * Static, so every Platform instance shares the pdata from the most recent successful token
   * verification; it is written in loginSuccess.
   */
  protected static String verifyTokenExtdata; // verifyToken返回数据pdata
  /**
   * Static and sent as the pdata field of every order request built in pay; it starts as an empty
   * string rather than null.
   */
  protected static String payExtData = ""; // pay支付上传数据pdata
  /**
   * Overwritten with the passed context by each init, login and pay call; reportData and subclass
   * lifecycle hooks use whichever context was stored last.
   */
  protected Context platformContext; // 该平台 sdk 所需 context
  /**
   * Copied from GameUSDK in init, which stops before initPlatform when it is null.
   */
  protected GameUSwitchAccountListener switchAccountListener;

  public Platform(Context context) {
    this.platformContext = context;
  }

  /**
   * 是否支持某属性
   *
   * @param flag 属性值
   * @return boolean
   */
  @Override
  public boolean isSupportMethod(String flag) {
    // Reports every flag as supported; a subclass can override this to narrow it.
    return true;
  }

  /**
   * sdk 初始化
   *
   * @param context context
   * @param listener listener
   */
  @Override
  public void init(Context context, GameUInitListener listener) {
    LoggerU.i("[Platform] => " + "init");
    this.platformContext = context;
    // The listener must be registered on GameUSDK before init; otherwise init reports initFail
    // with code -1 and initPlatform is never reached.
    switchAccountListener = GameUSDK.getInstance().getSwitchAccountListener();
    if (switchAccountListener == null) {
      Log.e("GameUSDK", "[init] failed,请在init接口前设置切换账号回调，参考： GameUSDK.getInstance().setSwitchAccountListener()");
      listener.initFail(-1, "请在init接口前设置切换帐号回调，详见文档");
      return;
    }
    initPlatform(context, listener);
  }

  /**
   * Subclass hook for the channel SDK's own initialization, reached only after the switch-account
   * check passes.
   */
  protected abstract void initPlatform(Context context, GameUInitListener listener);

  /**
   * 登录
   *
   * @param context context
   * @param listener listener
   */
  @Override
  public void login(Context context, GameULoginListener listener) {
    LoggerU.i("[Platform] => " + "login");
    this.platformContext = context;
    loginPlatform(context, listener);
  }

  /**
   * Subclass hook for channel login; the shown subclass ends it by handing the channel user to
   * loginVerifyToken.
   */
  protected abstract void loginPlatform(Context mContext, GameULoginListener loginListener);

  /**
   * 验证SDK发来的 token， 游戏服务器验证是否有效
   *
   * @param context context
   * @param platformUser 渠道参数
   * @param loginListener loginListener
   */
  protected void loginVerifyToken(
      final Context context,
      GameUPlatformUser platformUser,
      final GameULoginListener loginListener) {
    LoggerU.i("[Platform] => " + "loginVerifyToken");
    // A null channel user fails immediately with code -1, before any request is built.
    if (platformUser == null) {
      loginListener.loginFail(-1, "第三方用户信息不能为空");
      return;
    }

    String domain = "https://login.example/index.php?c=sdk-login&a=act_login";

    HttpTask httpTask = new HttpTask(context);
    // The request object is serialized to JSON and read back as a flat string map, so each of its
    // fields, including puid, pdata and ptoken from the channel user, becomes a post parameter.
    GameUReqOfVerifyToken reqOfVerifyToken = new GameUReqOfVerifyToken(context);
    reqOfVerifyToken.puid = platformUser.getPuid();
    reqOfVerifyToken.pdata = platformUser.getPdata();
    reqOfVerifyToken.ptoken = platformUser.getPtoken();
    String json_str = JSON.toJSONString(reqOfVerifyToken);
    HashMap<String, String> map =
        JSONObject.parseObject(json_str, new TypeReference<HashMap<String, String>>() {});

    httpTask.post(
        domain,
        map,
        new GameSDKCallback() {

          @Override
          public void onSuccess(String data, String msg) {
            // The response body goes to loginSuccess; both the server-error and network-error
            // paths report loginFail with code -1, so the server's own error code is not passed
            // on.
            Platform.this.loginSuccess(data, loginListener);
          }

          @Override
          public void onError(int code, String msg) {
            loginListener.loginFail(-1, msg);
          }

          @Override
          public void onNetError(String errorMsg) {
            loginListener.loginFail(-1, errorMsg);
          }
        });
  }

  /**
   * An empty body leaves verifyResp null and ends in loginFail; a response without userinfo also
   * fails. On success the GameUser takes uid, puid and login_account from userinfo and uses
   * app_pst as its token.
   */
  protected void loginSuccess(String response_data, GameULoginListener loginListener) {
    LoggerU.i("loginSuccess,data:" + response_data);
    GameURespOfVerify verifyResp = null;
    if(!TextUtils.isEmpty(response_data)){
      verifyResp = JSON.parseObject(response_data, GameURespOfVerify.class);
    }

    if (verifyResp == null) {
      loginListener.loginFail(-1, "数据异常，GameURespOfVerify 为空");
      LoggerU.e("GameURespOfVerify为空， 解析JSON错误");
      return;
    }

    if (verifyResp.getUserinfo() == null) {
      loginListener.loginFail(-1, "数据异常，Userinfo 为空");
      LoggerU.e("verifyResp.getUserinfo() is NULL !");
      return;
    }
    // 玩家信息
    GameUser user = new GameUser();
    user.setUid(verifyResp.getUserinfo().uid);
    user.setToken(verifyResp.getApp_pst());
    user.setPuid(verifyResp.getUserinfo().puid);
    user.setUname(verifyResp.getUserinfo().login_account);
    // The returned pdata is saved statically before the user is published, so code reacting to the
    // login already sees it.
    verifyTokenExtdata = verifyResp.getPdata();
    // The user is set on GameUSDK before the listener fires, so a loginSuccess handler can read it
    // back from GameUSDK.
    GameUSDK.getInstance().setGameUser(user);
    loginListener.loginSuccess(user);
  }

  /**
   * 创建订单
   *
   * @param context context
   * @param order order
   * @param listener listener
   */
  @Override
  public void pay(final Context context, final GameUOrder order, final GameUPayListener listener) {
    LoggerU.i("[Platform] => " + "pay");
    this.platformContext = context;

    // An empty or null uid means no login; pay then only shows a toast and returns, without
    // calling payFail.
    String userId = GameUSDK.getInstance().getGameUser().getUid();
    if (TextUtils.isEmpty(userId)) {
      ToastUtil.toast(context, "请先登录!");
      return;
    }
    String domain = "https://pay.example/index.php?c=order_android_sdk&a=create_order";

    HttpTask httpTask = new HttpTask(context);
    GameUReqOfOrder reqOfOrder = new GameUReqOfOrder();
    reqOfOrder.uid = GameUSDK.getInstance().getGameUser().getUid();
    // The appid field takes the platform id while game_id takes the app id.
    reqOfOrder.appid = GameUSDK.getInstance().getPlatformId();
    reqOfOrder.game_id = GameUSDK.getInstance().getAppId();
    reqOfOrder.order_no = order.getCpOrderId();
    reqOfOrder.money = order.getRealPayMoney();
    // Game coins are ratio times real money, truncated toward zero by the int cast: ratio 10 and
    // money 6 give 60, ratio 0.5 and money 3 give 1.
    reqOfOrder.game_coin = (int) (order.getRadio() * reqOfOrder.money);
    reqOfOrder.product_id = order.getProductId();
    reqOfOrder.subject = order.getProductName();
    reqOfOrder.actor_id = order.getRoleId();
    reqOfOrder.actor_name = order.getRoleName();
    // The server id is turned into a string by concatenation with an empty string.
    reqOfOrder.sid = "" + order.getServerId();
    reqOfOrder.sname = order.getServerName();
    reqOfOrder.ext = order.getExt();
    reqOfOrder.pdata = payExtData;
    reqOfOrder.time = order.getOrderTime();
    reqOfOrder.sign = order.getSign();
    reqOfOrder.referer = DataReportManager.getInstance().getGameChannel().referer;
    reqOfOrder.device_info = new GameUDeviceInfo(context).getDeviceInfo();
    String params_json = JSON.toJSONString(reqOfOrder);
    LoggerU.i("pay params_json:" + params_json);
    // Same JSON round trip as in login: the order request becomes a string map of post parameters.
    HashMap<String, String> params =
        JSONObject.parseObject(params_json, new TypeReference<HashMap<String, String>>() {});
    httpTask.post(
        domain,
        params,
        new GameSDKCallback() {
          @Override
          public void onSuccess(String data, String msg) {
            LoggerU.i("orderTask, onSuccess,data:" + data);
            // The success body is parsed as JSON; getString yields null for a missing order_id or
            // pdata, and those values go unchecked to payPlatform.
            JSONObject paramJobj = JSONObject.parseObject(data);
            String orderid_sdk = paramJobj.getString("order_id");
            final String pdata = paramJobj.getString("pdata");
            Platform.this.payPlatform(context, order, orderid_sdk, pdata, listener);
          }

          @Override
          public void onError(int code, String msg) {
            // Both failure paths report payFail with code -1 and only the message.
            LoggerU.e("pay onError, code:" + code + ",msg:" + msg);
            listener.payFail(-1, msg);
          }

          @Override
          public void onNetError(String errorMsg) {
            LoggerU.e("pay onNetError, msg:" + errorMsg);
            listener.payFail(-1, errorMsg);
          }
        });
  }

  /**
   * Subclass hook that runs the channel payment with the server's order id and pdata string.
   */
  protected abstract void payPlatform(
      Context context,
      GameUOrder order,
      String orderid_sdk,
      String payData,
      GameUPayListener listener);

  /**
   * Reverses a URL-encoded Base64 JSON payload: URL-decode, Base64-decode with NO_WRAP as UTF-8,
   * parse and re-serialize the JSON, then map it to a GameUOrder. Empty input or any exception
   * returns a blank GameUOrder instead of a partial one.
   */
  protected GameUOrder parsePayData(String payData) {
    LoggerU.i("origin payData:" + payData);
    GameUOrder orderObject = new GameUOrder();
    if (!TextUtils.isEmpty(payData)) {
      try {
        String enCodePayData = URLDecoder.decode(payData, "utf-8");
        String decodeJsonPayData = new String(Base64.decode(enCodePayData, Base64.NO_WRAP),"utf-8");
        String jsonPayDataStr = JSON.parse(decodeJsonPayData).toString();
        LoggerU.d("jsonPayDataStr:" + jsonPayDataStr);
        orderObject = JSON.parseObject(jsonPayDataStr, GameUOrder.class);
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return orderObject;
  }

  /**
   * 数据统计上报
   *
   * @param data data
   */
  @Override
  public void reportData(GameUGameData data) {
    LoggerU.i("[Platform] => " + "reportData");
    // Null data is ignored; otherwise the report goes out with the stored platformContext, not a
    // passed one.
    if (data == null) {
      return;
    }
    DataReportManager.getInstance().reportGameData(platformContext, data);
  }

  /**
   * cp 调游戏 sdk 退出
   *
   * @param context context
   * @param listener listener
   */
  @Override
  public void exit(Context context, GameUExitListener listener) {
    // Only logs; the listener is not called here, and the shown subclass reports exitSuccess from
    // its own dialog.
    LoggerU.i("[Platform] => " + "exit");
  }

  /**
   * cp 客户端调游戏 sdk 登出
   *
   * @param context context
   */
  @Override
  public void logout(Context context, GameULogoutListener listener) {
    // 1、 将 GUID 置空
    // 2、 将用户信息置空
    LoggerU.i("[Platform] => " + "logout");
    // Clears the report GUID and replaces the user with a fresh GameUser, which is the user that
    // pay's uid check then sees; the listener is not called here.
    DataReportManager.getInstance().GUID = "";
    GameUSDK.getInstance().setGameUser(new GameUser());
  }

  /**
   * 特定外部调用属性
   *
   * @param flag 标识
   */
  @Override
  public void performFeature(int flag) {
    // Only logs the flag; subclasses override to act on it.
    LoggerU.i("[Platform] => " + "performFeature:" + flag);
  }

  /**
   * 查询防沉迷信息
   */
  @Override
  public void queryAntiAddiction() {}

  /**
   * 实名注册接口（仅部分平台使用）
   */
  @Override
  public void realNameRegister() {}

  /**
   * Activity 生命周期
   *
   * @param activity activity
   * @param savedInstanceState savedInstanceState
   */
  @Override
  public void onCreate(Activity activity, Bundle savedInstanceState) {
    // Forwards to the deprecated Bundle-only overload, so a subclass overriding only that overload
    // still receives the call.
    onCreate(savedInstanceState);
  }

  /**
   * Activity 生命周期
   *
   * @param savedInstanceState savedInstanceState
   */
  @Deprecated
  public void onCreate(Bundle savedInstanceState) {}

  /**
   * Activity 生命周期
   */
  @Override
  public void onStart() {}

  /**
   * Activity 生命周期
   */
  @Override
  public void onRestart() {}

  /**
   * Activity 生命周期
   */
  @Override
  public void onResume() {}

  /**
   * Activity 生命周期
   */
  @Override
  public void onPause() {}

  /**
   * Activity 生命周期
   */
  @Override
  public void onStop() {}

  /**
   * Activity 生命周期
   */
  @Override
  public void onDestroy() {}

  /**
   * 横竖屏切换时回调
   *
   * @param newConfig newConfig
   */
  @Override
  public void onConfigurationChanged(Configuration newConfig) {}

  /**
   * 在当前Activity被其他Activity覆盖时会收到回调，onActivityResult 方法
   *
   * @param requestCode requestCode
   * @param resultCode resultCode
   * @param data data
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {}

  /**
   * 静态 onActivityResult 回调
   *
   * @param requestCode requestCode
   * @param resultCode resultCode
   * @param data data
   */
  public static void onActivityResultStatic(int requestCode, int resultCode, Intent data) {}

  /**
   * Activity onNewIntent 回调
   *
   * @param intent intent
   */
  @Override
  public void onNewIntent(Intent intent) {}

  /**
   * 权限申请结果回调
   *
   * @param requestCode requestCode
   * @param permissions permissions
   * @param grantResults grantResults
   */
  @Override
  public void onRequestPermissionResult(
      int requestCode, String[] permissions, int[] grantResults) {}

  /**
   * 提交兑换码，如果不需要可不做实现
   *
   * @param code code
   */
  @Override
  public void postGiftCode(String code) {}
}
