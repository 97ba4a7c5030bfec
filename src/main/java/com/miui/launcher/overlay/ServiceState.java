/*
 * Integer overlay service states: 0 means none, and 1 means attached.
 */
package com.miui.launcher.overlay;

public class ServiceState
{
    public static final int ATTACHED = 1;
    public static final int NULL = 0;
}
