// Stand-in for Play Games services, which no registry here serves: see README.md.
package com.google.android.gms.games.achievement;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

import java.util.ArrayList;

/** Keeps the unlocked achievements; its screen lists them. */
public class Achievements {
    public static final String ACTION_SHOW = "games.achievement.SHOW";
    public static final String EXTRA_UNLOCKED = "unlocked";

    public interface UpdateAchievementResult extends Result {
        String getAchievementId();
    }

    private final ArrayList<String> mUnlocked = new ArrayList<String>();

    public PendingResult<UpdateAchievementResult> unlockImmediate(GoogleApiClient apiClient,
            final String id) {
        if (!apiClient.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected");
        }
        if (!mUnlocked.contains(id)) {
            mUnlocked.add(id);
        }
        // This stub's result carries no status, while Play services results report one through
        // getStatus().
        return new PendingResult<UpdateAchievementResult>() {
            @Override
            public UpdateAchievementResult await() {
                return () -> id;
            }
        };
    }

    public Intent getAchievementsIntent(GoogleApiClient apiClient) {
        if (!apiClient.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected");
        }
        return new Intent(ACTION_SHOW)
                .putStringArrayListExtra(EXTRA_UNLOCKED, new ArrayList<String>(mUnlocked));
    }
}
