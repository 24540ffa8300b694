/*
 * Lists the moban entries stored through LitePal whose download flag is 1, and offers share or
 * delete for each one through a dialog. loadDownloaded runs at setup and again after each delete,
 * so the list always reflects the stored rows. Deleting removes the database row and the local
 * file before reloading.
 */
package com.ellabex.excelsoft.activty;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ellabex.excelsoft.R;
import com.ellabex.excelsoft.adapter.TemplateAdapter;
import com.ellabex.excelsoft.base.BaseAdActivity;
import com.ellabex.excelsoft.entity.MubanEntityVo;
import com.ellabex.excelsoft.util.FileSizeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class DownloadActivity extends BaseAdActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    private TemplateAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_download;
    }

    @Override
    protected void initView() {
        topBar.setTitle("模板下载");
        topBar.addLeftBackImageButton().setOnClickListener(view -> {
            onBackClicked(view);
        });
        // The item listener forwards to onItemClick, which opens the share/delete menu for the
        // tapped entry.
        adapter = new TemplateAdapter();
        adapter.setOnItemClickListener((quickAdapter, view, position) -> {
            onItemClick(quickAdapter, view, position);
        });
        list.setLayoutManager(new LinearLayoutManager(this));//这里用线性显示 类似于listview
        list.setAdapter(adapter);
        // The empty view is set before the first load, so the placeholder is ready when no
        // downloaded rows exist.
        adapter.setEmptyView(R.layout.empty_view1);
        loadDownloaded();
        showBannerAd(bannerView);
    }

    private void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {

        final MubanEntityVo muban = adapter.getItem(position);

        showItemMenu(muban);
    }

    private void loadDownloaded() {

        // Loads every stored row and filters in memory; with rows flagged 1, 0, 1, two entries are
        // shown.
        List<MubanEntityVo> itemList = LitePal.findAll(MubanEntityVo.class);

        if (itemList != null && itemList.size() > 0) {
            List<MubanEntityVo> downloaded = new ArrayList<>();
            for (MubanEntityVo muban : itemList) {
                if (1 == muban.getDownloadFlag()) {
                    downloaded.add(muban);
                }
            }
            if (downloaded.size() > 0) {
                adapter.setNewInstance(downloaded);
            } else {
                // Passing null leaves the adapter without items, so the empty layout shows instead
                // of an empty list.
                adapter.setNewInstance(null);
            }
        } else {
            adapter.setNewInstance(null);
        }
    }

    private void showItemMenu(final MubanEntityVo muban) {
        // The dialog index matches this array: 0 shares and any other index deletes.
        String[] items = new String[]{"分享", "删除"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int index) {
                if (index == 0) {
                    // selectedMuban is only assigned on share; the delete branch uses the captured
                    // muban directly.
                    selectedMuban = muban;
                    //分享逻辑
                    FileSizeUtil.shareFile(DownloadActivity.this, selectedMuban.getLocalFilePath());
                } else {
                    //删除逻辑
                    muban.delete();
                    FileSizeUtil.deleteFile(muban.getLocalFilePath());
                    loadDownloaded();
                }
            }
        });
        builder.show();
    }

    /**
     * Holds the last entry chosen for sharing; nothing else in this class reads it.
     */
    private MubanEntityVo selectedMuban;

    private void onBackClicked(View view) {
        finish();
    }
}
