// Stand-in for Play Games services, which no registry here serves: see README.md.
package com.google.android.gms.games.snapshot;

import android.os.Parcel;
import android.os.Parcelable;

/** The name and description of a snapshot, as its picker shows and returns them. */
public class SnapshotMetadata implements Parcelable {
    private final String mUniqueName;
    private final String mDescription;

    SnapshotMetadata(String uniqueName, String description) {
        mUniqueName = uniqueName;
        mDescription = description;
    }

    public String getUniqueName() {
        return mUniqueName;
    }

    public String getDescription() {
        return mDescription;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mUniqueName);
        dest.writeString(mDescription);
    }

}
