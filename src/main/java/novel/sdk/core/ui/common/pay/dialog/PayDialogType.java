/*
 * PayDialog picks its title, text and the amount it pays by this value.
 */
package novel.sdk.core.ui.common.pay.dialog;

/** DISCOUNT: the price with its coupon; HALFBUY: recharge the shortfall and buy. */
public enum PayDialogType {
    DISCOUNT,
    HALFBUY
}
