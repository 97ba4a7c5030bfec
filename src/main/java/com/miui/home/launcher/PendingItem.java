package com.miui.home.launcher;

/**
 * An item a PendingSource keeps while it waits; the source tells items apart by equals and
 * hashCode.
 */
public interface PendingItem {
}
