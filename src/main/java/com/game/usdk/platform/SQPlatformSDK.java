/*
 * Binds the base Platform flow to the SQGamesSDK channel SDK. Init starts the channel SDK and
 * registers a back-to-login callback that reports a logout through the switch-account listener.
 * Login takes the channel's app_pst token and login account and sends them through
 * loginVerifyToken; pay pulls a paydata string out of the server's pdata and hands it to the
 * channel pay call. Logout, role reporting and Activity lifecycle calls are forwarded to the
 * channel SDK, each casting the given or stored context to Activity, so that context must be an
 * Activity.
 */
package com.game.usdk.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.game.usdk.listener.GameUExitListener;
import com.game.usdk.listener.GameUInitListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameULogoutListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUPlatformUser;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.games37.h5gamessdk.SQGamesSDK;
import com.games37.h5gamessdk.SQSDKCallback;
import com.games37.h5gamessdk.model.UserInformation;
import com.games37.h5gamessdk.utils.util.CommonUtils;
import com.games37.h5gamessdk.utils.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class SQPlatformSDK extends Platform{

    public static final String TAG = "SQPlatformSDK";

    public SQPlatformSDK(Context context) {
        super(context);
    }

    @Override
    public void initPlatform(Context context, final GameUInitListener listener) {
        LoggerU.e("[SQPlatformSDK] init");

        Logger.setDebugLevel(4);
        // The channel SDK's onCreate is called here during init, since this class does not
        // override the onCreate hook.
        SQGamesSDK.getInstance().onCreate((Activity) context);
        SQGamesSDK.getInstance().sqSDKInit((Activity) context, new SQSDKCallback() {
            @Override
            public void onSuccess(int i, Bundle bundle) {
                // Success maps to initSuccess; failure reports initFail with code -1 and the
                // channel message, dropping the channel code.
                listener.initSuccess();
                Log.i(TAG, "初始化成功");
            }

            @Override
            public void onFailure(int code, String msg) {
                listener.initFail(-1, msg);
                Log.e(TAG, "初始化失败：" + msg);
            }
        });

        // When the channel SDK returns to its login view, the game is told the account logged out
        // via the switch-account listener; the base init reaches initPlatform only with that
        // listener set.
        SQGamesSDK.getInstance().sqSDKBackLoginViewListener(new SQSDKCallback() {
            @Override
            public void onSuccess(int i, Bundle bundle) {
                if (switchAccountListener != null) {
                    switchAccountListener.logoutSuccess();
                }
            }

            @Override
            public void onFailure(int i, String s) {
            }
        });
    }

    @Override
    public void loginPlatform(final Context context, final GameULoginListener listener) {
        SQGamesSDK.getInstance().sqSDKLogin((Activity) context, new SQSDKCallback() {
            @Override
            public void onSuccess(int i, Bundle bundle) {
                // The app_pst value from the callback bundle becomes the channel token, and the
                // login account of the channel SDK's current user becomes the puid sent for
                // verification.
                String pToken = bundle.getString("app_pst");
                LoggerU.i("37SDK登录成功,uid:" + UserInformation.getInstance().getmUser().getUid() + ",token:" + pToken);
                GameUPlatformUser pUser = new GameUPlatformUser(context);
                pUser.setPuid(UserInformation.getInstance().getmUser().getLogin_account());
                pUser.setPtoken(pToken);
                SQPlatformSDK.this.loginVerifyToken(context, pUser, listener);
            }

            @Override
            public void onFailure(int i, String s) {
                Log.e(TAG, "登录失败：" + s);
                // Channel login failure reports loginFail with code -1 and the channel message.
                listener.loginFail(-1, s);
            }
        });
    }

    @Override
    public void payPlatform(Context context, GameUOrder order, String orderid_sdk, String payData, final GameUPayListener listener) {
        LoggerU.i("sq data:" + payData);
        JSONObject jsonObject = null;
        String paydata = "";
        try {
            // payData must be a JSON object with a non-empty "paydata" string. A parse failure or
            // a missing key ends in a toast and payFail before the SDK is called.
            jsonObject = new JSONObject(payData);
            paydata = jsonObject.optString("paydata");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(paydata)) {
            CommonUtils.showToast(context, "支付参数 [payData] 异常");
            LoggerU.e("支付参数 [payData] 异常");
            listener.payFail(-1, "支付参数 [payData] 异常");
            return;
        }

        // Only the inner paydata string is passed to the channel pay call.
        SQGamesSDK.getInstance().sqSDKGamePay((Activity) context,
                paydata , new SQSDKCallback() {
                    @Override
                    public void onSuccess(int i, Bundle bundle) {

                    }

                    @Override
                    public void onFailure(int i, String s) {
                    }
                });
    }

    @Override
    public void logout(Context context, final GameULogoutListener listener) {
        // Base logout runs first, clearing the GUID and the GameUser before the channel SDK is
        // asked to log out, so local state is cleared even if the channel logout then fails.
        super.logout(context, listener);

        SQGamesSDK.getInstance().sqSDKLogout((Activity) context, new SQSDKCallback() {
            @Override
            public void onSuccess(int code, Bundle data) {
                //退出登录成功
                CommonUtils.showToast(context, "登出成功，再次点击登录将弹出登录界面");
                //登出游戏
                if (listener != null) {
                    listener.logoutSuccess();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                //退出登录失败
                if (listener != null){
                    // Unlike the other failure paths in this class, the channel's own error code
                    // is passed through.
                    listener.logoutFail(code, msg);
                }
            }
        });
    }

    @Override
    public void reportData(GameUGameData data) {
        // The base report to DataReportManager runs first; the same values are then copied as
        // strings into a Bundle for the channel SDK.
        super.reportData(data);
        Bundle bundle = new Bundle();
        //1、服务器Id
        bundle.putString("serverId", data.getZoneId());
        //2、服务器名称
        bundle.putString("serverName", data.getZoneName());
        //3、角色ID
        bundle.putString("roleId", data.getRoleId());
        //4、角色名称
        bundle.putString("roleName", data.getRoleName());
        //5、角色等级
        bundle.putString("roleLevel", data.getRoleLevel()+"");
        //6、角色游戏币余额
        bundle.putString("balance", data.getBalance()+"");
        //7、Vip等级
        bundle.putString("vipLevel", data.getVipLevel()+"");

        // Only types 1001, 1002 and 1003 set dataType in the bundle; 1004, 1005 and any other type
        // only log a warning, and the bundle without dataType is still reported below.
        switch (data.getDataType()) {
            case 1001:
                bundle.putInt("dataType", 1001);
                break;
            case 1002:
                bundle.putInt("dataType", 1002);
                break;
            case 1003:
                bundle.putInt("dataType", 1003);
                break;
            case 1004:
                LoggerU.w("data report type [GAMEDATA_TYPE_ROLE_UPDATE] don't support!");
                break;
            case 1005:
                LoggerU.w("data report type [GAMEDATA_TYPE_EXIT] don't support!");
                break;
            default:
                LoggerU.w("data report type [" + data.getDataType() + "] don't support!");
                break;
        }

        // Uses the stored platformContext as the Activity rather than a passed context.
        SQGamesSDK.getInstance().sqSDKReportRoleInfo((Activity) platformContext, bundle);
    }

    @Override
    public void exit(Context context, final GameUExitListener listener) {
        super.exit(context, listener);

        // Exit confirmation: the negative button reports exitSuccess, the positive button only
        // dismisses, so the listener hears nothing when the player stays.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("退出游戏");
        builder.setMessage("客官，不多玩一会吗？");
        builder.setNegativeButton("不玩了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 通知 GameUSDK 退出成功
                listener.exitSuccess();
            }
        });

        builder.setPositiveButton("继续玩", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Lifecycle calls reach the channel SDK with the last stored platformContext, after the
        // empty base hook.
        SQGamesSDK.getInstance().onPause((Activity) platformContext);
    }

    @Override
    public void onResume() {
        super.onResume();
        SQGamesSDK.getInstance().onResume((Activity) platformContext);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SQGamesSDK.getInstance().onDestroy((Activity) platformContext);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SQGamesSDK.getInstance().onActivityResult((Activity) platformContext, requestCode, resultCode, data);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The channel SDK's onNewIntent takes only the intent, with no Activity.
        SQGamesSDK.getInstance().onNewIntent(intent);
    }

    @Override
    public void onStart() {
        // The channel SDK is called before the base hook in onStart and onStop and after it
        // elsewhere; the base hooks are empty here.
        SQGamesSDK.getInstance().onStart((Activity) platformContext);
        super.onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        SQGamesSDK.getInstance().onRestart((Activity) platformContext);
    }

    @Override
    public void onStop() {
        SQGamesSDK.getInstance().onStop((Activity) platformContext);
        super.onStop();
    }
}
