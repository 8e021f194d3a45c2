/*
 * Receives JSON text from page scripts through a WebView JavaScript interface and routes each
 * message by its integer msgid to MainActivity actions, the clipboard or PXPopcornieSDK.
 * CallFromJS parses the string and DealFromJS switches on the id against the EnumBrige constants.
 * Malformed JSON, or a message missing a field that its case reads, ends the call after a stack
 * trace is printed.
 */
package com.calbevo.brige;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.calbevo.MainActivity;
import com.calbevo.PXPopcornieSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class AndroidJSBrige {
	MainActivity _activity;
	WebView _view;

	public AndroidJSBrige(MainActivity activity, WebView view){
		this._activity = activity;
		this._view = view;
	}

	private static String Tag = "LXB Js";

	/**
	 * Page scripts call this method; the WebView runs such calls on its own bridge thread rather
	 * than the UI thread, so every activity method below is reached from that thread.
	 */
	@JavascriptInterface
	public void CallFromJS(final String value){
		Log.e(Tag, value );

		JSONObject obj;
		try {
			obj = new JSONObject(value);
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}

		DealFromJS(obj);
	}

	private  void DealFromJS(JSONObject obj){
		try {
			int msgid = obj.getInt("msgid");

			// Ids that have no case here, such as REQ_SIGNAL or the loading ids, are ignored
			// without any log or reply.
			switch (msgid) {
				case EnumBrige.REQ_CONNECT:
					this._activity.ReqConnect();
					break;
				case EnumBrige.REQ_BATERRY:
					this._activity.ctrlBattery.SendToJS();
					break;
				case EnumBrige.REQ_COPYCLIPBOARD : {
					ClipboardManager cmb = (ClipboardManager) MainActivity._ins.getSystemService(Context.CLIPBOARD_SERVICE);
					if (cmb != null) {
						cmb.setPrimaryClip(ClipData.newPlainText("text", obj.getString("text")));
					}
					break;
				}
				case EnumBrige.REQ_EXIT:
					this._activity.ExitGame();
					break;
				case EnumBrige.REQ_JUMP_URL:{
					String url = obj.getString("text");
					this._activity.JumpToWeb(url);
					break;
				}
				case EnumBrige.REQ_RELOAD: {
					// Assigned first so the value is already in place when ReloadGame runs.
					this._activity.reload_param = obj.getString("param");
					this._activity.ReloadGame();
					break;
				}
				case EnumBrige.REQ_SHOCK: {
					int time = obj.getInt("value");
					this._activity.ShockPhone(time);
					break;
				}
				case EnumBrige.REQ_PLATFORM : {
					PXPopcornieSDK.getInstance().CallFromNative(obj);
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
