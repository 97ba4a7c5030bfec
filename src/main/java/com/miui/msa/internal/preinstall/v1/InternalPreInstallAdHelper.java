package com.miui.msa.internal.preinstall.v1;

/**
 * The v1 SDK's entry, which its view and click invokers belong to. The launcher asks the ad
 * service through InternalPreInstallAdHelperV2; nothing in it calls v1.
 */
public class InternalPreInstallAdHelper {
}
