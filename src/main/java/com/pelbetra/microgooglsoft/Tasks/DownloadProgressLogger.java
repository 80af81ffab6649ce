/*
 * Logs a debug line under the tag RestoreHelper when a Google API client media download reports
 * progress or completion.
 */
package com.pelbetra.microgooglsoft.Tasks;

import android.util.Log;

import com.google.api.client.googleapis.media.MediaHttpDownloader;
import com.google.api.client.googleapis.media.MediaHttpDownloaderProgressListener;

public final class DownloadProgressLogger implements MediaHttpDownloaderProgressListener {
    @Override // com.google.api.client.googleapis.media.MediaHttpDownloaderProgressListener
    public final void progressChanged(MediaHttpDownloader mediaHttpDownloader) {
        String str;
        switch (mediaHttpDownloader.getDownloadState()) {
            case MEDIA_IN_PROGRESS:
                str = "Download in progress";
                break;
            case MEDIA_COMPLETE:
                str = "Download completed";
                break;
            // Other states, such as not started, return here without logging.
            default:
                return;
        }
        Log.d("RestoreHelper", str);
    }
}
