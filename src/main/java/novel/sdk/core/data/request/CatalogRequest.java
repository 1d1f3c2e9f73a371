/*
 * Fetches a book's catalog and turns it into list rows. The reply's "groups" is an array of
 * arrays. Each inner array becomes one DownloadChapterGroup, and each object in it becomes one
 * DownloadChapter linked back to that group. New rows start closed and unchecked. The "vip" object
 * becomes the catalog's VipInfo.
 */
package novel.sdk.core.data.request;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import novel.base.lib.download.model.DownloadChapter;
import novel.base.lib.download.model.DownloadChapterGroup;
import novel.base.lib.vip.model.VipInfo;
import novel.sdk.core.data.request.base.BaseRequest;

/** A book's catalog in groups, with the book's VIP info. */
public class CatalogRequest extends BaseRequest<CatalogRequest.Catalog> {
    public static class Catalog {
        /**
         * Final and filled in reply order, so the groups' order on screen is the server's order.
         */
        public final ArrayList<DownloadChapterGroup> groups = new ArrayList<>();
        public VipInfo vipInfo;
    }

    public CatalogRequest(String bookId) {
        super("/novel/catalog");
        params.put("bookId", bookId);
    }

    @Override
    protected Catalog parse(JSONObject data) {
        Catalog catalog = new Catalog();
        catalog.vipInfo = VipInfo.fromJson(data.optJSONObject("vip"));
        JSONArray groups = data.optJSONArray("groups");
        // A missing "groups" array yields a catalog with no groups rather than a failure.
        for (int g = 0; groups != null && g < groups.length(); g++) {
            DownloadChapterGroup group = new DownloadChapterGroup();
            // A non-array entry gives null, and the group is still added, empty.
            JSONArray chapters = groups.optJSONArray(g);
            for (int c = 0; chapters != null && c < chapters.length(); c++) {
                JSONObject json = chapters.optJSONObject(c);
                DownloadChapter chapter = new DownloadChapter();
                chapter.chapterId = json.optString("cid");
                chapter.title = json.optString("title");
                // The index comes from the reply rather than from the chapter's position, so
                // numbering may skip across groups.
                chapter.index = json.optInt("index");
                chapter.payStatus = json.optInt("payStatus");
                // The back link lets a chapter reach the group it sits in.
                chapter.group = group;
                group.chapters.add(chapter);
            }
            catalog.groups.add(group);
        }
        return catalog;
    }
}
