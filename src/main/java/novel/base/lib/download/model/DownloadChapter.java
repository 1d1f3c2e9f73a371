/*
 * A catalog chapter row that keeps a link back to the group listing it.
 */
package novel.base.lib.download.model;

/** A chapter of the catalog. payStatus: 0 free, 1 bought, 3 VIP chapter to buy, 10 chapter to buy, -1 withdrawn. */
public class DownloadChapter extends DownloadItem {
    public String chapterId;
    public String title;
    public int index;
    public int payStatus;
    public DownloadChapterGroup group;
}
