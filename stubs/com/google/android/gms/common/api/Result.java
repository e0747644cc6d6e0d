// Stand-in for Play Games services, which no registry here serves: see README.md.
package com.google.android.gms.common.api;

/** What a call gives back. */
public interface Result {
}
