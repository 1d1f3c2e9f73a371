/*
 * Loads a book's catalog through CatalogRequest and keeps its non-empty chapter groups in groups.
 * It then flattens them into items: one row per group, followed by that group's chapters when the
 * group is open. Each chapter carries a CheckStatus. Group and page states are derived from the
 * chapters in selectionChanged, which every check change goes through and which also reports the
 * selected chapters to the activity. A reload keeps the checked chapter ids and the open groups.
 * The end of onCatalog then chooses between the first-load listener, the all-downloaded handling
 * and a fresh pricing of the selection.
 */
package novel.sdk.core.view.download.list.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.novel.recyclerview.widget.RecyclerView;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import novel.base.lib.download.manager.CheckStatus;
import novel.base.lib.download.manager.DownloadChapterManager;
import novel.base.lib.download.model.DownloadChapter;
import novel.base.lib.download.model.DownloadChapterGroup;
import novel.base.lib.download.model.DownloadItem;
import novel.base.lib.utils.ResUtils;
import novel.base.lib.vip.model.VipInfo;
import novel.sdk.core.data.request.CatalogRequest;
import novel.sdk.core.data.request.base.NetworkUtils;
import novel.sdk.core.data.request.base.RequestCallback;
import novel.sdk.core.view.widget.toast.UniversalToast;

/**
 * The chapter list of the download page: a book's catalog in groups that open and close, each chapter and
 * group with its check state. Every change of the selection is handed to the page.
 */
public class NovelDownloadListAdapter extends RecyclerView.Adapter<NovelDownloadListAdapter.Holder> {
    /**
     * Called after the first catalog that loads while no groups are held, in place of the usual
     * selection update.
     */
    public interface DataLoadedListener {
        void onDataLoaded();
    }

    /**
     * View types returned by getItemViewType; each one inflates its own row layout.
     */
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_CHAPTER = 1;

    /**
     * VIP details of the last loaded catalog. When this is null, the banner and top tip are left
     * as they were and updateCheckState skips no paid chapters.
     */
    public VipInfo vipInfo;
    public DataLoadedListener dataLoadedListener;
    private final NovelDownloadListActivity activity;
    private final RecyclerView recyclerView;
    /**
     * Only groups with at least one chapter are kept, so group.chapters.get(0) never meets an
     * empty group.
     */
    private final ArrayList<DownloadChapterGroup> groups = new ArrayList<>();
    /**
     * The rows the list shows. Example: group A open with a1..a3 and group B closed give [A, a1,
     * a2, a3, B]. The list is rebuilt by rebuildItems after any change to groups or to an expanded
     * flag.
     */
    private final ArrayList<DownloadItem> items = new ArrayList<>();
    private String bookId;

    /**
     * One holder type serves both layouts: a group row uses arrow but not status, and a chapter
     * row uses status but not arrow.
     */
    static final class Holder extends RecyclerView.ViewHolder {
        final ImageView check;
        final TextView title;
        final TextView status;
        final ImageView arrow;

        Holder(View view) {
            super(view);
            check = view.findViewById(R.id.novel_download_item_check);
            title = view.findViewById(R.id.novel_download_item_title);
            status = view.findViewById(R.id.novel_download_item_status);
            arrow = view.findViewById(R.id.novel_download_item_arrow);
        }
    }

    public NovelDownloadListAdapter(NovelDownloadListActivity activity, RecyclerView recyclerView) {
        this.activity = activity;
        this.recyclerView = recyclerView;
    }

    /** Sets the book and loads its catalog. */
    public void setBookId(String bookId) {
        // The id is stored before loading because both the request and the downloaded checks in
        // onCatalog read it.
        this.bookId = bookId;
        refreshData();
    }

