/*
 * Base of the list rows; every row starts at STATUS_NO_CHECK until something marks it.
 */
package novel.base.lib.download.model;

import novel.base.lib.download.manager.CheckStatus;

/** A row of the download list: a chapter group or a chapter. */
public abstract class DownloadItem {
    public CheckStatus checkStatus = CheckStatus.STATUS_NO_CHECK;
}
