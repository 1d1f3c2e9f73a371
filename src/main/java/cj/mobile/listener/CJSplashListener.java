/*
 * Splash callbacks; errors carry their code as a string with the message.
 */
package cj.mobile.listener;

/** What an app hears from CJSplash. */
public interface CJSplashListener {
    void onLoad();

    void onShow();

    void onError(String code, String msg);

    void onClick();

    void onClose();
}
