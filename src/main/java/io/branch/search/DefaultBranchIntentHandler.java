package io.branch.search;

/**
 * The intent handler used when the app gives none: results open as the SDK opens them.
 */
public class DefaultBranchIntentHandler implements IBranchIntentHandler {
}
