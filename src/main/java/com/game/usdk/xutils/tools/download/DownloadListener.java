/*
 * Callbacks for a download: byte progress, pause, completion and error.
 */
package com.game.usdk.xutils.tools.download;

/**
 * Progress of a Downloader's download.
 */
public interface DownloadListener {
    void onUpdate(long completeSize, long apkFileSize);

    void onPause();

    void onComplete();

    void onError();
}
