/*
 * Native express callbacks; all but onError carry the ad's view, so several ads can be told apart.
 */
package cj.mobile.listener;

import android.view.View;

/** What an app hears from CJNativeExpress. */
public interface CJNativeExpressListener {
    void loadSuccess(View view);

    void onClick(View view);

    void onClose(View view);

    void onError(String code, String msg);

    void onShow(View view);
}
