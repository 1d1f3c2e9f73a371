package novel.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.novel.view.activity.NovelDownloadListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import novel.base.lib.download.model.DownloadChapter;
import novel.base.lib.download.model.DownloadChapterGroup;
import novel.base.lib.download.model.DownloadItem;
import novel.base.lib.runtime.NovelRuntime;
import novel.server.NovelServer;

/**
 * The host's part of the novel download page: readies the SDK's runtime, starts the novel server stand-in,
 * opens the page for a book through launch(), prints what the page shows and saves a screenshot under target/.
 * Run: mvn -o test -Dtest=NovelPageExample [-Dnovel.book=1001] [-Dnovel.data=stubs/data/novel]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class NovelPageExample {

    @Test
    public void showPage() throws Exception {
        String bookId = System.getProperty("novel.book", "1001");
        String dataFolder = System.getProperty("novel.data", "stubs/data/novel");
        Application app = RuntimeEnvironment.getApplication();
        NovelRuntime.init(app);
        NovelServer server = NovelServer.start(Paths.get(dataFolder, "novel.json"));
        try {
            NovelDownloadListActivity.launch(app, bookId, "example");
            Intent intent = shadowOf(app).getNextStartedActivity();
            ActivityController<NovelDownloadListActivity> controller = Robolectric.buildActivity(NovelDownloadListActivity.class, intent).setup();
            NovelDownloadListActivity page = controller.get();
            waitFor(() -> NovelDownloadListActivity.getAdapter(page).hasChapters() && !page.submitButton.getText().toString().startsWith("加载"));
            waitFor(() -> page.lastChapterIds != null && !page.submitButton.getText().toString().startsWith("加载"));
            System.out.println("Book " + bookId + " (" + (page.isFinishing() ? "closed" : "open") + ")");
            print("Tip", page.topTipLayout.getVisibility() == View.VISIBLE ? page.topTipText : null);
            for (int i = 0; NovelDownloadListActivity.getAdapter(page).getItem(i) != null; i++) {
                DownloadItem item = NovelDownloadListActivity.getAdapter(page).getItem(i);
                if (item instanceof DownloadChapterGroup) {
                    DownloadChapterGroup group = (DownloadChapterGroup) item;
                    System.out.println("  [" + group.checkStatus + "] group of " + group.chapters.size() + (group.expanded ? ", open" : ", closed"));
                } else {
                    DownloadChapter chapter = (DownloadChapter) item;
                    System.out.println("      [" + chapter.checkStatus + "] " + chapter.title + " payStatus " + chapter.payStatus);
                }
            }
            print("Selected", page.selectedChapterText);
            print("Price", page.priceText);
            print("Coupon", page.couponText.getVisibility() == View.VISIBLE ? page.couponText : null);
            print("Balance", page.balanceText);
            print("Need to pay", page.needPayText.getVisibility() == View.VISIBLE ? page.needPayText : null);
            print("VIP banner", page.vipBannerLayout.getVisibility() == View.VISIBLE ? page.vipBannerText : null);
            print("Submit", page.submitButton);
            View root = page.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/novel-page-" + bookId + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void print(String label, TextView view) {
        System.out.println(label + ": " + (view == null ? "(hidden)" : view.getText()));
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        do {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        } while (!done.getAsBoolean() && System.currentTimeMillis() < deadline);
    }
}
