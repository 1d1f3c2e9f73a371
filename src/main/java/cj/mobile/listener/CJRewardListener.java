/*
 * Rewarded video callbacks, including the video's start and end and a reward carrying a data
 * string.
 */
package cj.mobile.listener;

/** What an app hears from CJRewardVideo. */
public interface CJRewardListener {
    void onClick();

    void onClose();

    void onError(String code, String msg);

    void onLoad();

    void onReward(String data);

    void onShow();

    void onVideoEnd();

    void onVideoStart();
}
