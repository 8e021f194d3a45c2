/*
 * Shows download progress as a bar and a status text, both driven by a Downloader. setDownloadUrl
 * builds the downloader once and maps its listener callbacks onto the bar and text. startDownload
 * then begins the transfer, so it has no effect until a non-empty URL has been set.
 */
package com.game.usdk.weidget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.game.usdk.GameUSDK;
import com.game.usdk.xutils.tools.download.DownloadListener;
import com.game.usdk.xutils.tools.download.Downloader;
import com.game.usdk.xutils.tools.log.LoggerU;
import com.game.usdk.xutils.tools.utils.ResUtil;

public class DownloadProgressView extends LinearLayout {


    private ProgressBar progressBar;
    /**
     * The bar's maximum, so progress values are whole percentages from 0 to 100.
     */
    private static final int MAX_PROGRESS = 100;
    private int progress = 0;
    private Downloader downloader;
    private TextView progressTextView;


    public DownloadProgressView(Context context) {
        super(context);
        initView();
    }

    public DownloadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DownloadProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setDownloadUrl(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Only the first non-empty URL creates a downloader. Later URLs are ignored, even
        // different ones.
        if (downloader == null) {
            downloader = new Downloader(GameUSDK.getInstance().getContext(),url);
            downloader.setDownloadListener(new DownloadListener() {

                @Override
                public void onUpdate(long completeSize, long apkFileSize) {
                    // Example: 2,500,000 of 10,000,000 bytes gives 0.25 * 100 = 25. The cast
                    // truncates, so 999 of 1000 gives 99. If apkFileSize is 0, the double division
                    // yields Infinity, which casts to Integer.MAX_VALUE, or NaN when completeSize
                    // is also 0, which casts to 0.
                    progress = (int) (completeSize / (double) apkFileSize * 100);

                    LoggerU.i("onUpdate, completeSize:" + completeSize + ",apkFileSize:" + apkFileSize + ",progress:" + progress);
                    // The bare number written here is replaced at once by the formatted text set
                    // in updateProgress.
                    updateProgressText(progress + "");
                    updateProgress(progress);
                }

                @Override
                public void onPause() {
                    // The paused and error states change only the text and leave the bar where it
                    // stopped.
                    updateProgressText("已暂停,点击继续");
                }

                @Override
                public void onComplete() {
                    // updateProgress writes its percentage text first, so the completion message
                    // must come after it to stay on screen.
                    updateProgress(MAX_PROGRESS);
                    updateProgressText("更新已完成");
                }

                @Override
                public void onError() {
                    updateProgressText("出错了，请重试");
                }
            });
        }
    }


    /**
     * Runs from every constructor, which is why progressBar and progressTextView are set before
     * any listener callback can arrive.
     */
    void initView() {
        LayoutInflater.from(getContext()).inflate(ResUtil.layout(getContext(),"gus_view_download_progress"), this);
        progressBar = findViewById(ResUtil.view(getContext(),"progressbar_download"));
        progressTextView = findViewById(ResUtil.view(getContext(),"text_download_progress"));
        progressBar.setMax(MAX_PROGRESS);
        progressBar.setProgress(0);

        updateProgressText("点击开始更新");
    }


    private void updateProgressText(String text) {
        progressTextView.setText(text);

    }


    /**
     * 更新进度
     *
     * @param progress
     */
    private void updateProgress(int progress) {
        if (null == progressBar) {
            return;
        }
        String progressText = "";
        // A negative value leaves the text empty, while the bar still receives the value.
        if (progress >= 0) {

            // Formats the named string resource with the percentage and appends " %". The resource
            // must therefore hold one integer placeholder.
            progressText = String.format(getContext().getString(ResUtil.string(getContext(),"gus_update_text")), progress) + " %";
        }
        updateProgressText(progressText);

        progressBar.setProgress(progress);
    }

    public void startDownload() {
        if (downloader != null) {
            downloader.down();
        }
    }


}
