/*
 * When invoked, registers the owner's network callback with the owner's ConnectivityManager, as a
 * Kotlin Function0 that returns Unit.
 */
package io.branch.search;

import android.net.NetworkRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class NetworkCallbackRegistration implements Function0<Unit> {

    public final NetworkCallbackManager owner;
    public final NetworkRequest.Builder builder;

    public NetworkCallbackRegistration(NetworkCallbackManager networkCallbackManager, NetworkRequest.Builder builder) {
        this.owner = networkCallbackManager;
        this.builder = builder;
    }

    @Override
    public Unit invoke() {
        // The request is built from the builder at invoke time, so changes made to the builder
        // before the call are included.
        NetworkCallbackManager.getConnectivityManager(owner).registerNetworkCallback(builder.build(), NetworkCallbackManager.getNetworkCallback(owner));
        return Unit.INSTANCE;
    }
}
