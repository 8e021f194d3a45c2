/*
 * Shows a notice dialog with a title, a message, a close button and an OK button, built from a
 * named layout in onCreate. Title and message may be set before or after the dialog is shown,
 * because initView reapplies the stored values. Both buttons go through pop, which notifies
 * DialogDismissCallback before dismissing.
 */
package com.game.usdk.weidget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.game.usdk.xutils.tools.utils.ResUtil;

public class GameUSDKNoticeDialog extends Dialog implements View.OnClickListener {
    private View rootView;
    private View closeBtn;
    private View okBtn;
    private TextView titleView, msgView;
    private String title;
    private String msg;
    private DialogDismissCallback dismissListn;

    public GameUSDKNoticeDialog(Context context) {
        // Both constructors use the named GameSDKCommonDialog style.
        super(context, ResUtil.style(context, "GameSDKCommonDialog"));

    }

    public GameUSDKNoticeDialog(Context context, int themeResId) {
        super(context, ResUtil.style(context, "GameSDKCommonDialog"));
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * The views exist only after onCreate; before that, only the field is written, and initView
     * applies it.
     */
    public void setTitle(String title) {
        this.title = title;
        if(titleView != null){
            titleView.setText(title);
        }
    }

    /**
     * Same pattern as setTitle: the field is stored, and the view is updated only once it exists.
     */
    public void setMsg(String msg) {
        this.msg = msg;
        if(msgView != null){
            msgView.setText(msg);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // rootView must be built before setContentView, which is why initView runs first.
        setContentView(rootView);
        setCanceledOnTouchOutside(false);
        // The back key can cancel the dialog, but that path calls dismiss directly and skips pop,
        // so the callback is not notified.
        setCancelable(true);
    }

    private void initView() {
        // Inflated without a parent because setContentView attaches it afterwards.
        rootView = LayoutInflater.from(getContext()).inflate(ResUtil.layout(getContext(), "gus_view_dialog_notice"), null, false);
        closeBtn = findView("img_dialog_close");
        okBtn = findView("btn_dialog_ok");
        titleView = (TextView) findView("text_dialog_title");
        msgView = (TextView) findView("text_dialog_msg");
        if (title != null) {
            titleView.setText(title);
        }
        if (msg != null) {
            msgView.setText(msg);
        }
        closeBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);
        setCanceledOnTouchOutside(false);
    }

    private View findView(String name) {
        return rootView.findViewById(ResUtil.view(getContext(), name));
    }

    @Override
    public void onClick(View v) {
        // Close and OK both end in pop.
        if (v == closeBtn) {
            pop();
        } else if (v == okBtn) {
            pop();
        }
    }

    private void pop(){
        if(dismissListn != null){
            dismissListn.onDismiss();
        }
        dismiss();
    }

    public interface DialogDismissCallback{
        void onDismiss();
    }
}
