/*
 * A bottom payment panel for chapters. show fills the texts from the dialog type and the pay
 * parameters, shows the popup over the parent and registers it with the page's PopupManager. It
 * must come before pay, which reads the same type and params. Pay hands the order and amount to
 * the host's NovelPayment. When that ends, the panel closes, a PayStateEvent is posted, and then
 * the callback is told. Cancel closes the panel and tells the callback without paying. Every show
 * and click is logged through PayStatistics, with fromReader and source naming where the dialog
 * came from.
 */
package novel.sdk.core.ui.common.pay.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.pay.NovelPayment;
import com.example.novelaarmerge.R;

import novel.base.lib.event.PayStateEvent;
import novel.base.lib.runtime.NovelRuntime;
import novel.base.popup.PopupManager;
import novel.sdk.core.data.model.PayModels;

/**
 * The pay panel at the bottom of a page: DISCOUNT shows the price with its coupon, HALFBUY the shortfall to
 * recharge. Paying goes through the host's payment; its end is told to the callback and posted as a
 * PayStateEvent.
 */
public class PayDialog {
    public final PopupWindow popupWindow;
    /**
     * Set both before show: when fromReader is false, source is logged as the origin instead of
     * "reader".
     */
    public boolean fromReader = true;
    public String source = "";
    private final Activity activity;
    private final ViewGroup parent;
    private final PayDialogCallback callback;
    private final TextView title;
    private final TextView info;
    private final TextView coupon;
    private PayDialogType type;
    private PayModels.PayParams params;

    public PayDialog(Activity activity, ViewGroup parent, PayDialogCallback callback) {
        this.activity = activity;
        this.parent = parent;
        this.callback = callback;
        // Inflated against the parent without attaching, so the layout params resolve; the popup
        // owns the view.
        View content = LayoutInflater.from(activity).inflate(R.layout.novel_pay_dialog, parent, false);
        title = content.findViewById(R.id.novel_pay_dialog_title);
        info = content.findViewById(R.id.novel_pay_dialog_info);
        coupon = content.findViewById(R.id.novel_pay_dialog_coupon);
        content.findViewById(R.id.novel_pay_dialog_pay).setOnClickListener(v -> pay());
        content.findViewById(R.id.novel_pay_dialog_cancel).setOnClickListener(v -> cancel());
        // Full width, height from content; focusable, so the popup takes focus from the page.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public void show(PayDialogType type, PayModels.PayParams params) {
        this.type = type;
        this.params = params;
        if (type == PayDialogType.DISCOUNT) {
            title.setText(R.string.novel_pay_dialog_discount);
            // The discount text shows price and balance, such as 30 and 100.
            info.setText(activity.getString(R.string.novel_pay_dialog_discount_info, params.price, params.balance));
        } else {
            title.setText(R.string.novel_pay_dialog_halfbuy);
            // The halfbuy text shows the shortfall; price 120 against balance 50 shows 70.
            info.setText(activity.getString(R.string.novel_pay_dialog_halfbuy_info, rechargeAmount()));
        }
        // Hidden on every show; showCoupons, called after show, reveals it.
        coupon.setVisibility(View.GONE);
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        PopupManager.getInstance(activity).setCurrent(popupWindow);
        // Logged as source "reader" or the set source, with value "discount" or "halfbuy".
        PayStatistics.event("show", from(), type.name().toLowerCase());
    }

    /** Shows the coupon that the price comes with. */
    public void showCoupons() {
        if (params != null && params.coupon != null) {
            coupon.setText(activity.getString(R.string.novel_pay_dialog_coupon, params.coupon.name));
            coupon.setVisibility(View.VISIBLE);
        }
    }

    private int rechargeAmount() {
        // Never below 0: a balance of 150 against a price of 120 gives 0, not -30.
        return Math.max(0, params.price - params.balance);
    }

    private String from() {
        return fromReader ? "reader" : source;
    }

    private void cancel() {
        popupWindow.dismiss();
        PayStatistics.event("click", from(), "cancel");
        callback.onPayCanceled();
    }

    private void pay() {
        PayStatistics.event("click", from(), "pay");
        // HALFBUY pays only the shortfall and DISCOUNT the full price: with price 120 and balance
        // 50, that is 70 against 120.
        NovelPayment.pay(params.orderId, type == PayDialogType.HALFBUY ? rechargeAmount() : params.price, paid -> {
            popupWindow.dismiss();
            // The event goes out before the callback, so subscribers and the caller both learn the
            // result.
            NovelRuntime.post(new PayStateEvent(paid));
            if (paid) {
                callback.onPayFinished();
            } else {
                // Every unpaid result reports code 1.
                callback.onPayFailed(1);
            }
        });
    }
}
