// Stand-in for Play Games services, which no registry here serves: see README.md.
package com.google.android.gms.common.api;

/** The result of a call; the stand-in has it at once. */
public abstract class PendingResult<R extends Result> {
    public abstract R await();
}
