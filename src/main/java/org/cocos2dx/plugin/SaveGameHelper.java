package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotMetadata;
import com.google.android.gms.games.snapshot.SnapshotMetadataChange;
import com.google.android.gms.games.snapshot.Snapshots;

import java.math.BigInteger;
import java.util.Random;

/**
 * Keeps the unique name of the current snapshot, opens the Saved Games picker, and commits
 * snapshot data through the helper's API client.
 */
public class SaveGameHelper {
    // Request code for the Saved Games UI.
    private static final int RC_SAVED_GAMES = 9009;

    // Tag we print out details to.
    private static final String LOG_TAG = "SocialGameCenter";

    // When we save a game, give it this name.
    private String mCurrentSaveName = "snapshotTemp";

    // Reference to the activity that created us.
    private Activity mActivity = null;

    public GameHelper mHelper = null;

    public SaveGameHelper(Activity activity, GameHelper helper) {
        mActivity = activity;
        mHelper = helper;
    }

    // Open the save games UI.
    public void showSavedGamesUI() {
        String myMaxSavedGameLabel = "See My Saves";
        boolean allowAddBtn = true;
        boolean allowDeleteBtn = true;
        int myMaxSavedGamesToShow = 5;
        Intent savedGamesIntent = Games.Snapshots.getSelectSnapshotIntent(
                mHelper.mGoogleApiClient, myMaxSavedGameLabel, allowAddBtn,
                allowDeleteBtn, myMaxSavedGamesToShow);
        // The picker's result comes back through the activity's onActivityResult under
        // RC_SAVED_GAMES.
        mActivity.startActivityForResult(savedGamesIntent, RC_SAVED_GAMES);
    }

    // This is called back when the Saved Games UI is closed.
    public void saveGameActivityResult(int requestCode, int resultcode,
            Intent intent) {
        // Request and result codes are not checked, so any intent carrying snapshot extras changes
        // the current name.
        String myNewSaveID = "";

        /*
         * If the result carries snapshot extras, pick the chosen saved game
         * or create a new one.
         */
        if (intent != null) {
            // An existing snapshot takes precedence when both extras are present.
            if (intent.hasExtra(Snapshots.EXTRA_SNAPSHOT_METADATA)) {
                /*
                 * This means an existing game was chosen; use it as the
                 * current saved game.
                 */
                SnapshotMetadata snapshotMetadata = intent
                        .getParcelableExtra(Snapshots.EXTRA_SNAPSHOT_METADATA);
                mCurrentSaveName = snapshotMetadata.getUniqueName();
            } else if (intent.hasExtra(Snapshots.EXTRA_SNAPSHOT_NEW)) {
                /*
                 * If this was a request to create a new game ID, create a new
                 * unique ID
                 */
                BigInteger myBigInt = new BigInteger(281, new Random());
                // 281 random bits in base 13 give at most 76 digits drawn from 0-9 and a-c.
                myNewSaveID = myBigInt.toString(13);
                /*
                 * Create the save game ID having a long random string to
                 * minimize chances of collision.
                 */
                mCurrentSaveName = "snapshotTemp" + "-" + myNewSaveID;
            }
        }
    }

    /**
     * Writes the payload first, then commits it with the cover image and description.
     */
    public PendingResult<Snapshots.CommitSnapshotResult> writeSnapshot(
            Snapshot snapshot, byte[] data, Bitmap coverImage,
            String desc) {

        // Set the data payload for the snapshot
        snapshot.getSnapshotContents().writeBytes(data);

        // Create the change operation
        SnapshotMetadataChange metadataChange = new SnapshotMetadataChange.Builder()
                .setCoverImage(coverImage)
                .setDescription(desc)
                .build();

        // commitAndClose closes the snapshot, so it must not be written again afterwards.
        return Games.Snapshots.commitAndClose(mHelper.mGoogleApiClient,
                snapshot, metadataChange);
    }

}
