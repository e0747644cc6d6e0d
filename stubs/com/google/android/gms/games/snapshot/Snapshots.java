// Stand-in for Play Games services, which no registry here serves: see README.md.
package com.google.android.gms.games.snapshot;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/** Keeps the committed snapshots by unique name; its picker lists their metadata. */
public class Snapshots {
    // On the picker's result: the chosen snapshot's metadata, or a request for a new one.
    public static final String EXTRA_SNAPSHOT_METADATA = "snapshotMetadata";
    public static final String EXTRA_SNAPSHOT_NEW = "snapshotNew";

    public static final String ACTION_SELECT = "games.snapshot.SELECT";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_ALLOW_CREATE = "allowCreate";
    public static final String EXTRA_ALLOW_DELETE = "allowDelete";
    public static final String EXTRA_MAX_SNAPSHOTS = "maxSnapshots";
    // An ArrayList of the shown snapshots' SnapshotMetadata.
    public static final String EXTRA_SNAPSHOTS = "snapshots";

    public interface OpenSnapshotResult extends Result {
        Snapshot getSnapshot();
    }

    public interface CommitSnapshotResult extends Result {
        SnapshotMetadata getSnapshotMetadata();
    }

    /**
     * Committed snapshots live only in this map, so they last only as long as this object, unlike
     * the service, which keeps saved games on its servers.
     */
    private final LinkedHashMap<String, Snapshot> mCommitted = new LinkedHashMap<String, Snapshot>();

    public Intent getSelectSnapshotIntent(GoogleApiClient apiClient, String title,
            boolean allowAddButton, boolean allowDelete, int maxSnapshots) {
        if (!apiClient.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected");
        }
        ArrayList<SnapshotMetadata> shown = new ArrayList<SnapshotMetadata>();
        for (Snapshot snapshot : mCommitted.values()) {
            if (shown.size() < maxSnapshots) {
                shown.add(snapshot.getMetadata());
            }
        }
        return new Intent(ACTION_SELECT).putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_ALLOW_CREATE, allowAddButton)
                .putExtra(EXTRA_ALLOW_DELETE, allowDelete)
                .putExtra(EXTRA_MAX_SNAPSHOTS, maxSnapshots)
                .putParcelableArrayListExtra(EXTRA_SNAPSHOTS, shown);
    }

    // Gives a copy of the committed snapshot, a new empty one, or null when it is missing.
    public PendingResult<OpenSnapshotResult> open(GoogleApiClient apiClient, String fileName,
            boolean createIfNotFound) {
        if (!apiClient.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected");
        }
        Snapshot committed = mCommitted.get(fileName);
        final Snapshot snapshot = committed != null
                ? new Snapshot(committed.getMetadata(), committed.getSnapshotContents().mData)
                : createIfNotFound ? new Snapshot(new SnapshotMetadata(fileName, null), null)
                : null;
        // The snapshot is already chosen before this returns, so await answers at once, where the
        // service would wait on a network round trip.
        return new PendingResult<OpenSnapshotResult>() {
            @Override
            public OpenSnapshotResult await() {
                return () -> snapshot;
            }
        };
    }

    public PendingResult<CommitSnapshotResult> commitAndClose(GoogleApiClient apiClient,
            Snapshot snapshot, SnapshotMetadataChange metadataChange) {
        if (!apiClient.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected");
        }
        String description = metadataChange.mDescription != null
                ? metadataChange.mDescription : snapshot.getMetadata().getDescription();
        final SnapshotMetadata metadata = new SnapshotMetadata(
                snapshot.getMetadata().getUniqueName(), description);
        mCommitted.put(metadata.getUniqueName(),
                new Snapshot(metadata, snapshot.getSnapshotContents().mData));
        return new PendingResult<CommitSnapshotResult>() {
            @Override
            public CommitSnapshotResult await() {
                return () -> metadata;
            }
        };
    }
}
