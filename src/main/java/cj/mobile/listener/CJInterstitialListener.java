/*
 * Interstitial callbacks; errors carry their code as a string beside the message.
 */
package cj.mobile.listener;

/** What an app hears from CJInterstitial. */
public interface CJInterstitialListener {
    void onClick();

    void onClose();

    void onError(String code, String msg);

    void onLoad();

    void onShow();
}
