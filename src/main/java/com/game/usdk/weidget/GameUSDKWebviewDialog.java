/*
 * Wraps a BaseCommonWebView in a dialog that cannot be cancelled. The back key walks the web
 * history, and when the history runs out, or the close button is tapped, the panel's close
 * callback dismisses the dialog. The panel is created in onCreate, so load and setTitle only reach
 * it after the dialog is shown.
 */
package com.game.usdk.weidget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.game.usdk.xutils.tools.utils.ResUtil;

public class GameUSDKWebviewDialog extends Dialog {
    private BaseCommonWebView rootView;
    private TextView titleView;
    private String title;
    private String msg;

    public GameUSDKWebviewDialog(Context context) {
        super(context, ResUtil.style(context, "GameSDKCommonDialog"));

    }

    public GameUSDKWebviewDialog(Context context, int themeResId) {
        super(context, ResUtil.style(context, "GameSDKCommonDialog"));
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Before onCreate only the field is written and nothing on screen changes. Call this after
     * show for the title to appear.
     */
    public void setTitle(String title) {
        this.title = title;
        if(rootView != null){
            rootView.setTitle(title);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        // The back key is still handled, through onBackPressed below.
        setCancelable(false);
    }

    private void initView() {
        rootView = new BaseCommonWebView(getContext());
        rootView.setWebViewCloseCallBack(new BaseCommonWebView.WebViewCloseCallBack() {
            @Override
            public void onClosed() {
                // Runs after the panel has destroyed its web view.
                GameUSDKWebviewDialog.this.dismiss();
            }
        });
    }

    /**
     * Before onCreate rootView is null and the URL is dropped.
     */
    public void load(String url){
        if(rootView != null){
            rootView.load(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default cancel behavior: back goes through the web history first, then
        // falls through to the close path, which dismisses.
        if (rootView != null) {
            rootView.back();
        }
    }
}
