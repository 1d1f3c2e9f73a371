/*
 * Turns the system connectivity broadcast into listener calls, through one BroadcastReceiver per
 * listener kept in a map. register builds the receiver and registers it on the given context. On
 * each broadcast, the receiver reads the active network afresh rather than trusting the intent.
 * unregister removes the receiver and must get a context the receiver is registered with.
 */
package novel.base.lib.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.Map;

/** Watches the connectivity broadcasts and tells each registered listener. */
public enum NetworkStateObserver {
    INSTANCE;

    /**
     * The map's key lets unregister find the receiver again; one listener owns at most one
     * receiver.
     */
    private final Map<NetworkStateListener, BroadcastReceiver> receivers = new HashMap<>();

    public void register(Context context, final NetworkStateListener listener) {
        // A second register of the same listener is ignored, so its callbacks never fire twice per
        // broadcast.
        if (receivers.containsKey(listener)) {
            return;
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    // The network type goes out before onNetworkConnected, so a listener already
                    // knows the type when it reacts.
                    listener.onNetworkTypeChanged(info.getType());
                    listener.onNetworkConnected();
                } else {
                    // Covers no active network as well as one that is not connected yet.
                    listener.onNetworkDisconnected(0);
                }
            }
        };
        receivers.put(listener, receiver);
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregister(Context context, NetworkStateListener listener) {
        // An unknown listener gives null and is ignored, so unregistering twice does nothing.
        BroadcastReceiver receiver = receivers.remove(listener);
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }
}
