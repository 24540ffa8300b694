/*
 * Shows office templates by category: a grid of tab labels from the moban_tabs array sits above a
 * two-column list. Choosing a tab marks it selected and posts api/templateList for page 1 of that
 * category, whose id is the tab position plus one, so tab 0 asks for category "1". Tapping a
 * template opens its detail screen with that item. The opening tab comes from the "tab" extra, or
 * 0 when it is absent.
 */
package com.ellabex.excelsoft.activty;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ellabex.excelsoft.R;
import com.ellabex.excelsoft.adapter.TabAdapter;
import com.ellabex.excelsoft.adapter.TemplateImageAdapter;
import com.ellabex.excelsoft.base2.BaseActivity;
import com.ellabex.excelsoft.decoration.GridSpacingItemDecoration;
import com.ellabex.excelsoft.entity.MubanEntityRsp;
import com.ellabex.excelsoft.entity.MubanReqMsg;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

/**
 * Office templates by category: four category tabs above a two-column grid of the chosen category's templates.
 */
public class MobanActivity extends BaseActivity {
    private QMUITopBarLayout topBar;
    private TabAdapter tabAdapter;
    private TemplateImageAdapter adapter;

    /**
     * @param tab category tab to open, 0 to 3
     */
    public static void start(Context context, int tab) {
        Intent starter = new Intent(context, MobanActivity.class);
        starter.putExtra("tab", tab);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_moban;
    }

    @Override
    protected void initView() {
        topBar = findViewById(R.id.topbar);
        topBar.setTitle("模板");
        topBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        GridView tabs = findViewById(R.id.tabs);
        tabAdapter = new TabAdapter(this, getResources().getStringArray(R.array.moban_tabs));
        tabs.setAdapter(tabAdapter);
        tabs.setOnItemClickListener((parent, view, position, id) -> selectTab(position));
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new GridLayoutManager(this, 2));
        list.addItemDecoration(new GridSpacingItemDecoration(2, QMUIDisplayHelper.dp2px(this, 10),
                QMUIDisplayHelper.dp2px(this, 10)));
        adapter = new TemplateImageAdapter();
        // The item is looked up by position at click time, so it matches the list currently shown.
        adapter.setOnItemClickListener((quickAdapter, view, position) ->
                MubanDetailActivity.start(this, adapter.getItem(position)));
        list.setAdapter(adapter);
        selectTab(getIntent().getIntExtra("tab", 0));
    }

    private void selectTab(int position) {
        // The selection is stored before the request goes out, because the answer handler compares
        // against it to drop stale answers.
        tabAdapter.selectedPosition = position;
        tabAdapter.notifyDataSetChanged();
        // This is the only caller, and it always asks for page "1"; for position 2 the category id
        // is "3".
        loadTemplates(MubanReqMsg.getInstance("1", String.valueOf(position + 1)));
    }

    private void loadTemplates(MubanReqMsg req) {
        showLoading("加载中...");
        RxHttp.postForm("api/templateList")
                .add("page", req.page)
                .add("categoryItemId", req.categoryItemId)
                .asClass(MubanEntityRsp.class)
                .to(RxLife.toMain(this))
                .subscribe(rsp -> {
                    // The loading dialog closes on every answer, stale or not.
                    dismissLoadingDialog();
                    // Answers of a tab the user has already left are dropped.
                    if (req.categoryItemId.equals(String.valueOf(tabAdapter.selectedPosition + 1))) {
                        // setNewInstance replaces the list with this page's data rather than
                        // appending it.
                        adapter.setNewInstance(rsp.getData());
                    }
                }, error -> {
                    dismissLoadingDialog();
                    // A failure shows its tip whichever tab it belongs to.
                    showErrorTip(topBar, "模板加载失败，请重试");
                });
    }
}
