// Stand-in for Play Games services, which no registry here serves: see README.md.
package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;

/** Keeps the best (highest) score of each leaderboard; its screens show them. */
public class Leaderboards {
    public static final String ACTION_SHOW_ALL = "games.leaderboard.SHOW_ALL";
    public static final String ACTION_SHOW = "games.leaderboard.SHOW";
    public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";
    // A HashMap<String, Long> on the all-leaderboards screen, a long on one board's.
    public static final String EXTRA_BEST_SCORES = "bestScores";

    private final HashMap<String, Long> mBestScores = new HashMap<String, Long>();

    public void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
        if (!apiClient.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected");
        }
        mBestScores.merge(leaderboardId, score, Math::max);
    }

    public Intent getAllLeaderboardsIntent(GoogleApiClient apiClient) {
        if (!apiClient.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected");
        }
        return new Intent(ACTION_SHOW_ALL)
                .putExtra(EXTRA_BEST_SCORES, new HashMap<String, Long>(mBestScores));
    }

    public Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId) {
        if (!apiClient.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected");
        }
        Intent intent = new Intent(ACTION_SHOW).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        if (mBestScores.containsKey(leaderboardId)) {
            intent.putExtra(EXTRA_BEST_SCORES, mBestScores.get(leaderboardId).longValue());
        }
        return intent;
    }
}
