/*
 * Runs Play Games sign-in: the owner builds it with an Activity and a client bit mask and must
 * call setup first, since sign-in and every callback use the client and listener that setup
 * stores. connect() ends in onConnected, which reports success, or in onConnectionFailed, which
 * opens the resolution screen under RC_RESOLVE when there is one. The Activity must pass that
 * screen's answer to onActivityResult. On RESULT_OK it connects again, so one attempt can pass
 * through the screen more than once; any other answer reports failure.
 */
package org.cocos2dx.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * Holds the Play Games API client and runs sign-in: connects, lets the player resolve a failed
 * connection through the activity, and tells its listener how sign-in ended.
 */
public class GameHelper implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * A bit in clientsToUse: with 0x01, 0x01 & CLIENT_GAMES is nonzero and setup adds Games.API;
     * with 0 the client is built with no API.
     */
    public static final int CLIENT_GAMES = 0x01;

    // Request code for the screen that resolves a failed connection.
    static final int RC_RESOLVE = 9001;

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();
    }

    private Activity mActivity = null;
    private int mRequestedClients = 0;
    private GameHelperListener mListener = null;
    public GoogleApiClient mGoogleApiClient = null;

    public GameHelper(Activity activity, int clientsToUse) {
        mActivity = activity;
        mRequestedClients = clientsToUse;
    }

    // Builds the client once; a later call only replaces the listener.
    public void setup(GameHelperListener listener) {
        mListener = listener;
        if (mGoogleApiClient != null) {
            return;
        }
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(mActivity, this, this);
        if ((mRequestedClients & CLIENT_GAMES) != 0) {
            builder.addApi(Games.API);
        }
        mGoogleApiClient = builder.build();
    }

    public GoogleApiClient getApiClient() {
        return mGoogleApiClient;
    }

    public boolean isSignedIn() {
        return mGoogleApiClient != null && mGoogleApiClient.isConnected();
    }

    public void beginUserInitiatedSignIn() {
        // An existing connection is reported as success at once rather than connecting again.
        if (isSignedIn()) {
            mListener.onSignInSucceeded();
        } else {
            mGoogleApiClient.connect();
        }
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        mListener.onSignInSucceeded();
    }

    @Override
    public void onConnectionSuspended(int cause) {
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        if (!result.hasResolution()) {
            mListener.onSignInFailed();
            return;
        }
        try {
            result.startResolutionForResult(mActivity, RC_RESOLVE);
        } catch (IntentSender.SendIntentException e) {
            mListener.onSignInFailed();
        }
    }

    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // Answers from other screens are left alone.
        if (requestCode != RC_RESOLVE) {
            return;
        }
        if (responseCode == Activity.RESULT_OK) {
            mGoogleApiClient.connect();
        } else {
            mListener.onSignInFailed();
        }
    }
}