    /** Loads the catalog again; the selection of chapters still to download is kept. */
    public void refreshData() {
        // With no network, no request is sent and the failure path runs at once.
        if (!NetworkUtils.isNetworkConnected()) {
            onLoadFailed();
            return;
        }
        CatalogRequest request = new CatalogRequest(bookId);
        request.callback = new RequestCallback<CatalogRequest.Catalog>() {
            @Override
            public void onSuccess(CatalogRequest.Catalog catalog) {
                onCatalog(catalog);
            }

            @Override
            public void onFailure(String message) {
                onLoadFailed();
            }
        };
        request.execute();
    }

    /**
     * Toasts the network failure and hides the loading view.
     */
    private void onLoadFailed() {
        UniversalToast.makeText(activity, R.string.novel_download_list_toast_failed_network).showToast();
        activity.showLoading(false);
        // A failed reload keeps the list already shown; the error view only replaces a list that
        // is empty.
        if (groups.isEmpty()) {
            activity.updateErrorState(true);
        }
    }

    private void onCatalog(CatalogRequest.Catalog catalog) {
        // A response that arrives after the page started finishing is dropped without touching any
        // views.
        if (activity.isFinishing()) {
            return;
        }
        // These are taken before groups is cleared: whether this is the first load, the ids
        // checked now, and the open groups. Open groups are keyed by their first chapter's index,
        // because the new catalog brings new group objects.
        boolean firstLoad = groups.isEmpty();
        Set<String> checked = new HashSet<>(idsOf(getSelectedChapters()));
        Set<Integer> expanded = new HashSet<>();
        for (DownloadChapterGroup group : groups) {
            if (group.expanded) {
                expanded.add(group.chapters.get(0).index);
            }
        }
        groups.clear();
        int count = 0;
        for (DownloadChapterGroup group : catalog.groups) {
            if (group.chapters.isEmpty()) {
                continue;
            }
            groups.add(group);
            // On the first load only the first kept group opens. Later, a group reopens when its
            // first chapter index matches one that was open before. Example: groups starting at 0
            // and 50, with the second open, remember 50, so the group starting at 50 opens again
            // after the reload.
            group.expanded = firstLoad ? groups.size() == 1 : expanded.contains(group.chapters.get(0).index);
            for (DownloadChapter chapter : group.chapters) {
                // Counts every chapter in the kept groups; the total goes to putCatalog.
                count++;
                // Precedence: a chapter already saved is downloaded whatever its price, and a
                // negative payStatus can't be chosen. The rest keep their earlier check by chapter
                // id, and new ids start unchecked.
                if (DownloadChapterManager.isDownloaded(bookId, chapter.chapterId)) {
                    chapter.checkStatus = CheckStatus.STATUS_DOWNLOADED;
                } else if (chapter.payStatus < 0) {
                    chapter.checkStatus = CheckStatus.STATUS_CANT_NOT_CHECK;
                } else {
                    chapter.checkStatus = checked.contains(chapter.chapterId) ? CheckStatus.STATUS_YES_CHECK : CheckStatus.STATUS_NO_CHECK;
                }
            }
        }
        vipInfo = catalog.vipInfo;
        DownloadChapterManager.putCatalog(bookId, vipInfo, count);
        // Items must be rebuilt before refreshViews, because the list reads only items.
        rebuildItems();
        activity.updateErrorState(false);
        activity.showLoading(false);
        activity.showVipArea(true, vipInfo != null && vipInfo.vipType == 1);
        if (vipInfo != null) {
            activity.updateVipBanner(vipInfo.banner, vipInfo.vipDownload);
            activity.showTopTip(vipInfo.topTip);
        }
        // A first load hands over to the listener. A later load, or a first load with no listener,
        // goes to the page's all-downloaded handling when every chapter is saved; otherwise the
        // selection is reported again.
        if (firstLoad && dataLoadedListener != null) {
            dataLoadedListener.onDataLoaded();
        } else if (isAllDownloaded(bookId)) {
            NovelDownloadListActivity.handleDataLoaded(activity);
        } else {
            // Reloaded chapters may have been bought or downloaded since: the same ids are priced again.
            activity.lastChapterIds = null;
            selectionChanged();
        }
        refreshViews();
    }

