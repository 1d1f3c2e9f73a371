/*
 * Fetches one chapter's text by book and chapter id; a reply without "text" answers empty text.
 */
package novel.sdk.core.data.request;

import org.json.JSONObject;

import novel.sdk.core.data.request.base.BaseRequest;

/** A chapter's text, for download. */
public class ChapterContentRequest extends BaseRequest<String> {
    public ChapterContentRequest(String bookId, String chapterId) {
        super("/novel/chapter/content");
        params.put("bookId", bookId);
        params.put("cid", chapterId);
    }

    @Override
    protected String parse(JSONObject data) {
        // The text field is the whole result; the rest of data is not read.
        return data.optString("text");
    }
}
