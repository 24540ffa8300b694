/*
 * Walks the template screens end to end. A category screen fills its list, a tap opens the detail
 * screen, and download writes a file plus a LitePal row, which the downloads screen then lists,
 * shares and deletes. openCategory and downloadFirst chain these steps for tests that need a saved
 * template, and the LitePal table is the state the download and list checks read. The byte-size
 * formatter and the local documents list are checked as well.
 */
package com.ellabex.excelsoft.activty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ellabex.excelsoft.AppTest;
import com.ellabex.excelsoft.R;
import com.ellabex.excelsoft.entity.DocumentEntityVo;
import com.ellabex.excelsoft.entity.MubanEntityVo;
import com.ellabex.excelsoft.util.FileSizeUtil;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Templates from the server, their download and the downloaded list, and my documents.
 */
public class TemplatesTest extends AppTest {

    /**
     * Opens a category through the screen's own start method, then waits until the list adapter
     * holds at least one item, because templates arrive asynchronously. Callers therefore get a
     * screen whose first rows can be clicked.
     */
    private static MobanActivity openCategory(int tab) {
        MobanActivity.start(org.robolectric.RuntimeEnvironment.getApplication(), tab);
        MobanActivity moban = start(MobanActivity.class, shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        waitUntil("templates", () -> ((RecyclerView) moban.findViewById(R.id.list)).getAdapter().getItemCount() > 0);
        return moban;
    }

    /**
     * Opens the first template of the given screen, presses download on its detail screen and
     * returns the first LitePal row once one exists. It relies on the table being empty
     * beforehand, since it takes index 0 of all rows.
     */
    private static MubanEntityVo downloadFirst(MobanActivity moban) {
        RecyclerView list = moban.findViewById(R.id.list);
        // Idling lets the RecyclerView lay out, so the view holder at position 0 exists; otherwise
        // findViewHolderForAdapterPosition can return null.
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        MubanDetailActivity detail = follow(moban, MubanDetailActivity.class);
        click(detail, R.id.download);
        waitUntil("downloaded", () -> !LitePal.findAll(MubanEntityVo.class).isEmpty());
        return LitePal.findAll(MubanEntityVo.class).get(0);
    }

    @Test
    public void categoryTabsShowTheirTemplatesAndOpenThem() {
        // Tab 2 is passed, so the third tab must be the selected one: white text, while an
        // unselected tab such as tab 0 uses the grey 0xff525252.
        MobanActivity moban = openCategory(2);
        GridView tabs = moban.findViewById(R.id.tabs);
        assertEquals(4, tabs.getCount());
        TextView chosen = tabs.getChildAt(2).findViewById(R.id.title);
        assertEquals("销售管理", chosen.getText().toString());
        assertEquals(Color.WHITE, chosen.getCurrentTextColor());
        assertEquals(0xff525252, ((TextView) tabs.getChildAt(0).findViewById(R.id.title)).getCurrentTextColor());

        RecyclerView list = moban.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getItemCount());
        ShadowLooper.idleMainLooper();
        View second = list.findViewHolderForAdapterPosition(1).itemView;
        // Compares the decoration widths at the shared column edge: the first item's right width
        // must equal the second item's left width.
        assertEquals("half of the 10dp gap on each side of the column line",
                list.getLayoutManager().getRightDecorationWidth(list.getChildAt(0)), list.getLayoutManager().getLeftDecorationWidth(second));

        // Clicking tab 3 reloads the list asynchronously, so the test waits until the adapter's
        // first item carries the expected title before tapping it.
        tabs.performItemClick(tabs.getChildAt(3), 3, 3);
        waitUntil("other category", () -> "库存出入库登记表".equals(((MubanEntityVo) ((com.ellabex.excelsoft.adapter.TemplateImageAdapter) list.getAdapter()).getItem(0)).getTitle()));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        MubanDetailActivity detail = follow(moban, MubanDetailActivity.class);
        assertEquals("库存出入库登记表", text(detail, R.id.tvTitle));
        // The description must contain 876 and the banner must hold the ad text. The preview image
        // arrives later, so it is awaited on its own.
        assertTrue(text(detail, R.id.tvDesc).contains("876"));
        assertTrue(allText(detail.bannerView).contains("广告"));
        waitUntil("preview", () -> detail.iv.hasImage());
    }

    @Test
    public void downloadSavesTheFileAndTheRow() {
        // The saved row is category 0's first template, so its id 3 and title are fixed by the
        // data that category returns.
        MubanEntityVo saved = downloadFirst(openCategory(0));
        assertEquals(1, saved.getDownloadFlag());
        File file = new File(saved.getLocalFilePath());
        assertTrue(file.isFile());
        // The stored size must equal the bytes on disk, which is what the downloads list later
        // formats as the size label.
        assertEquals(file.length(), saved.getFileSize());
        assertEquals(3, saved.getEntityId());
        assertEquals("日常费用报销单", saved.getTitle());
    }

