/*
 * Reads a book's VIP offer from the catalog reply's "vip" object, one key per field.
 */
package novel.base.lib.vip.model;

import org.json.JSONObject;

/** A book's VIP offer for this reader, from the catalog reply. */
public class VipInfo {
    public int vipType;
    public boolean vipBook;
    public boolean freeForUser;
    public boolean defaultUnchecked;
    public String explainUrl;
    public String banner;
    public boolean vipDownload;
    public String topTip;

    public static VipInfo fromJson(JSONObject json) {
        // A reply without a "vip" object leaves Catalog.vipInfo null, so readers of it must check.
        if (json == null) {
            return null;
        }
        VipInfo info = new VipInfo();
        // A missing key leaves 0, false or empty text, so an absent offer reads as no VIP.
        info.vipType = json.optInt("vipType");
        info.vipBook = json.optBoolean("vipBook");
        info.freeForUser = json.optBoolean("freeForUser");
        info.defaultUnchecked = json.optBoolean("defaultUnchecked");
        info.explainUrl = json.optString("explainUrl");
        info.banner = json.optString("banner");
        info.vipDownload = json.optBoolean("vipDownload");
        info.topTip = json.optString("topTip");
        return info;
    }
}
