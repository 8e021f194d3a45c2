/*
 * Captures device, app and SDK identifiers once, in the constructor, into an insertion-ordered map
 * under short keys, then getDeviceInfo flattens the map into a pipe-separated key=value string
 * encoded as Base64. Both the game data report and the token verification request use that string
 * as their device_info field.
 */
package com.game.usdk.model;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.Base64;

import com.game.usdk.GameUSDKCheckList;
import com.game.usdk.xutils.tools.utils.CommonUtils;
import com.game.usdk.xutils.tools.utils.DBUtil;
import com.game.usdk.xutils.tools.utils.DeviceUUIDFactory;
import com.game.usdk.xutils.tools.utils.ScreenUtil;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 设备信息map，SDK此信息就不提供方法来改变了
 */
public class GameUDeviceInfo extends LinkedHashMap<String, Object> implements Serializable {

	public static final long serialVersionUID = 1L;
	public static final String KEY_IS_CLIENT = "IC"; // 是否客户端激活
	public static final String KEY_DEVICEFORM = "DF";//设备型号
	public static final String KEY_OS_VERSION = "OS";//操作系统 (5.0.1)
	public static final String KEY_ACTIVATION_TIME = "AT";//激活时间
	public static final String KEY_DEVICE_CODE = "DC";//DC组合码
	public static final String KEY_PHONE_MODEL = "PM";//手机品牌、型号
	public static final String KEY_BROWSER = "BW";//浏览器 (无)
	public static final String KEY_ACTIVATION_CODE = "AC";//激活码
	public static final String KEY_RESOLUTION = "RL";//分辨率
	public static final String KEY_PACKAGE_NAME = "PN";//游戏包名
	public static final String KEY_PACKAGE_VERSION = "PV";//游戏版本 (1.0.7)
	public static final String KEY_SDK_VERSION = "SDKV";//SDK 版本
	public static final String KEY_ANDROIDID = "ADID";//Android ID
	public static final String KEY_IMEI = "IMEI";//IMEI
	public static final String KEY_UEANDROIDID = "UEADID";
	public static final String KEY_IDFA = "IDFA";//送空


	/**
	 * The context must be an Activity because the resolution lookup casts it; the order of these
	 * puts fixes the order of pairs in getDeviceInfo, so moving one changes the encoded string.
	 */
	public GameUDeviceInfo(Context context){
		put(KEY_IS_CLIENT,"1");
		put(KEY_DEVICEFORM,"android");
		put(KEY_OS_VERSION,CommonUtils.getOSVersion());
		put(KEY_ACTIVATION_TIME, DBUtil.getString(context, "db_usdk_game", "key_first_launch_time"));
		put(KEY_DEVICE_CODE,CommonUtils.getUnionDeviceId(context));
		put(KEY_PHONE_MODEL,Build.MODEL);
		// Browser and IDFA are always empty so their keys still appear, with blank values.
		put(KEY_BROWSER,"");
		put(KEY_ACTIVATION_CODE, DeviceUUIDFactory.getInstance(context).getDeviceUUID());
		// Pixel size written as width*height, e.g. 1080*2400.
		put(KEY_RESOLUTION, ScreenUtil.getInStance((Activity) context).getPxWidth()+"*"+ScreenUtil.getInStance((Activity) context).getPxHeight());
		put(KEY_PACKAGE_NAME,context.getPackageName());
		put(KEY_PACKAGE_VERSION,CommonUtils.getVersionName(context));
		put(KEY_SDK_VERSION,GameUSDKCheckList.SDK_VERSION);
		put(KEY_IDFA,"");

		// Same pair as the activation report: raw Android ID under UEADID and its MD5 under ADID.
		put(KEY_UEANDROIDID,CommonUtils.getAndroidID(context));
		put(KEY_ANDROIDID, CommonUtils.getMd5EncryptionStr(CommonUtils.getAndroidID(context)));
		put(KEY_IMEI,CommonUtils.getDeviceId(context));

	}

	/**
	 * 按插入顺序拼成 key=value，以 | 分隔，再做 base64 编码
	 *  @return 组装的base64编码后的device_info
	 */
	public String getDeviceInfo(){
		StringBuilder deviceInfo = new StringBuilder();
		Set<Entry<String,Object>> set = this.entrySet();
		Entry<String, Object> entry = null;
		Iterator<Entry<String, Object>> iterator = set.iterator();
		while(iterator.hasNext()){
			entry = iterator.next();
			String key = entry.getKey();
			Object value;
			// A null value becomes an empty string, e.g. no stored activation time gives "AT="
			// rather than "AT=null".
			if((value=entry.getValue())==null){
				value="";// 空则传空串
			}
			deviceInfo.append(key).append("=").append(value).append("|");
		}
		// Drops the trailing "|", e.g. IC=1 and DF=android give "IC=1|DF=android"; the map is
		// never empty here since the constructor inserts sixteen keys.
		String deviceInfoStr = deviceInfo.toString().substring(0,deviceInfo.toString().length()-1);
		// getBytes uses the platform default charset, which on Android is UTF-8.
		return Base64.encodeToString(deviceInfoStr.getBytes(),Base64.NO_WRAP);
	}
}
