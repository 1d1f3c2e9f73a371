/*
 * PayDialog calls onPayFinished or onPayFailed after payment, and onPayCanceled from its cancel
 * button.
 */
package novel.sdk.core.ui.common.pay.dialog;

/** How a payment of the pay dialog ended. */
public interface PayDialogCallback {
    void onPayFinished();

    void onPayCanceled();

    void onPayFailed(int code);
}
