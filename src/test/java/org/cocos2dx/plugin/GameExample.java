/*
 * Walks through every plug-in feature once under Robolectric and prints each outcome; it asserts
 * nothing. Both plug-ins share one GameActivity, whose onActivityResult feeds PluginWrapper, so
 * the answers from the sign-in screen and the saved-games picker reach the plug-ins. The steps
 * must run in order: sign-in has to succeed before the score, achievement, video and snapshot
 * steps. The Google account is added only after the first login, so that the sign-in screen
 * appears.
 */
package org.cocos2dx.plugin;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.Snapshots;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Hashtable;

/**
 * The game's part: an Activity that hands its results to PluginWrapper, both plug-ins loaded
 * with it, and each of their features called once, printing what came back.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    /** The game's Activity: every result goes to the plug-ins. */
    public static class GameActivity extends Activity {
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Without this forwarding, sign-in and picker answers would reach no plug-in.
            PluginWrapper.onActivityResult(requestCode, resultCode, data);
        }
    }

    private static void print(String step, Object result) {
        System.out.println(step + " -> " + result);
    }

    // A started screen: its intent with its extras, and a chooser's own intent inside it.
    static String describe(Intent intent) {
        if (intent == null) {
            return "nothing started";
        }
        // A chooser wraps the intent it offers in EXTRA_INTENT, so the inner intent is described
        // as well.
        Intent inner = intent.getParcelableExtra(Intent.EXTRA_INTENT);
        return intent + " " + intent.getExtras() + (inner == null ? "" : " sharing " + describe(inner));
    }

    @Test
    public void play() {
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        ShadowActivity screens = shadowOf(activity);
        SocialGameCenter social = new SocialGameCenter(activity);
        VeeShare share = new VeeShare(activity);
        // Runs the work queued on the main looper while the plug-ins loaded, before any feature is
        // called.
        shadowOf(getMainLooper()).idle();
        print("versions", social.getSDKVersion() + " " + social.getPluginVersion() + ", "
                + share.getSDKVersion() + " " + share.getPluginVersion());

        social.login();
        // With no Google account, connect fails with a sign-in resolution, so login leaves an
        // intent-sender request whose code is replayed below.
        ShadowActivity.IntentSenderRequest signIn = screens.getLastIntentSenderRequest();
        print("login() with no account", "request " + signIn.requestCode + ": "
                + describe(screens.getNextStartedActivity()));
        // The account must exist before the answer is replayed: GameHelper connects again on
        // RESULT_OK, and the client connects only when a Google account is present.
        shadowOf(AccountManager.get(activity)).addAccount(new Account("player@example.com", "com.google"));
        activity.onActivityResult(signIn.requestCode, Activity.RESULT_OK, null);
        print("sign-in screen returned RESULT_OK", "signed in: " + SocialGameCenter.mHelper.isSignedIn());

        // The score is cut toward zero, so the board shows 1234 as its best.
        social.submitScore("highscores", 1234.9);
        social.showLeaderboard("highscores");
        print("submitScore(highscores, 1234.9), showLeaderboard(highscores)", describe(screens.getNextStartedActivity()));
        // An empty ID opens the screen of all leaderboards, which carries every best score.
        social.showLeaderboard("");
        print("showLeaderboard(\"\")", describe(screens.getNextStartedActivity()));

        Hashtable<String, String> achievement = new Hashtable<String, String>();
        achievement.put("AchievementID", "first-win");
        social.unlockAchievement(achievement);
        social.showAchievements();
        print("unlockAchievement(first-win), showAchievements()", describe(screens.getNextStartedActivity()));
        social.showVideoOverlay();
        print("showVideoOverlay()", describe(screens.getNextStartedActivity()));
        // The name is the account name before the @, here "player".
        print("getPlayerName()", social.getPlayerName());

        social.saveGameHelper.showSavedGamesUI();
        // Peek first, because getNextStartedActivity below removes the intent that holds the
        // request code.
        int picker = screens.peekNextStartedActivityForResult().requestCode;
        print("showSavedGamesUI()", "request " + picker + ": " + describe(screens.getNextStartedActivity()));
        // A picker answer with EXTRA_SNAPSHOT_NEW set makes the plug-in choose a generated
        // snapshotTemp- save name.
        activity.onActivityResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(Snapshots.EXTRA_SNAPSHOT_NEW, true));
        Snapshot snapshot = Games.Snapshots.open(SocialGameCenter.mHelper.getApiClient(), "slot-1", true)
                .await().getSnapshot();
        SnapshotMetadata saved = social.saveGameHelper.writeSnapshot(snapshot, "level=3".getBytes(),
                Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888), "Level 3").await().getSnapshotMetadata();
        print("writeSnapshot(slot-1, level=3, cover, Level 3)", saved.getUniqueName() + ", " + saved.getDescription());

        String image = new File(activity.getCacheDir(), "screenshot.png").getPath();
        // Types 1, 2 and 3 share text, an image and both. The last row asks for an image with no
        // path, which shows a failure toast and starts nothing.
        String[][] shares = {{"1", image}, {"2", image}, {"3", image}, {"2", null}};
        for (String[] each : shares) {
            Hashtable<String, String> info = new Hashtable<String, String>();
            info.put("msg", "I scored 1234!");
            info.put("shareType", each[0]);
            if (each[1] != null) {
                info.put("imgPath", each[1]);
            }
            share.share(info);
            // The share screen starts only after a delay, so 100 ms of main-looper time must pass
            // before it can be read.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            print("share(" + info + ")", describe(screens.getNextStartedActivity())
                    + ", toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
