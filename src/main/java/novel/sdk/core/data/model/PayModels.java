/*
 * Data of a purchase: the coupon offered with a price, the values the pay dialog shows and pays,
 * and the order a purchase reply opens.
 */
package novel.sdk.core.data.model;

import org.json.JSONObject;

public final class PayModels {
    private PayModels() {
    }

    public static class Coupon {
        public String id;
        public String name;
        public int amount;

        public static Coupon fromJson(JSONObject json) {
            // A price reply with no "coupon" object gives a null coupon.
            if (json == null) {
                return null;
            }
            Coupon coupon = new Coupon();
            coupon.id = json.optString("id");
            coupon.name = json.optString("name");
            coupon.amount = json.optInt("amount");
            return coupon;
        }
    }

    /** What the pay dialog shows and pays: the last price reply, its coupon and the open order. */
    public static class PayParams {
        /**
         * Compared with balance: for HALFBUY the dialog pays price minus balance.
         */
        public int price;
        public int balance;
        public Coupon coupon;
        /**
         * Handed to the host payment as the order being paid.
         */
        public int orderId;
    }

    /** The reply to a purchase. */
    public static class Order {
        public int orderId;
        public boolean paid;

        public static Order fromJson(JSONObject json) {
            Order order = new Order();
            order.orderId = json.optInt("orderId");
            // Only status 1 counts as paid; a missing or other status reads as unpaid.
            order.paid = json.optInt("status") == 1;
            return order;
        }
    }
}
