/*
 * Stand-in helper (not a real ad SDK): the events of a shown full-screen ad of a stand-in network. Each network's
 * stand-in listener type extends it.
 */
package stub.ads;

public interface VideoListener {
    void onShow();

    void onVideoStart();

    void onReward();

    void onVideoEnd();

    void onClick();

    void onClose();
}
