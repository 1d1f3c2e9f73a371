/*
 * Immutable event naming a book and whether its whole download finished.
 */
package novel.base.lib.event;

/** Posted when a book's download ends: success is false when a chapter could not be fetched. */
public class DownloadStateEvent {
    public final String bookId;
    public final boolean success;

    public DownloadStateEvent(String bookId, boolean success) {
        this.bookId = bookId;
        this.success = success;
    }
}
