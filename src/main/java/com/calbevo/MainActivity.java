/*
 * Hosts the game as a web page in a full-screen landscape WebView and forwards every lifecycle,
 * intent, permission and key callback to the PXPopcornieSDK singleton. Startup runs in steps.
 * OnInitIndexWebParams checks connectivity and requests boot parameters through PoolManager.
 * Message 4 on myHandler stores them in phpParams and calls InitIndexWebSuccess, which inflates
 * the layout, configures the WebView and loads the URL built from those parameters. The
 * constructor publishes the instance in _ins so PXBatteryControl can reach RunJS, which hands JSON
 * strings to the page's NativeUtil.CallFromPlatform.
 */
package com.calbevo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.calbevo.brige.AndroidJSBrige;
import com.calbevo.brige.EnumBrige;
import com.calbevo.notch.CommonUtils;
import com.calbevo.notch.RomUtils;
import com.calbevo.threadpool.CallbackListener;
import com.calbevo.threadpool.PoolManager;
import com.calbevo.util.SaveDataUtils;
import com.calbevo.webview.FlyWebViewClient;
import com.yzcw.aligames.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
    private WebView webView;
	public PXBatteryControl ctrlBattery;
	/**
	 * Set in the constructor, so it always refers to the most recently created instance;
	 * PXBatteryControl sends battery JSON through it.
	 */
	public static MainActivity _ins = null;
	public String reload_param;
	private boolean needAddIndex = false;
	private boolean isShowVersion = false;
	/**
	 * Boot parameters; startWebView reads its cdn, index and boot keys, and ReqConnect passes the
	 * whole object to the page.
	 */
	protected JSONObject phpParams;
	/**
	 * Static, and assigned only by hideBottomUIMenu on API 19 and above, where it holds the
	 * current activity window.
	 */
	public static Window window;

	public static String Tag= "Lxb";

    /**
     * Finishes the activity only for the positive button; any other button leaves it open.
     */
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                finish();
            }
        }
    };

	public MainActivity(){
		_ins = this;
	}
	protected void hideBottomUIMenu() {
		//隐藏虚拟按键，并且全屏
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
			View v = this.getWindow().getDecorView();
			v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			//for new api versions.
			window = this.getWindow();
			window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			View decorView = window.getDecorView();
			int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			decorView.setSystemUiVisibility(uiOptions);
			// Drawing the system bar backgrounds is what lets the transparent status bar colour
			// take effect.
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(Color.TRANSPARENT);
		}
	}
	/**
	 * Reloads whatever URL startWebView last loaded.
	 */
	public void ReloadGame(){
		webView.reload();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// No content view is set here; the layout is inflated only once boot parameters arrive, in
		// InitIndexWebSuccess. Battery control is created here so the screen stays on and battery
		// updates start from launch.
		super.onCreate(savedInstanceState);
		hideBottomUIMenu();
		SaveDataUtils.setup(this);
		ctrlBattery = new PXBatteryControl(this); //电量监听初始化
		PXPopcornieSDK.getInstance().onCreate(savedInstanceState);
		CommonUtils.FitNotch(this,getWindow());
	}
	@Override
	protected void onStart() {
		super.onStart();
		PXPopcornieSDK.getInstance().onStart();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		PXPopcornieSDK.getInstance().onRestart();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		hideBottomUIMenu(); //保持沉浸式状态栏
		PXPopcornieSDK.getInstance().onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
		PXPopcornieSDK.getInstance().onPause();
	}
	@Override
	protected void onStop() {
		super.onStop();
		PXPopcornieSDK.getInstance().onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters the battery receiver that the PXBatteryControl constructor registered.
		ctrlBattery.onDestroy();
		PXPopcornieSDK.getInstance().onDestroy();
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		PXPopcornieSDK.getInstance().onNewIntent(intent);
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		PXPopcornieSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		PXPopcornieSDK.getInstance().onConfigurationChanged(newConfig);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		PXPopcornieSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		PXPopcornieSDK.getInstance().onWindowFocusChanged(hasFocus);
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		PXPopcornieSDK.getInstance().onSaveInstanceState(outState);
	}
	@SuppressLint("SetJavaScriptEnabled")
	protected void InitIndexWebSuccess(){
		// The layout must be set before initWebView, because findViewById needs it. If
		// startWebView throws because phpParams lacks cdn, index or boot, the stack trace is
		// printed and no page loads.
		setContentView(R.layout.web);
		this.initWebView();
		try {
			this.startWebView();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void potraitToland(){
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}
	protected void OnInitIndexWebParams() {
	    boolean isNetConected = false;
        // With no manager, or no active connected network, the request is never sent and the error
        // dialog is shown instead.
        ConnectivityManager manager = (ConnectivityManager) this.getSystemService(CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                isNetConected = true;
            }
        }
        
        if (!isNetConected) {
            // -----提示对话框
            netError();
            return;
        }
        // Requests the boot URL with the sign appended. On success the result is only stored in
        // phpParams; the web view is not started from here.
        new PoolManager(new CallbackListener() {
			@Override
			public void onSuccess(JSONObject params) {
				phpParams = params;
			}

			@Override
			public void onFail(String paramString) {
				Log.d(Tag, "versionError"+paramString);
			    if(isShowVersion==false) {
     				versionError();     //版本号异常
                }
			}

		}, GameConst.indexUrl + GameConst.SignStr, 0);
	}

    private void versionError() {
    }
    private void netError() {
        // The dialog's only button exits the whole process, so the game cannot continue offline.
        AlertDialog.Builder builder  = new AlertDialog.Builder(this);
        builder.setTitle("异常");
        builder.setMessage("网络异常，请检查后重试！");
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ExitGame();
            }
        });
        builder.show();
    }

    /**
     * Bound to the main looper, so every case runs on the UI thread whatever thread posts the
     * message. Case 1 restarts the parameter request. Case 4 expects msg.obj to be the boot
     * parameters as JSON text, stores them and builds the web view. Case 5 and every other code go
     * to versionError.
     */
    public Handler myHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    OnInitIndexWebParams();
                    break;
                case 4:
                    try {
                        phpParams = new JSONObject(String.valueOf(msg.obj));
                        InitIndexWebSuccess();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case 5:
                    Log.d("SDKTAG", "开始连接失败5");
                    versionError();
                    break;
                default:
                    versionError();
                    break;
            }
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebView(){
        // JavaScript must be enabled so the page can call AndroidJSBrige, which it sees as the
        // global jsBridge. File access is allowed, and on API 21 and above http content inside an
        // https page is blocked.
        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings(); 
        webSettings.setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        webView.setWebChromeClient(FlyWebViewClient.webChromeClient);
        webView.setWebViewClient(FlyWebViewClient.webViewClient);
        webView.addJavascriptInterface(new AndroidJSBrige(this,webView), "jsBridge");
		// Orientation is locked to landscape only after the view is configured.
		potraitToland();
    }
    protected void startWebView() throws JSONException {
	// Example with isLocal false: cdn C, index 2 and boot B give C + "index2.html?boot=B&sign=" +
	// SignStr + "&webView". Both branches then append "&RealNew".
	String webUrl ="";
    if(GameConst.isLocal){
		webUrl = GameConst.localUrl;
	}else {
		String cdn = phpParams.getString("cdn");
		int index = phpParams.getInt("index");
		 webUrl = cdn+"index"+index+".html?";
		String boot = phpParams.getString("boot");

		webUrl += "boot="+boot+"&sign="+ GameConst.SignStr;
		webUrl += "&webView";
	}
	webUrl +="&RealNew";
    Log.e("webUrl", webUrl);
    // The download base is the directory of the index page without its scheme. A cdn of a scheme
    // plus h/g/ with index 2 becomes h/g/index2.html, and cutting after the last slash leaves
    // h/g/. With no slash left, lastIndexOf gives -1 and the base is empty. FlyWebViewClient
    // receives the base and the full URL before the page loads.
    String dloadUrl = phpParams.getString("cdn") + "index" + phpParams.getInt("index") + ".html";
    dloadUrl = dloadUrl.replace("http://", "").replace("https://", "");
    dloadUrl = dloadUrl.substring(0, dloadUrl.lastIndexOf("/") + 1);
    FlyWebViewClient. setup(webUrl, dloadUrl);
    webView.loadUrl(webUrl);
    }
	
    /**
     * Posts SDK initialisation to the UI thread, so callers on any thread can use it.
     */
    public void realInitSDK(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
			    PXPopcornieSDK.getInstance().realInitSDK();
            }
        });
    }
    /**
     * Hands the URL to whichever app handles ACTION_VIEW; startActivity throws if no app does.
     */
    public void JumpToWeb(String url) {
        Uri uri = Uri.parse(url); 
        Intent intent = new Intent(Intent.ACTION_VIEW,uri);
        startActivity(intent); 
    }
    /**
     * time is a duration in milliseconds.
     */
    public void ShockPhone(int time) {
		Vibrator vibrator = (Vibrator) getApplication().getSystemService(VIBRATOR_SERVICE);
		vibrator.vibrate(time);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is forwarded to the SDK; every key returns false, and super is never
        // called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
		PXPopcornieSDK.getInstance().onKeyDown(keyCode, event);
        }
        return false;
    }
    @Override
	public void onBackPressed() {
        PXPopcornieSDK.getInstance().onBackPressed();
    }
    
    public void RunJS(final String param) {
        // Posted to the UI thread because WebView methods must be called there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("TestRunJS",param);
                // escape so the value stays inside the single-quoted JS string
                String escaped = param.replace("\\", "\\\\").replace("'", "\\'");
                MainActivity.this.webView.loadUrl("javascript:NativeUtil.CallFromPlatform('"+escaped+"')");
            }
        });
    }

    public void ExitGame() {
		// System.exit ends the process right after finishing, so no later code or callback runs.
		finish();
		System.exit(0);
    }
	
    /**
     * Sends the page the device and build details it needs on connect, tagged with
     * EnumBrige.REC_CONNECT. Version name and code are fixed literals, model is brand and model
     * joined by an underscore, and phpParams is nested whole under params.
     */
    public void ReqConnect() throws JSONException {
        JSONObject jsobj = new JSONObject();
        boolean hasNotch = CommonUtils.hasNotch(this);
        jsobj.put("msgid", EnumBrige.REC_CONNECT); //返回消息id
		jsobj.put("versionname", "1.0.1");
		jsobj.put("versioncode", 1);
		jsobj.put("model", Build.BRAND+"_" +Build.MODEL );
		jsobj.put("params", phpParams);
        jsobj.put("gamename", GameConst.GAMENAME);
        jsobj.put("platform",  GameConst.Platfrom);
        jsobj.put("channel", GameConst.Channel);
        jsobj.put("notch", hasNotch);
        jsobj.put("huawei", RomUtils.isHuawei());
        jsobj.put("xiaomi", RomUtils.isXiaomi());
        jsobj.put("sign", GameConst.SignStr);

        jsobj.put("deviceid", "Deviceid");
        // notchh is added only when a notch is detected, so the page must treat it as optional.
        if(hasNotch) {
			String notchSize = CommonUtils.GetNotchSize();
			jsobj.put("notchh",  notchSize);
		}else if(CommonUtils.hasNotch(this)) {
			String notchSize = CommonUtils.GetNotchSize();
			jsobj.put("notchh",  notchSize);
		}
		String screenSize = CommonUtils.getScreenPixels();
     	jsobj.put("screensize", screenSize);
        RunJS(jsobj.toString());
    }

}
