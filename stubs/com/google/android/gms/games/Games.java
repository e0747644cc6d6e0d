// Stand-in for Play Games services, which no registry here serves: see README.md.
package com.google.android.gms.games;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.games.achievement.Achievements;
import com.google.android.gms.games.leaderboard.Leaderboards;
import com.google.android.gms.games.snapshot.Snapshots;
import com.google.android.gms.games.video.Videos;

/**
 * The games service: each part keeps in memory what it is sent, and refuses a client that is
 * not connected with an IllegalStateException.
 */
public final class Games {
    public static final class GamesOptions {
    }

    public static final Api<GamesOptions> API = new Api<GamesOptions>();
    public static final Leaderboards Leaderboards = new Leaderboards();
    public static final Achievements Achievements = new Achievements();
    public static final Snapshots Snapshots = new Snapshots();
    public static final Videos Videos = new Videos();

    private Games() {
    }
}