    /**
     * Ids in the same order as the chapters given.
     */
    private static List<String> idsOf(List<DownloadChapter> chapters) {
        List<String> ids = new ArrayList<>();
        for (DownloadChapter chapter : chapters) {
            ids.add(chapter.chapterId);
        }
        return ids;
    }

    private void rebuildItems() {
        items.clear();
        for (DownloadChapterGroup group : groups) {
            items.add(group);
            if (group.expanded) {
                items.addAll(group.chapters);
            }
        }
    }

    public boolean hasChapters() {
        return !groups.isEmpty();
    }

    /**
     * Asks DownloadChapterManager about each chapter under the given bookId and stops at the first
     * one not saved. It ends with hasChapters, so an empty catalog is never reported as all
     * downloaded.
     */
    public boolean isAllDownloaded(String bookId) {
        for (DownloadChapterGroup group : groups) {
            for (DownloadChapter chapter : group.chapters) {
                if (!DownloadChapterManager.isDownloaded(bookId, chapter.chapterId)) {
                    return false;
                }
            }
        }
        return hasChapters();
    }

    /**
     * A fresh list on each call, in catalog order, of the chapters whose status is
     * STATUS_YES_CHECK.
     */
    public ArrayList<DownloadChapter> getSelectedChapters() {
        ArrayList<DownloadChapter> selected = new ArrayList<>();
        for (DownloadChapterGroup group : groups) {
            for (DownloadChapter chapter : group.chapters) {
                if (chapter.checkStatus == CheckStatus.STATUS_YES_CHECK) {
                    selected.add(chapter);
                }
            }
        }
        return selected;
    }

