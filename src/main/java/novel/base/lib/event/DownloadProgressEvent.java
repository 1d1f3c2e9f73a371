/*
 * Immutable event naming a book and how far its download has got, in percent.
 */
package novel.base.lib.event;

/** Posted after each chapter of a book's download: the share done, 1 to 100. */
public class DownloadProgressEvent {
    public final String bookId;
    /**
     * Percent done, from 1 to 100; 100 means the last chapter was handled.
     */
    public final int progress;

    public DownloadProgressEvent(String bookId, int progress) {
        this.bookId = bookId;
        this.progress = progress;
    }
}
