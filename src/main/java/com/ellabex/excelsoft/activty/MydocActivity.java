/*
 * Lists the documents stored in the local LitePal database and lets the user delete one from a
 * bottom sheet. initView builds the adapter, attaches it to the list and calls loadData, which
 * reads all DocumentEntityVo rows and replaces the adapter's contents. Deleting a row and
 * receiving a SaveDocEvent both reload through loadData. EventBus registration comes after the
 * first load, so the adapter exists before any event handler can use it.
 */
package com.ellabex.excelsoft.activty;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ellabex.excelsoft.R;
import com.ellabex.excelsoft.adapter.DocumentAdapter;
import com.ellabex.excelsoft.adapter.ItemClickListener;
import com.ellabex.excelsoft.base2.BaseActivity;
import com.ellabex.excelsoft.entity.DocumentEntityVo;
import com.ellabex.excelsoft.entity.SaveDocEvent;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class MydocActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.list)
    RecyclerView list;

    private DocumentAdapter adapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mydoc_ui;
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DocumentEntityVo document = (DocumentEntityVo) this.adapter.getItem(position);
    }

    /**
     * The sheet has a single item, so the click handler ignores the index and deletes the given
     * document. It then reloads the whole list so the removed row disappears.
     */
    private void showOperationDialog(DocumentEntityVo document) {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this);
        builder.setGravityCenter(true);
        builder.setTitle("操作");
        builder.setAddCancelBtn(true);
        builder.setAllowDrag(true);
        builder.setNeedRightMark(false);
        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View view, int index, String s) {
                dialog.dismiss();
                document.delete();
                loadData();
            }
        });
        builder.addItem("删除");
        builder.build().show();
    }

    @Override
    protected void initView() {
        topBar.setTitle("我的文档");
        topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        topBar.addRightImageButton(R.mipmap.file_add_icon, R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        adapter = new DocumentAdapter();
        adapter.setOnItemClickListener((ad, view, position) -> onItemClick(ad, view, position));
        // This listener opens the delete sheet for the document at the tapped row.
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                DocumentEntityVo document = (DocumentEntityVo) adapter.getItem(position);
                showOperationDialog(document);
            }
        });
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        // When loadData finds no rows, the adapter shows this empty layout in place of the list.
        adapter.setEmptyView(R.layout.doc_empty_ui);
        loadData();
        registerEventBus();
    }

    /**
     * Reads every stored document anew on each call instead of patching the adapter, so the list
     * matches the database after a delete or a save event.
     */
    private void loadData() {
        List<DocumentEntityVo> documents = LitePal.findAll(DocumentEntityVo.class);
        adapter.setNewInstance(documents);
    }

    /**
     * Runs on the main thread because it replaces adapter data. Any SaveDocEvent, whatever it
     * carries, triggers a full reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(SaveDocEvent event) {
        loadData();
    }
}
