// Stand-in for Play Games services, which no registry here serves: see README.md.
package com.google.android.gms.common.api;

import android.accounts.AccountManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * Connects when the device holds a Google account; otherwise the failure carries a sign-in
 * screen that adds or picks one.
 */
public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private static final String ACCOUNT_TYPE = "com.google";

    private final Context mContext;
    private final ConnectionCallbacks mCallbacks;
    private final OnConnectionFailedListener mFailedListener;
    private boolean mConnected = false;

    private GoogleApiClient(Builder builder) {
        mContext = builder.mContext;
        mCallbacks = builder.mCallbacks;
        mFailedListener = builder.mFailedListener;
    }

    /**
     * This stub only checks for a Google account and reports at once, on the calling thread; the
     * Play services client connects in the background and calls back later.
     */
    public void connect() {
        if (AccountManager.get(mContext).getAccountsByType(ACCOUNT_TYPE).length > 0) {
            mConnected = true;
            mCallbacks.onConnected(null);
            return;
        }
        PendingIntent signIn = PendingIntent.getActivity(mContext, 0,
                AccountManager.newChooseAccountIntent(null, null, new String[] {ACCOUNT_TYPE},
                        null, null, null, null),
                PendingIntent.FLAG_IMMUTABLE);
        mFailedListener.onConnectionFailed(
                new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, signIn));
    }

    public boolean isConnected() {
        return mConnected;
    }

    public static final class Builder {
        private final Context mContext;
        private final ConnectionCallbacks mCallbacks;
        private final OnConnectionFailedListener mFailedListener;

        public Builder(Context context, ConnectionCallbacks connectedListener,
                OnConnectionFailedListener connectionFailedListener) {
            mContext = context;
            mCallbacks = connectedListener;
            mFailedListener = connectionFailedListener;
        }

        /**
         * addApi ignores its argument here, whereas the real builder registers the API.
         */
        public Builder addApi(Api<?> api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }
}
