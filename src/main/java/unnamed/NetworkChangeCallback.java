/*
 * Turns default-network events from the system into a three-value state on the App object.
 * onAvailable, onLost and onCapabilitiesChanged all go through update. update stores the new value
 * and always calls the handler, even when the state has not changed.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.renlera.App;

/**
 * Default-network callback. Kind 0 (App): keeps App.networkState (1 none, 2 mobile, 3 Wi-Fi) and
 * isConnected current and hands every change to App.handleNetworkStateChange.
 */
public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    public final int kind;
    /**
     * The object the callbacks act on. For kind 0 it must be the App, since each case casts it.
     */
    public final Object owner;

    public NetworkChangeCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onAvailable(Network network) {
        switch (kind) {
            case 0: {
                App app = (App) owner;
                // onAvailable receives no capabilities, so they are looked up here. With no
                // connectivity manager they stay null, and the network counts as 3.
                NetworkCapabilities capabilities = app.connectivityManager != null
                        ? app.connectivityManager.getNetworkCapabilities(network) : null;
                update(app, true, capabilities);
                break;
            }
        }
    }

    @Override
    public void onLost(Network network) {
        switch (kind) {
            case 0:
                // A lost network brings no capabilities, so the state becomes 1.
                update((App) owner, false, null);
                break;
        }
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        switch (kind) {
            case 0:
                update((App) owner, true, networkCapabilities);
                break;
        }
    }

    // Same mapping as App's pre-API-24 path: cellular is 2, any other connected transport 3.
    private static void update(App app, boolean connected, NetworkCapabilities capabilities) {
        // Read before the fields change so the handler gets both values. For example, losing Wi-Fi
        // passes 3 and then 1. Repeated capability changes can pass the same value twice.
        int oldState = app.networkState;
        int newState;
        if (!connected) {
            newState = 1;
        } else if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            newState = 2;
        } else {
            newState = 3;
        }
        app.isConnected = connected;
        app.networkState = newState;
        App.handleNetworkStateChange(app, oldState, newState);
    }
}
