/*
 * Wraps a DownloadManager and queries one download by id, returning its bytes so far, total bytes
 * and status in an int array.
 */
package com.game.usdk.xutils.tools.download;

import android.app.DownloadManager;
import android.database.Cursor;

/**
 * Reads a download's figures from DownloadManager.
 */
public class DownloadManagerPro {
    private DownloadManager downloadManager;

    public DownloadManagerPro(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    /**
     * {bytes so far, total bytes, status}; {-1, -1, 0} when the download isn't found.
     */
    public int[] getBytesAndStatus(long downloadId) {
        // Status starts at 0, which matches none of DownloadManager's status constants, so a
        // caller can tell "not found" apart from a real status.
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(downloadId));
        if (cursor == null) {
            return bytesAndStatus;
        }
        try {
            // Only the first row is read; filtering by one id gives at most one.
            if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException for a missing column, and
                // the finally still closes the cursor.
                bytesAndStatus[0] = (int) cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                // DownloadManager reports the total as -1 until the size is known.
                bytesAndStatus[1] = (int) cursor.getLong(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            cursor.close();
        }
        return bytesAndStatus;
    }
}
