package com.xiaomi.mirror;

/**
 * A menu entry the mirror shows for an app on the other device's desktop. The launcher only names
 * its builders (MirrorMenu$Builder, and MirrorMenu$NewDisplayOpenBuilder for an entry that opens
 * the app on a new display), which build none here.
 */
public class MirrorMenu {
    /** Hears the entry being picked; the builder takes it as it is. */
    public interface Callback {
    }
}
