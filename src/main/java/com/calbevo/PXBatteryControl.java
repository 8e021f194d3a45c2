/*
 * Keeps the screen on and listens for battery broadcasts for the life of MainActivity, pushing
 * level and status to the page as JSON through MainActivity._ins.RunJS. The constructor registers
 * the receiver, and onDestroy must unregister it once.
 */
package com.calbevo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.view.WindowManager;

import com.calbevo.brige.EnumBrige;

import org.json.JSONObject;

public class PXBatteryControl {
    private Context mContext;
    private BroadcastReceiver mBatInfoReceiver;
    private int BatteryN;//电量
    private int BatteryV;//电池电压
    private double BatteryT;//电池温度
    private String BatteryHealth;//电池健康程度
    private int BatteryStatus;//电池状态
    
    
    /**
     * The activity is kept as the context so onDestroy unregisters through the same object that
     * registered.
     */
    public PXBatteryControl(MainActivity pActivity){
        mContext = pActivity;
        //保持屏幕常亮，防止锁屏和休眠
        pActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registered at the end of the constructor for battery-changed, a sticky broadcast, so the
        // receiver runs once right away with current values and again on each change.
        mBatInfoReceiver = new BroadcastReceiver(){  
            @Override  
            public void onReceive(Context context, Intent intent) {  
                String action = intent.getAction();  
                if (Intent.ACTION_BATTERY_CHANGED.equals(action)){
                    // Extras missing from the intent read as 0, or as unknown for status.
                    BatteryN = intent.getIntExtra("level", 0); //系统封装的已放大后的整型电量  
                    BatteryV = intent.getIntExtra("voltage", 0);//系统封装的已放大后的电池电压
                    BatteryT = intent.getIntExtra("temperature", 0);//系统封装的电池温度
                    BatteryStatus = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN);
                    SendToJS();//发送给js
                }  
            }
        };
        // 注册电池信息广播   
        pActivity.registerReceiver(mBatInfoReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)); 
    }
    //管理生命周期
    public void onPause(){
        
    }
    public void onResume(){
        
    }
    public void onDestroy(){
        // Unregistering a receiver that is not registered throws, so call this only once.
        mContext.unregisterReceiver(mBatInfoReceiver);
    }
    
    //发送电量给js
    public void SendToJS(){
        try {
            // Only level and status reach the page, tagged with EnumBrige.REC_BATERRY. Any
            // failure, including MainActivity._ins being null, is swallowed silently.
            JSONObject jsobj = new JSONObject();
            jsobj.put("msgid", EnumBrige.REC_BATERRY);
            jsobj.put("level",BatteryN);
            jsobj.put("status",BatteryStatus);
            MainActivity._ins.RunJS(jsobj.toString());
        } catch (Exception e) {
            
        }
        
    }
    
}
