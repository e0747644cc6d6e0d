package org.cocos2dx.plugin;

import java.util.Hashtable;

/**
 * What the game calls on a social plug-in: scores, leaderboards and achievements.
 */
public interface InterfaceSocial {
    void configDeveloperInfo(Hashtable<String, String> cpInfo);

    void setDebugMode(boolean debug);

    String getSDKVersion();

    String getPluginVersion();

    void submitScore(String leaderboardID, double score);

    void showLeaderboard(String leaderboardID);

    void unlockAchievement(Hashtable<String, String> achInfo);

    void showAchievements();
}
