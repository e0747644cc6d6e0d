// Stand-in for Play Games services, which no registry here serves: see README.md.
package com.google.android.gms.games.video;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

/** The screen-capture overlay. */
public class Videos {
    public static final String ACTION_CAPTURE_OVERLAY = "games.video.CAPTURE_OVERLAY";

    public Intent getCaptureOverlayIntent(GoogleApiClient apiClient) {
        if (!apiClient.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected");
        }
        return new Intent(ACTION_CAPTURE_OVERLAY);
    }
}
