package com.calbevo.threadpool;

import android.os.Message;

import com.game.usdk.xutils.tools.net.HttpUtils;
import com.calbevo.MainActivity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is one request with its own listener, URLs, type and retry count; only the empty
 * query params are shared.
 */
public class PoolManager {
    private static HashMap<String, String> params = new HashMap<>();

    private CallbackListener m_callbackListener;
    private String m_reply;
    private String m_url;
    private int m_retryCount;
    private int poolType;

    /**
     * Starts the request immediately. The fields are assigned before start() so the thread sees
     * them.
     */
    public PoolManager(CallbackListener callbackListener, String url, int type) {
        m_callbackListener = callbackListener;
        m_url = url;
        poolType = type;
        thread.start();
    }

    /**
     * Fetches off the calling thread, then reports through MainActivity._ins.myHandler as messages
     * 4 or 5.
     */
    Thread thread = new Thread() {
        public void run() {
            super.run();
            m_reply = HttpUtils.get(m_url, params);
            postResult();
        }
    };

    public void setRetryCount(int retryCount){
        m_retryCount = retryCount;
    }

    /**
     * Posts what=4 with the "result" string when the reply parses and has that key, otherwise
     * what=5. Once this request's retry count has reached five, it posts 5 without parsing.
     */
    public void postResult() {
        if (m_retryCount < 5)
        {
            try {
                // An empty reply counts as failure.
                if(!m_reply.equals("")){
                    JSONObject json = new JSONObject(m_reply);
                        String jsonString = json.getString("result");
                        Message msg = new Message();
                        msg.what = 4; //消息标志
                        msg.obj = jsonString;
                        MainActivity._ins.myHandler.sendMessage(msg);
                }else{
                    Message msg = new Message();
                    msg.what = 5;
                    MainActivity._ins.myHandler.sendMessage(msg);
                }
            } catch (JSONException e) {
                Message msg = new Message();
                msg.what = 5; //消息标志
                MainActivity._ins.myHandler.sendMessage(msg);
                e.printStackTrace();
            }
            setRetryCount(m_retryCount + 1);
        } else {
            Message msg = new Message();
            msg.what = 5; //消息标志
            MainActivity._ins.myHandler.sendMessage(msg);
        }
    }

}
