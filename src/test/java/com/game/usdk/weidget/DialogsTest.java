/*
 * Shows the notice and web dialogs directly on a new activity, with no SDK or server, and checks
 * what they display and how they close.
 */
package com.game.usdk.weidget;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import com.game.usdk.GameUSDKApplication;
import com.yzcw.aligames.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = GameUSDKApplication.class)
public class DialogsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private GameUSDKNoticeDialog showNotice() {
        GameUSDKNoticeDialog dialog = new GameUSDKNoticeDialog(activity);
        dialog.show();
        // Title and message are set after show, so the views already exist when the text arrives.
        dialog.setTitle("公告");
        dialog.setMsg("今晚维护");
        return dialog;
    }

    @Test
    public void noticeShowsTitleAndMessageUntilOk() {
        GameUSDKNoticeDialog dialog = showNotice();
        assertEquals("公告", ((TextView) dialog.findViewById(R.id.text_dialog_title)).getText().toString());
        assertEquals("今晚维护", ((TextView) dialog.findViewById(R.id.text_dialog_msg)).getText().toString());
        // The ok button dismisses the notice.
        dialog.findViewById(R.id.btn_dialog_ok).performClick();
        assertFalse(dialog.isShowing());

        // The reverse order: text set before show must still appear once the dialog is shown.
        GameUSDKNoticeDialog early = new GameUSDKNoticeDialog(activity);
        early.setTitle("维护");
        early.setMsg("明早开服");
        early.show();
        assertEquals("维护", ((TextView) early.findViewById(R.id.text_dialog_title)).getText().toString());
        assertEquals("明早开服", ((TextView) early.findViewById(R.id.text_dialog_msg)).getText().toString());
    }

    @Test
    public void noticeCloseDismisses() {
        GameUSDKNoticeDialog dialog = showNotice();
        // The close image dismisses the notice just as the ok button does.
        dialog.findViewById(R.id.img_dialog_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void webDialogLoadsUrl() {
        GameUSDKWebviewDialog dialog = new GameUSDKWebviewDialog(activity);
        dialog.show();
        // The URL is loaded after show, into the webview_common view.
        dialog.load("https://www.example.com/notice.html");
        WebView webView = dialog.findViewById(R.id.webview_common);
        assertEquals("https://www.example.com/notice.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void webDialogBackWithoutHistoryCloses() {
        GameUSDKWebviewDialog dialog = new GameUSDKWebviewDialog(activity);
        dialog.show();
        // With no page history to go back to, back closes the dialog.
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
    }
}
