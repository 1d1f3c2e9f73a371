/*
 * Asks either for the price of chapters or for their purchase; the count chosen at construction
 * decides which model parse builds. Callers cast the Object result.
 */
package novel.sdk.core.data.request;

import org.json.JSONObject;

import novel.sdk.core.data.model.PayModels;
import novel.sdk.core.data.model.PriceInfo;
import novel.sdk.core.data.request.base.BaseRequest;

/**
 * The chapters' price (count 0: answers a PriceInfo) or their purchase (count of chapters: answers a
 * PayModels.Order). Chapter ids are joined by "|".
 */
public class ChapterPayRequest extends BaseRequest<Object> {
    private final int count;

    /**
     * Parameters go into the query in this order.
     */
    public ChapterPayRequest(long bookId, String cids, String from, int type, int count) {
        super("/novel/chapter/pay");
        this.count = count;
        params.put("bookId", bookId);
        params.put("cids", cids);
        params.put("from", from);
        params.put("type", type);
        params.put("count", count);
    }

    @Override
    protected Object parse(JSONObject data) {
        // For example, count 0 gives a PriceInfo, and count 3 gives an Order for three chapters.
        return count == 0 ? PriceInfo.fromJson(data) : PayModels.Order.fromJson(data);
    }
}
