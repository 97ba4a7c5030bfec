package io.branch.search;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

/**
 * Follows the device's network for the SDK: once {@link #register}ed, it keeps the kind of
 * connection the default network uses ("wifi", "cellular", "other", or null with none), the
 * connection type the SDK's data usage is recorded and capped under.
 */
public class NetworkCallbackManager {
    private final ConnectivityManager connectivityManager;
    private final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
            connectionType = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? "wifi"
                    : capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? "cellular" : "other";
        }

        @Override
        public void onLost(Network network) {
            connectionType = null;
        }
    };
    private volatile String connectionType;

    public NetworkCallbackManager(Context context) {
        connectivityManager = context.getSystemService(ConnectivityManager.class);
    }

    /** Starts following the networks that reach the internet. */
    public void register() {
        new NetworkCallbackRegistration(this, new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)).invoke();
    }

    /** The connection type of the network last seen, or null when there is none. */
    public String getConnectionType() {
        return connectionType;
    }

    public static ConnectivityManager getConnectivityManager(NetworkCallbackManager manager) {
        return manager.connectivityManager;
    }

    public static ConnectivityManager.NetworkCallback getNetworkCallback(NetworkCallbackManager manager) {
        return manager.networkCallback;
    }
}
