/*
 * Reads the price reply of ChapterPayRequest. The discount part is optional and carries a lowered
 * price and its coupon.
 */
package novel.sdk.core.data.model;

import org.json.JSONObject;

/** The price reply of the selected chapters: the price after a coupon, and the reader's balance. */
public class PriceInfo {
    public static class DiscountInfo {
        public int price;
        public PayModels.Coupon coupon;
    }

    public int price;
    /**
     * Null when the reply has no "discount" object; when present, its coupon may still be null.
     */
    public DiscountInfo discountInfo;
    public int balance;
    /**
     * Read from "totalAmount"; kept apart from price and the discount price.
     */
    public int totalAmount;

    public static PriceInfo fromJson(JSONObject json) {
        PriceInfo info = new PriceInfo();
        info.price = json.optInt("price");
        info.balance = json.optInt("balance");
        info.totalAmount = json.optInt("totalAmount");
        JSONObject discount = json.optJSONObject("discount");
        if (discount != null) {
            info.discountInfo = new DiscountInfo();
            info.discountInfo.price = discount.optInt("price");
            info.discountInfo.coupon = PayModels.Coupon.fromJson(discount.optJSONObject("coupon"));
        }
        return info;
    }
}
