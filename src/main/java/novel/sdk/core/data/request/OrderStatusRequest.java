/*
 * Asks whether an order is paid; only status 1 answers true.
 */
package novel.sdk.core.data.request;

import org.json.JSONObject;

import novel.sdk.core.data.request.base.BaseRequest;

/** Whether an order is paid. */
public class OrderStatusRequest extends BaseRequest<Boolean> {
    public OrderStatusRequest(int orderId) {
        super("/novel/order/status");
        params.put("orderId", orderId);
    }

    @Override
    protected Boolean parse(JSONObject data) {
        return data.optInt("status") == 1;
    }
}
