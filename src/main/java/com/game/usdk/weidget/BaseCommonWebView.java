/*
 * Builds a web page panel from a named layout holding a web view, a title, and back and close
 * buttons. Back steps through the web view's history and, once none is left, triggers the close
 * path. Close destroys the web view and then tells the registered WebViewCloseCallBack, which
 * GameUSDKWebviewDialog uses to dismiss itself.
 */
package com.game.usdk.weidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.game.usdk.xutils.tools.utils.ResUtil;

public class BaseCommonWebView extends LinearLayout implements View.OnClickListener {

    private View backBtn;
    private View closeBtn;
    private String title;
    private TextView titleView;
    private ProgressWebView progressWebView;
    private WebViewCloseCallBack callback;

    public BaseCommonWebView(Context context) {
        super(context);
        initView(context);
    }

    public BaseCommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BaseCommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * titleView is assigned in every constructor through initView, so after construction the text
     * is shown at once.
     */
    public void setTitle(String title) {
        this.title = title;
        if(titleView != null){
            titleView.setText(title);
        }
    }

    public void setWebViewCloseCallBack(WebViewCloseCallBack webViewCloseCallBack) {
        this.callback = webViewCloseCallBack;
    }

    public ProgressWebView getProgressWebView() {
        return progressWebView;
    }

    /**
     * View ids are resolved by name at runtime through ResUtil, so the inflated layout must define
     * all four names. Otherwise findViewById returns null and setting the click listeners throws.
     */
    private void initView(Context context) {
        LayoutInflater.from(getContext()).inflate(ResUtil.layout(getContext(),"gus_webview_common"), this);
        progressWebView = findViewById(ResUtil.view(getContext(), "webview_common"));
        backBtn = findViewById(ResUtil.view(getContext(), "img_webview_back"));
        closeBtn = findViewById(ResUtil.view(getContext(), "img_webview_close"));
        titleView = findViewById(ResUtil.view(getContext(), "text_webview_title"));
        backBtn.setOnClickListener(this);
        closeBtn.setOnClickListener(this);


    }

    /**
     * When the page has no history left, this simulates a close click so the same
     * destroy-and-notify path runs as for the close button.
     */
    public void back(){
        if (progressWebView != null && progressWebView.canGoBack()) {
            progressWebView.goBack();
        }else {
            closeBtn.performClick();
        }
    }
    @Override
    public void onClick(View v) {
        if (v == backBtn) {
            back();
        } else if (v == closeBtn) {
            if(progressWebView != null){
                // After destroy the web view must not be loaded again. The callback fires only on
                // this branch, that is, only when a web view exists.
                progressWebView.destroy();
                if(callback != null){
                    callback.onClosed();
                }
            }
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the back button's space, so the title does not shift.
     */
    private void checkWebviewCanBack() {
        if (progressWebView.canGoBack()) {
            backBtn.setVisibility(VISIBLE);
        } else {
            backBtn.setVisibility(INVISIBLE);
        }
    }


    /**
     * Does nothing when the web view is absent.
     */
    public void load(String url) {
        if (progressWebView != null) {
            progressWebView.loadUrl(url);
        }
    }

    public interface WebViewCloseCallBack {
        void onClosed();
    }

}
