/*
 * Presents an update prompt that hosts a DownloadProgressView. The URL and the force flag may be
 * set before or after creation; onCreate applies them once the views exist. Tapping the progress
 * view starts the download, and in forced mode the close button is hidden and the dialog cannot be
 * cancelled.
 */
package com.game.usdk.weidget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.game.usdk.xutils.tools.utils.ResUtil;

public class GameUSDKUpdateDialog extends Dialog implements View.OnClickListener {
    /**
     * When true, the user cannot leave the dialog through back or the close button.
     */
    private boolean isForce = false;
    private View rootView;
    private View closeBtn;
    private TextView title, msgView;
    private DownloadProgressView updateView;
    private String updateUrl;
    private DialogDismissCallback dismissListn;

    public GameUSDKUpdateDialog(Context context) {
        super(context, ResUtil.style(context, "GameSDKCommonDialog"));

    }

    public GameUSDKUpdateDialog(Context context, int themeResId) {
        super(context, ResUtil.style(context, "GameSDKCommonDialog"));
    }

    public View getRootView() {
        return rootView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // A null or empty updateUrl is ignored by setDownloadUrl, so a URL set later through
        // setUpdateUrl still takes effect.
        updateView.setDownloadUrl(updateUrl);
        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        // In forced mode the back key does nothing.
        setCancelable(!isForce);
        closeBtn.setVisibility(isForce ? View.GONE : View.VISIBLE);
    }

    /**
     * May be called before onCreate. closeBtn is still null then, and onCreate applies its
     * visibility instead.
     */
    public void setForce(boolean force) {
        this.isForce = force;
        setCancelable(!isForce);
        if (closeBtn != null) {
            closeBtn.setVisibility(isForce ? View.GONE : View.VISIBLE);
        }
    }

    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(ResUtil.layout(getContext(), "gus_view_dialog_update"), null, false);
        closeBtn = findView("img_dialog_close");
        msgView = (TextView) findView("text_dialog_msg");
        // Placeholder text that setUpdateMessage replaces.
        msgView.setText("更新信息");
        updateView = (DownloadProgressView) findView("progress_dialog_update");
        updateView.setOnClickListener(this);
        closeBtn.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
    }

    private View findView(String name) {
        return rootView.findViewById(ResUtil.view(getContext(), name));
    }

    @Override
    public void onClick(View v) {
        if (v == closeBtn) {
            pop();
        } else if (v == updateView) {
            // Each tap calls down again on the same downloader.
            updateView.startDownload();
        }
    }

    /**
     * The message is not stored, so a call before onCreate has no effect. Call it after the dialog
     * is shown.
     */
    public void setUpdateMessage(String msg) {
        if (msgView != null) {
            msgView.setText(msg);
        }
    }

    private void pop() {
        if (dismissListn != null) {
            dismissListn.onDismiss();
        }
        dismiss();
    }

    public interface DialogDismissCallback {
        void onDismiss();
    }

    /**
     * Passes the URL on at once when the views exist, else onCreate does; the download view keeps
     * the first URL it gets.
     */
    public void setUpdateUrl(String url) {
        updateUrl = url;
        if (updateView != null) {
            updateView.setDownloadUrl(updateUrl);
        }
    }


}
