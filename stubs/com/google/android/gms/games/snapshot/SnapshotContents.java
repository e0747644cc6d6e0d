// Stand-in for Play Games services, which no registry here serves: see README.md.
package com.google.android.gms.games.snapshot;

import java.io.IOException;

/** The data of a snapshot. */
public class SnapshotContents {
    byte[] mData = null;

    public boolean writeBytes(byte[] content) {
        mData = content.clone();
        return true;
    }

    public byte[] readFully() throws IOException {
        return mData == null ? new byte[0] : mData.clone();
    }
}
