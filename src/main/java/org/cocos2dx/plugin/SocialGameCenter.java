/*
 * Bridges Google Play Games Services for the plugin layer: sign-in, score submission, leaderboard,
 * achievement and video-overlay screens, and forwarding of activity results. The constructor posts
 * helper setup to the main thread and registers this object as a plugin listener, so activity
 * results flow into onActivityResult. mHelper is static, so every instance shares one GameHelper
 * and a later instance reuses the first. Most UI-facing calls hop onto the UI thread; the
 * screen-showing ones fall back to starting user sign-in when the player is not signed in.
 */
package org.cocos2dx.plugin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;

import com.google.android.gms.games.Games;

import java.util.Hashtable;

public class SocialGameCenter implements PluginListener, InterfaceSocial {
    private static final String LOG_TAG = "SocialGameCenter";

    /**
     * Sends the message and exception to logcat at error level and also prints the stack trace to
     * standard error.
     */
    protected static void LogE(String msg, Exception e) {
        Log.e(LOG_TAG, msg, e);
        e.printStackTrace();
    }

    protected static void LogD(String msg) {
        Log.d(LOG_TAG, msg);
    }

    /**
     * Static, so the activity from the most recently constructed instance replaces any earlier one
     * for all instances.
     */
    private static Activity mActivity = null;
    public static GameHelper mHelper = null;

    // Request codes for the activities we start.
    static final int RC_RESOLVE = 5000, RC_UNUSED = 5001;
    /**
     * Assigned only once the runnable posted by the constructor has run, not during the
     * constructor itself.
     */
    public SaveGameHelper saveGameHelper = null;

    public SocialGameCenter(Context context) {
        mActivity = (Activity) context;

        PluginWrapper.runOnMainThread(new Runnable() {

            @Override
            public void run() {
                    // Keeps an existing shared helper rather than replacing it, so only the first
                    // instance creates the GameHelper.
                    if (mHelper == null) {
                        mHelper = new GameHelper(mActivity, GameHelper.CLIENT_GAMES);
                    }
                    // The save helper gets the same shared GameHelper, so snapshot calls use the
                    // same API client.
                    saveGameHelper = new SaveGameHelper(mActivity, mHelper);

                    mHelper.setup(new GameHelper.GameHelperListener() {

                        @Override
                        public void onSignInFailed() {
                        }

                        @Override
                        public void onSignInSucceeded() {
                        }
                    });
            }
        });

        // Registration is what routes activity results into onActivityResult below.
        PluginWrapper.addListener(this);
    }

    public void login() {
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mHelper.beginUserInitiatedSignIn();
            }
        });
    }

    @Override
    public void configDeveloperInfo(Hashtable<String, String> cpInfo) {

    }

    @Override
    public void setDebugMode(boolean debug) {

    }

    @Override
    public String getSDKVersion() {
        return "GameCenter no version info";
    }

    @Override
    public String getPluginVersion() {
        return "0.2.0";
    }

    @Override
    public void submitScore(final String leaderboardID, final double score) {

        // Both checks make this a silent no-op before setup or when signed out. The cast truncates
        // toward zero, so a score of 12.9 is submitted as 12.
        if (mHelper != null && mHelper.isSignedIn()) {
            Games.Leaderboards.submitScore(mHelper.getApiClient(),
                    leaderboardID, (long) score);
        }
    }

    @Override
    public void showLeaderboard(final String leaderboardID) {
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (mHelper.isSignedIn()) {
                    // An empty ID opens the list of all leaderboards; any other ID opens that
                    // single board.
                    if (leaderboardID.length() == 0) {
                        mActivity.startActivityForResult(Games.Leaderboards
                                .getAllLeaderboardsIntent(mHelper
                                        .getApiClient()), RC_UNUSED);
                    } else {
                        mActivity.startActivityForResult(Games.Leaderboards
                                .getLeaderboardIntent(mHelper.getApiClient(),
                                        leaderboardID), RC_UNUSED);
                    }

                } else {
                    // Leaves the requested screen unopened; the caller has to ask again after
                    // sign-in.
                    mHelper.beginUserInitiatedSignIn();
                }
            }
        });
    }

    @Override
    public void unlockAchievement(final Hashtable<String, String> achInfo) {
        // Read on the calling thread, before the hop to the UI thread.
        final String achieveID = achInfo.get("AchievementID");
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Unlike the show methods, a signed-out player gets no sign-in prompt and the
                // unlock is dropped.
                if (mHelper.isSignedIn()) {
                    Games.Achievements.unlockImmediate(mHelper.getApiClient(),
                            achieveID);
                }

            }
        });
    }

    @Override
    public void showAchievements() {
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (!mHelper.isSignedIn()) {
                    mHelper.beginUserInitiatedSignIn();
                } else {
                    mActivity.startActivityForResult(Games.Achievements
                            .getAchievementsIntent(mHelper.getApiClient()),
                            RC_UNUSED);
                }
            }
        });
    }

    public String getPlayerName() {
        String ret = "";
        // Uses the device account list, not the Games player profile.
        Account[] accounts = ((AccountManager) mActivity
                .getSystemService(Context.ACCOUNT_SERVICE))
                .getAccountsByType("com.google");
        Log.e("", "Size: " + accounts.length);
        // Stops at the first account, so with several accounts the earliest one listed wins.
        for (Account account : accounts) {
            if (account.type.equals("com.google")) {
                ret = account.name;
                Log.e("", "Emails: " + ret);
                break;
            }
        }

        // Keeps the part before "@", so an account named "abc@xyz" gives "abc". With no accounts
        // ret stays empty, and splitting it yields one empty element, so "" is returned.
        String[] sp = ret.split("@");
        if (sp.length > 0 && sp[0] != null) {
            ret = sp[0];
        }

        return ret;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning false leaves every key event unconsumed.
        return false;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode,
            Intent intent) {

        // Every result goes to both helpers whatever its request code, and true is returned in all
        // cases.
        saveGameHelper.saveGameActivityResult(requestCode,
                resultCode, intent);

        mHelper.onActivityResult(requestCode, resultCode, intent);
        return true;
    }

    public void showVideoOverlay() {
        mActivity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (!mHelper.isSignedIn()) {
                    mHelper.beginUserInitiatedSignIn();
                } else {
                    mActivity.startActivityForResult(Games.Videos
                            .getCaptureOverlayIntent(mHelper.getApiClient()),
                            RC_UNUSED);
                }
            }
        });
    }
}
