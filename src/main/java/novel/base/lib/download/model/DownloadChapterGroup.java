/*
 * A list row that holds its chapters in catalog order and whether it is shown open.
 */
package novel.base.lib.download.model;

import java.util.ArrayList;

/** A group of consecutive chapters, which opens and closes in the list. */
public class DownloadChapterGroup extends DownloadItem {
    public ArrayList<DownloadChapter> chapters = new ArrayList<>();
    public boolean expanded;
}
