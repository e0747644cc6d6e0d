// Stand-in for Play Games services, which no registry here serves: see README.md.
package com.google.android.gms.games.snapshot;

import android.graphics.Bitmap;

/** What a commit changes in a snapshot's metadata. */
public class SnapshotMetadataChange {
    String mDescription = null;

    public static final class Builder {
        private final SnapshotMetadataChange mChange = new SnapshotMetadataChange();

        // The stand-in keeps no cover images.
        public Builder setCoverImage(Bitmap coverImage) {
            return this;
        }

        public Builder setDescription(String description) {
            mChange.mDescription = description;
            return this;
        }

        public SnapshotMetadataChange build() {
            return mChange;
        }
    }
}