    @Test
    public void failedDownloadSavesNothing() {
        // A template built by hand with id 999 that the category data never offers, so its
        // download request fails.
        MubanEntityVo unknown = new MubanEntityVo();
        unknown.setEntityId(999);
        unknown.setTitle("不存在");
        MubanDetailActivity.start(org.robolectric.RuntimeEnvironment.getApplication(), unknown);
        MubanDetailActivity detail = start(MubanDetailActivity.class, shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
        click(detail, R.id.download);
        // The failure only shows as a tip, and the table must still be empty afterwards: no row is
        // written unless the download succeeds.
        waitUntil("failure tip", () -> tip().contains("下载失败"));
        assertTrue(LitePal.findAll(MubanEntityVo.class).isEmpty());
    }

    @Test
    public void downloadedListSharesAndDeletes() {
        // With nothing downloaded, the list shows an empty-state text instead of rows.
        DownloadActivity none = start(DownloadActivity.class);
        assertTrue(allText(none.list).contains("暂无下载的模板"));

        MubanEntityVo saved = downloadFirst(openCategory(1));
        DownloadActivity downloads = start(DownloadActivity.class);
        assertEquals(1, downloads.list.getAdapter().getItemCount());
        ShadowLooper.idleMainLooper();
        View row = downloads.list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("员工考勤表", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(FileSizeUtil.formatFileSize(saved.getFileSize()), ((TextView) row.findViewById(R.id.tvSize)).getText().toString());

        row.performClick();
        // Tapping a row opens a choice dialog in which item 0 shares the file and item 1 deletes
        // it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Sharing goes through a chooser that wraps an ACTION_SEND intent. Its stream must be a
        // content URI under the app's FileProvider authority rather than a file path.
        Intent chooser = shadowOf(downloads).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.ellabex.excelsoft.fileprovider", stream.getAuthority());

        row.performClick();
        // Deleting removes both the file on disk and the LitePal row; once the looper runs, the
        // list falls back to its empty-state text.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertFalse(new File(saved.getLocalFilePath()).exists());
        assertTrue(LitePal.findAll(MubanEntityVo.class).isEmpty());
        ShadowLooper.idleMainLooper();
        assertTrue(allText(downloads.list).contains("暂无下载的模板"));
    }

    @Test
    public void fileSizesInTheirUnits() {
        // Sizes below 1024 stay in bytes with no decimals. From 1024 up they are divided by 1024
        // per unit and shown with two decimals: 1536 / 1024 gives 1.50KB, and 3490709913 /
        // 1073741824 ≈ 3.251 gives 3.25GB.
        assertEquals("0B", FileSizeUtil.formatFileSize(0));
        assertEquals("1023B", FileSizeUtil.formatFileSize(1023));
        assertEquals("1.00KB", FileSizeUtil.formatFileSize(1024));
        assertEquals("1.50KB", FileSizeUtil.formatFileSize(1536));
        assertEquals("1.00MB", FileSizeUtil.formatFileSize(1024 * 1024));
        assertEquals("3.25GB", FileSizeUtil.formatFileSize(3490709913L));
        // 2048 << 30 bytes is 2048 GB and is still shown in GB, so GB is the largest unit the
        // formatter uses.
        assertEquals("2048.00GB", FileSizeUtil.formatFileSize(2048L << 30));
    }

    @Test
    public void myDocumentsListAndDelete() {
        MydocActivity none = start(MydocActivity.class);
        assertTrue(allText(none.list).contains("暂无文档"));

        // Each millisecond timestamp serves as both the document's title suffix and its dbId.
        long[] times = {1700000000000L, 1710000000000L};
        for (long time : times) {
            DocumentEntityVo doc = new DocumentEntityVo();
            doc.setTitle("文档" + time);
            doc.setDbId(String.valueOf(time));
            doc.save();
        }
        MydocActivity docs = start(MydocActivity.class);
        ShadowLooper.idleMainLooper();
        // Position 1 must hold the later document, and its time label must read as that timestamp
        // formatted with the same pattern in the default time zone.
        View row = docs.list.findViewHolderForAdapterPosition(1).itemView;
        String shown = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(1710000000000L);
        assertEquals(shown, ((TextView) row.findViewById(R.id.time)).getText().toString());
        // The row's more button opens a dialog. Its delete entry removes the later document from
        // LitePal and from the adapter, leaving only the earlier one.
        row.findViewById(R.id.more).performClick();
        ShadowLooper.idleMainLooper();
        clickText(latestDialog().getWindow().getDecorView(), "删除");
        List<DocumentEntityVo> left = LitePal.findAll(DocumentEntityVo.class);
        assertEquals(1, left.size());
        assertEquals("文档1700000000000", left.get(0).getTitle());
        assertEquals(1, docs.list.getAdapter().getItemCount());
    }
}
