/*
 * Callbacks that NetworkStateObserver calls on each connectivity broadcast.
 */
package novel.base.lib.network;

/** Told when the device's network comes, goes or changes type. */
public interface NetworkStateListener {
    void onNetworkConnected();

    /**
     * NetworkStateObserver always passes 0 here.
     */
    void onNetworkDisconnected(int offset);

    void onNetworkTypeChanged(int type);
}
