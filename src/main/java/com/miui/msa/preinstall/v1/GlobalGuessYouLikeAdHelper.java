package com.miui.msa.preinstall.v1;

/**
 * The global "guess you like" SDK's entry, which its invokers (GlobalGuessYouLikeAdHelper$GameFoldersInvoker asks
 * for the game folders) belong to. Nothing in the launcher calls it yet.
 */
public class GlobalGuessYouLikeAdHelper {
}
