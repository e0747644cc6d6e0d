// Stand-in for Play Games services, which no registry here serves: see README.md.
package com.google.android.gms.common.api;

/** Names a service that a client is built for. */
public final class Api<O> {
}
