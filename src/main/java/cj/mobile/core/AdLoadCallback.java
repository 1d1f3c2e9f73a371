/*
 * Fills and errors carry the platform name and the network's position id, so the receiver can tell
 * which of its networks answered.
 */
package cj.mobile.core;

/**
 * How a network's load answers the ad class that started it: a fill with its price, an error (no fill or
 * timeout), or the ad type code.
 */
public interface AdLoadCallback {
    void onSuccess(String platform, String posId, int price);

    void onError(String platform, String posId);

    void onAdType(int code);
}