    /** False when some chapter can't be chosen at all (withdrawn). */
    public boolean canSelectAll() {
        for (DownloadChapterGroup group : groups) {
            for (DownloadChapter chapter : group.chapters) {
                if (chapter.checkStatus == CheckStatus.STATUS_CANT_NOT_CHECK) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Checks (STATUS_YES_CHECK) or clears every chapter that can be chosen. The first check after the
     * catalog loads (fromDownload) leaves chapters to buy unchecked when the VIP info says so.
     */
    public void updateCheckState(CheckStatus status, boolean fromDownload) {
        // Paid chapters are left unchecked only when fromDownload is set and the VIP info asks for
        // it. Example: STATUS_YES_CHECK with fromDownload true and defaultUnchecked true checks
        // the free chapters and clears those isPaidChapter reports as paid.
        boolean skipPaid = fromDownload && vipInfo != null && vipInfo.defaultUnchecked;
        for (DownloadChapterGroup group : groups) {
            for (DownloadChapter chapter : group.chapters) {
                // Downloaded and can't-check chapters keep their status.
                if (isCheckable(chapter)) {
                    boolean check = status == CheckStatus.STATUS_YES_CHECK && !(skipPaid && DownloadChapterManager.isPaidChapter(chapter));
                    chapter.checkStatus = check ? CheckStatus.STATUS_YES_CHECK : CheckStatus.STATUS_NO_CHECK;
                }
            }
        }
        selectionChanged();
    }

    /**
     * Only chapters in the YES or NO state can change; downloaded and can't-check chapters never
     * do.
     */
    private static boolean isCheckable(DownloadChapter chapter) {
        return chapter.checkStatus == CheckStatus.STATUS_YES_CHECK || chapter.checkStatus == CheckStatus.STATUS_NO_CHECK;
    }

    /** The state of a set of chapters: all, none or part of those that can be chosen. */
    static CheckStatus statusOf(List<DownloadChapter> chapters) {
        // Counts the chapters that can be chosen and the checked ones among them. Examples:
        // [downloaded, YES, NO] gives 2 and 1, so STATUS_PART_CHECK. All downloaded gives
        // STATUS_DOWNLOADED. Downloaded mixed with can't-check, with nothing choosable, gives
        // STATUS_CANT_NOT_CHECK. An empty list counts as all downloaded.
        int checkable = 0;
        int checked = 0;
        boolean allDownloaded = true;
        for (DownloadChapter chapter : chapters) {
            if (isCheckable(chapter)) {
                checkable++;
                checked += chapter.checkStatus == CheckStatus.STATUS_YES_CHECK ? 1 : 0;
            }
            allDownloaded &= chapter.checkStatus == CheckStatus.STATUS_DOWNLOADED;
        }
        if (checkable == 0) {
            return allDownloaded ? CheckStatus.STATUS_DOWNLOADED : CheckStatus.STATUS_CANT_NOT_CHECK;
        }
        return checked == 0 ? CheckStatus.STATUS_NO_CHECK : checked == checkable ? CheckStatus.STATUS_YES_CHECK : CheckStatus.STATUS_PART_CHECK;
    }

    /** Updates the groups' and the page's check states and hands the selection to the page. */
    private void selectionChanged() {
        // Group states are recomputed first, because toggleGroupCheck and the sticky header read
        // them.
        List<DownloadChapter> all = new ArrayList<>();
        for (DownloadChapterGroup group : groups) {
            group.checkStatus = statusOf(group.chapters);
            all.addAll(group.chapters);
        }
        // Once the page shows STATUS_DOWNLOADED, its state is not overwritten here.
        if (activity.checkStatus != CheckStatus.STATUS_DOWNLOADED) {
            activity.setCheckStatus(statusOf(all));
        }
        activity.onSelectionChanged(getSelectedChapters());
        refreshViews();
    }

    /** Checks the whole group, or clears it when it is all checked. */
    public void toggleGroupCheck(DownloadChapterGroup group) {
        if (group == null) {
            return;
        }
        // A group that is unchecked or partly checked becomes fully checked; only a fully checked
        // group is cleared. This relies on group.checkStatus having been set by the last
        // selectionChanged.
        boolean check = group.checkStatus != CheckStatus.STATUS_YES_CHECK;
        for (DownloadChapter chapter : group.chapters) {
            if (isCheckable(chapter)) {
                chapter.checkStatus = check ? CheckStatus.STATUS_YES_CHECK : CheckStatus.STATUS_NO_CHECK;
            }
        }
        selectionChanged();
    }

    public void toggleChapterCheck(DownloadChapter chapter) {
        // Taps on downloaded and can't-check chapters change nothing.
        if (!isCheckable(chapter)) {
            return;
        }
        chapter.checkStatus = chapter.checkStatus == CheckStatus.STATUS_YES_CHECK ? CheckStatus.STATUS_NO_CHECK : CheckStatus.STATUS_YES_CHECK;
        selectionChanged();
    }

    /** Opens or closes the group; a group closed from the sticky header scrolls its row to the top. */
    public void toggleExpand(DownloadChapterGroup group) {
        if (group == null) {
            return;
        }
        group.expanded = !group.expanded;
        rebuildItems();
        // After closing, if the group's row index is less than the list's vertical scroll offset,
        // the list jumps to that row.
        if (!group.expanded && items.indexOf(group) < recyclerView.computeVerticalScrollOffset()) {
            recyclerView.scrollToPosition(items.indexOf(group));
        }
        refreshViews();
    }

    /**
     * Redraws every row and then, when the page has a current group, the sticky header, so both
     * show the same check and open states.
     */
    public void refreshViews() {
        notifyDataSetChanged();
        if (activity.currentGroup != null) {
            activity.updateStickyHeader(activity.currentGroup);
        }
    }

    /** Downloads the selected chapters; each saved chapter shows as downloaded. */
    public void startDownload() {
        // The manager's listener is replaced before the download starts. Each chapter it reports
        // becomes STATUS_DOWNLOADED and the rows redraw.
        DownloadChapterManager.listener = chapter -> {
            chapter.checkStatus = CheckStatus.STATUS_DOWNLOADED;
            notifyDataSetChanged();
        };
        DownloadChapterManager.startDownload(bookId, getSelectedChapters());
    }

    /**
     * Returns null for a position outside items, such as -1 or items.size().
     */
    public DownloadItem getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof DownloadChapterGroup ? TYPE_GROUP : TYPE_CHAPTER;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(viewType == TYPE_GROUP
                ? R.layout.novel_download_group_item : R.layout.novel_download_chapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Colours and the check icon are set on every bind because holders are reused between
        // rows.
        DownloadItem item = items.get(position);
        holder.check.setBackground(ResUtils.getDrawable(checkIcon(item.checkStatus)));
        holder.title.setTextColor(ResUtils.getColor(R.color.GC1));
        holder.itemView.setBackgroundColor(ResUtils.getColor(R.color.GC18));
        if (item instanceof DownloadChapterGroup) {
            final DownloadChapterGroup group = (DownloadChapterGroup) item;
            // Group titles use 1-based numbers from the first and last chapter index. Indices 0 to
            // 49 show 1 and 50; a one-chapter group at index 7 uses the single-chapter string with
            // 8.
            int head = group.chapters.get(0).index + 1;
            int tail = group.chapters.get(group.chapters.size() - 1).index + 1;
            holder.title.setText(head == tail
                    ? activity.getString(R.string.novel_download_list_chapter_cell_title, head)
                    : activity.getString(R.string.novel_download_list_interval_cell_duration, head, tail));
            holder.arrow.setImageDrawable(ResUtils.getDrawable(group.expanded ? R.drawable.novel_download_chapter_list_open : R.drawable.novel_download_chapter_list_close));
            // On a group row the check icon changes the selection and the rest of the row opens or
            // closes the group. On a chapter row the whole row toggles the check.
            holder.check.setOnClickListener(v -> toggleGroupCheck(group));
            holder.itemView.setOnClickListener(v -> toggleExpand(group));
        } else {
            final DownloadChapter chapter = (DownloadChapter) item;
            holder.title.setText(chapter.title);
            holder.status.setText(statusText(chapter));
            // Chapters that isPaidChapter reports as paid get NC1; all others get GC4.
            holder.status.setTextColor(ResUtils.getColor(DownloadChapterManager.isPaidChapter(chapter) ? R.color.NC1 : R.color.GC4));
            holder.itemView.setOnClickListener(v -> toggleChapterCheck(chapter));
        }
    }

    /**
     * Downloaded wins over price. payStatus 0, 1, 3 and 10 map to their own strings; any other
     * value, negatives included, maps to the withdrawn string.
     */
    private static int statusText(DownloadChapter chapter) {
        if (chapter.checkStatus == CheckStatus.STATUS_DOWNLOADED) {
            return R.string.novel_download_item_downloaded;
        }
        switch (chapter.payStatus) {
            case 0:
                return R.string.novel_download_item_free;
            case 1:
                return R.string.novel_download_item_bought;
            case 3:
                return R.string.novel_download_item_vip;
            case 10:
                return R.string.novel_download_item_pay;
            default:
                return R.string.novel_download_item_withdrawn;
        }
    }

    /**
     * STATUS_NO_CHECK, and any status not listed here, gets the not-selected icon.
     */
    static int checkIcon(CheckStatus status) {
        switch (status) {
            case STATUS_YES_CHECK:
                return R.drawable.novel_download_chapters_all_select;
            case STATUS_PART_CHECK:
                return R.drawable.novel_download_chapters_part_select;
            case STATUS_DOWNLOADED:
                return R.drawable.novel_download_chapters_all_downloaded;
            case STATUS_CANT_NOT_CHECK:
                return R.drawable.novel_download_chapters_cant_not_select;
            default:
                return R.drawable.novel_download_chapters_not_select;
        }
    }
}
