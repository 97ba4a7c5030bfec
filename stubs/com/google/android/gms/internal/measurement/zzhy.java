package com.google.android.gms.internal.measurement;

/**
 * Stand-in for the measurement SDK's message base: a message knows its serialized size.
 */
public abstract class zzhy {
    /** The message's size in bytes as it would be sent. */
    public abstract int zzbp();
}
