// Stand-in for Play Games services, which no registry here serves: see README.md.
package com.google.android.gms.games.snapshot;

/** One saved game: its metadata and its data. */
public class Snapshot {
    private final SnapshotMetadata mMetadata;
    private final SnapshotContents mContents = new SnapshotContents();

    Snapshot(SnapshotMetadata metadata, byte[] data) {
        mMetadata = metadata;
        mContents.mData = data;
    }

    public SnapshotMetadata getMetadata() {
        return mMetadata;
    }

    public SnapshotContents getSnapshotContents() {
        return mContents;
    }
}
