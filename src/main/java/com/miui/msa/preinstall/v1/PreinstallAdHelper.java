package com.miui.msa.preinstall.v1;

/**
 * The preinstall-ad SDK's entry, which its invokers (PreinstallAdHelper$6 reports a dislike by
 * tag id) belong to. Nothing in the launcher calls it yet.
 */
public class PreinstallAdHelper {
}
