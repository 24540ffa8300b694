/*
 * Two-column grid screen that lists either file bookmarks stored in LitePal or a built-in lesson
 * list, chosen by the isCollect extra. Tapping a stored file plays its OSS URL at once. Tapping a
 * lesson records its position and goes through the ad cooldown in BaseAdActivity, and playback
 * then happens in onAdPassed. A banner ad is requested in both modes.
 */
package com.ellabex.excelsoft.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ellabex.excelsoft.R;
import com.ellabex.excelsoft.adapter.FileCollectAdapter;
import com.ellabex.excelsoft.adapter.LessonAdapter;
import com.ellabex.excelsoft.base.BaseAdActivity;
import com.ellabex.excelsoft.decoration.GridSpacingItemDecoration;
import com.ellabex.excelsoft.entity.LessonModel;
import com.ellabex.excelsoft.util.oss.OssFile;
import com.ellabex.excelsoft.util.oss.OssManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.litepal.LitePal;

public class VideoListActivity extends BaseAdActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBarLayout;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;
    private LessonAdapter lessonAdapter;
    private FileCollectAdapter fileAdapter;
    /**
     * Index of the lesson tapped last. It is set before showAdIfDue so that onAdPassed, which may
     * run later from an EventBus callback, can look the lesson up.
     */
    private int selectedPosition;

    /**
     * Opens the screen in bookmark mode; without the extra, getBooleanExtra falls back to false
     * and the lesson list is shown.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VideoListActivity.class);
        intent.putExtra("isCollect", true);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_video_list;
    }

    @Override
    protected void initView() {
        boolean isCollect = getIntent().getBooleanExtra("isCollect", false);
        topBarLayout.setTitle(isCollect ? "课程收藏" : "热门推荐");
        topBarLayout.addLeftBackImageButton().setOnClickListener(v -> finish());
        list.setLayoutManager(new GridLayoutManager(this, 2));
        // Both spacing arguments are 10 dp converted to pixels for this screen's density.
        list.addItemDecoration(new GridSpacingItemDecoration(2, QMUIDisplayHelper.dp2px(this, 10),
                QMUIDisplayHelper.dp2px(this, 10)));
        if (isCollect) {
            // Rows are read once when the view is built; an empty table shows empty_view instead.
            fileAdapter = new FileCollectAdapter(LitePal.findAll(OssFile.class));
            fileAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    OssFile file = (OssFile) adapter.getItem(position);
                    // OssManager turns the stored file id into a playable URL before SimplePlayer
                    // starts.
                    String url = OssManager.getInstance().getFileUrl(file.getFileId());
                    SimplePlayer.start(VideoListActivity.this, file.getFileName(), url);
                }
            });
            list.setAdapter(fileAdapter);
            fileAdapter.setEmptyView(R.layout.empty_view);
        } else {
            lessonAdapter = new LessonAdapter(true, LessonModel.getLesson2());
            lessonAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    selectedPosition = position;
                    showAdIfDue();
                }
            });
            list.setAdapter(lessonAdapter);
        }
        showBannerAd(bannerView);
    }

    @Override
    protected void onAdPassed() {
        LessonModel model = lessonAdapter.getItem(selectedPosition);
        SimplePlayer.start(this, model.getTitle(), model.getTag());
    }
}
