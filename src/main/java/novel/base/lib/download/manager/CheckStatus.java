/*
 * Five check states shared by a chapter, a group and the whole list.
 */
package novel.base.lib.download.manager;

/** The check state of a chapter, a group or the whole list. */
public enum CheckStatus {
    STATUS_NO_CHECK,
    STATUS_YES_CHECK,
    STATUS_PART_CHECK,
    STATUS_DOWNLOADED,
    STATUS_CANT_NOT_CHECK
}
