package io.branch.search;

/**
 * Where an app result came from: REMOTE, the Branch servers' answer to a request.
 */
public enum ResultOrigin {
    REMOTE
}
