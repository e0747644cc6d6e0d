/*
 * Checks SocialGameCenter against the Play Games classes on the classpath. Each test loads a fresh
 * plug-in on a new GameActivity and swaps in a listener that records each sign-in outcome as
 * "succeeded" or "failed". Signing in means adding a Google account, after which the client
 * connects at once. Without an account, login shows the account chooser, and the test answers it
 * through the Activity, so the result travels through PluginWrapper. Screens are read off the
 * shadow Activity one at a time: each check consumes the intent it inspects, and the next check
 * sees the following screen.
 */
package org.cocos2dx.plugin;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.Snapshots;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SocialGameCenterTest {
    private GameExample.GameActivity mActivity;
    private ShadowActivity mScreens;
    private SocialGameCenter mPlugin;
    private final List<String> mSignInOutcomes = new ArrayList<String>();

    @Before
    public void load() {
        // mHelper and sListeners are static and outlive a test; clearing them keeps an earlier
        // test's helper and listeners out of this one.
        SocialGameCenter.mHelper = null;
        PluginWrapper.sListeners.clear();
        mActivity = Robolectric.buildActivity(GameExample.GameActivity.class).setup().get();
        mScreens = shadowOf(mActivity);
        mPlugin = new SocialGameCenter(mActivity);
        shadowOf(getMainLooper()).idle();
        // setup only swaps the listener once the client exists, so the recorder replaces the
        // current listener without building a new client.
        SocialGameCenter.mHelper.setup(new GameHelper.GameHelperListener() {
            @Override
            public void onSignInFailed() {
                mSignInOutcomes.add("failed");
            }

            @Override
            public void onSignInSucceeded() {
                mSignInOutcomes.add("succeeded");
            }
        });
    }

    private void addGoogleAccount() {
        shadowOf(AccountManager.get(mActivity)).addAccount(new Account("name@domain", "com.google"));
    }

    /**
     * The account comes first, so connect succeeds synchronously and the check right after login
     * already holds.
     */
    private void signIn() {
        addGoogleAccount();
        mPlugin.login();
        assertTrue(SocialGameCenter.mHelper.isSignedIn());
    }

    // Returns the request code of the sign-in screen that was started.
    private int signInScreen() {
        Intent screen = mScreens.getNextStartedActivity();
        // The sign-in screen is the account chooser limited to com.google accounts.
        assertArrayEquals(new String[] {"com.google"}, screen.getStringArrayExtra("allowableAccountTypes"));
        return mScreens.getLastIntentSenderRequest().requestCode;
    }

    private void unlock(String achievementId) {
        Hashtable<String, String> achievement = new Hashtable<String, String>();
        achievement.put("AchievementID", achievementId);
        mPlugin.unlockAchievement(achievement);
    }

    private Intent startedFor(int requestCode) {
        // Peeking checks the request code without consuming the intent; the get then removes it,
        // so the next call sees the following screen.
        assertEquals(requestCode, mScreens.peekNextStartedActivityForResult().requestCode);
        return mScreens.getNextStartedActivity();
    }

    @Test
    public void loginWithoutAccountSignsInAfterTheSignInScreen() {
        mPlugin.login();
        int request = signInScreen();
        assertFalse(SocialGameCenter.mHelper.isSignedIn());

        addGoogleAccount();
        // RESULT_OK makes GameHelper connect again, now with an account. Only one success is
        // recorded, because the first failed connect had a resolution to show and reported
        // nothing.
        mActivity.onActivityResult(request, Activity.RESULT_OK, null);
        assertTrue(SocialGameCenter.mHelper.isSignedIn());
        assertEquals("[succeeded]", mSignInOutcomes.toString());
    }

    @Test
    public void cancelledSignInStaysSignedOut() {
        mPlugin.login();
        // A cancelled answer reports failure and does not connect again.
        mActivity.onActivityResult(signInScreen(), Activity.RESULT_CANCELED, null);
        assertFalse(SocialGameCenter.mHelper.isSignedIn());
        assertEquals("[failed]", mSignInOutcomes.toString());
    }

    @Test
    public void signedOutDropsAndSkipsWritesAndScreensBeginSignIn() {
        // While signed out, the writes start no screen at all, but each screen call below starts
        // the sign-in chooser instead.
        mPlugin.submitScore("dropped", 5);
        unlock("skipped");
        assertNull(mScreens.getNextStartedActivity());

        mPlugin.showLeaderboard("dropped");
        signInScreen();
        mPlugin.showAchievements();
        signInScreen();
        mPlugin.showVideoOverlay();
        signInScreen();

        signIn();
        mPlugin.showLeaderboard("dropped");
        // The dropped score and the skipped achievement were not kept for later: the board has no
        // best score and the list lacks the ID.
        assertFalse(startedFor(SocialGameCenter.RC_UNUSED).hasExtra("bestScores"));
        mPlugin.showAchievements();
        assertFalse(startedFor(SocialGameCenter.RC_UNUSED)
                .getStringArrayListExtra("unlocked").contains("skipped"));
    }

    @Test
    public void scoresAreCutTowardZeroAndBoardsOpen() {
        signIn();
        // Scores are cut toward zero, not floored: 12.9 becomes 12 and -3.7 becomes -3, where
        // flooring would give -4.
        mPlugin.submitScore("cut", 12.9);
        mPlugin.submitScore("negative", -3.7);

        mPlugin.showLeaderboard("cut");
        Intent board = startedFor(SocialGameCenter.RC_UNUSED);
        assertEquals("cut", board.getStringExtra("leaderboardId"));
        assertEquals(12L, board.getLongExtra("bestScores", 0));

        // An empty ID opens the all-leaderboards screen, whose extra maps every leaderboard to its
        // best score.
        mPlugin.showLeaderboard("");
        HashMap<?, ?> all = (HashMap<?, ?>) startedFor(SocialGameCenter.RC_UNUSED)
                .getSerializableExtra("bestScores");
        assertEquals(12L, all.get("cut"));
        assertEquals(-3L, all.get("negative"));
    }

    @Test
    public void unlockedAchievementShowsOnTheAchievementsScreen() {
        signIn();
        unlock("first-win");
        mPlugin.showAchievements();
        assertTrue(startedFor(SocialGameCenter.RC_UNUSED)
                .getStringArrayListExtra("unlocked").contains("first-win"));
    }

    @Test
    public void videoOverlayStartsWhenSignedIn() {
        signIn();
        mPlugin.showVideoOverlay();
        assertEquals("games.video.CAPTURE_OVERLAY", startedFor(SocialGameCenter.RC_UNUSED).getAction());
    }

    @Test
    public void playerNameIsTheGoogleAccountBeforeTheAt() {
        // No Google account gives an empty name; "name@domain" gives the part before the @.
        assertEquals("", mPlugin.getPlayerName());
        addGoogleAccount();
        assertEquals("name", mPlugin.getPlayerName());
    }

    @Test
    public void savedGamesPickerStartsFor9009() {
        signIn();
        mPlugin.saveGameHelper.showSavedGamesUI();
        Intent picker = startedFor(9009);
        assertEquals("See My Saves", picker.getStringExtra("title"));
        assertTrue(picker.getBooleanExtra("allowCreate", false));
        assertTrue(picker.getBooleanExtra("allowDelete", false));
        assertEquals(5, picker.getIntExtra("maxSnapshots", 0));
    }

    private String currentSaveName() {
        // The current save name is private, so it is read by reflection.
        return ReflectionHelpers.getField(mPlugin.saveGameHelper, "mCurrentSaveName");
    }

    @Test
    public void pickerResultChoosesTheCurrentSave() {
        signIn();
        // A plug-in loaded a second time receives the same results.
        new SocialGameCenter(mActivity);
        shadowOf(getMainLooper()).idle();
        SnapshotMetadata chosen = Games.Snapshots.open(SocialGameCenter.mHelper.getApiClient(), "chosen", true)
                .await().getSnapshot().getMetadata();
        // An answer carrying snapshot metadata selects that snapshot's unique name.
        mActivity.onActivityResult(9009, Activity.RESULT_OK,
                new Intent().putExtra(Snapshots.EXTRA_SNAPSHOT_METADATA, chosen));
        assertEquals("chosen", currentSaveName());

        // An answer with no intent leaves the current name as it was.
        mActivity.onActivityResult(9009, Activity.RESULT_OK, null);
        assertEquals("chosen", currentSaveName());

        mActivity.onActivityResult(9009, Activity.RESULT_OK,
                new Intent().putExtra(Snapshots.EXTRA_SNAPSHOT_NEW, true));
        // A new-save answer gives a generated name matching snapshotTemp- followed by characters
        // 0-9 or a-c; if it doesn't match, the name is the failure message.
        assertTrue(currentSaveName(), currentSaveName().matches("snapshotTemp-[0-9a-c]+"));
    }

    @Test
    public void writeSnapshotCommitsDataAndDescription() throws Exception {
        signIn();
        Snapshot snapshot = Games.Snapshots.open(SocialGameCenter.mHelper.getApiClient(), "slot", true)
                .await().getSnapshot();
        SnapshotMetadata committed = mPlugin.saveGameHelper
                .writeSnapshot(snapshot, new byte[] {7, 8}, null, "Level 3").await().getSnapshotMetadata();
        assertEquals("slot", committed.getUniqueName());
        assertEquals("Level 3", committed.getDescription());
        // Reopening without create reads back the committed bytes, which shows the write reached
        // the stored snapshot; a null cover image is accepted.
        assertArrayEquals(new byte[] {7, 8}, Games.Snapshots.open(SocialGameCenter.mHelper.getApiClient(),
                "slot", false).await().getSnapshot().getSnapshotContents().readFully());
    }
}
