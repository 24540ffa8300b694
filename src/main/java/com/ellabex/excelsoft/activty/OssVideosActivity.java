/*
 * Plays the videos of one remote album listed through OssManager and lets the user mark the
 * current video as collected in LitePal. initView reads the tag, album name and start index from
 * the intent and calls loadVideoList. The listing callback is moved to the UI thread and passed to
 * handleLoadResult, which fills the adapter and calls playCurrent. Picking another row sets
 * adapter.selectedPosition and currentFile and plays again, and playCurrent refreshes the collect
 * button through updateCollectState. files, currentFile and selectedPosition must stay in step,
 * since the collect logic indexes files by selectedPosition.
 */
package com.ellabex.excelsoft.activty;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellabex.excelsoft.R;
import com.ellabex.excelsoft.adapter.VideoAdapter;
import com.ellabex.excelsoft.base.BaseAdActivity;
import com.ellabex.excelsoft.util.oss.OssFile;
import com.ellabex.excelsoft.util.oss.OssManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import java.util.List;

import org.litepal.LitePal;

public class OssVideosActivity extends BaseAdActivity {
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;
    @BindView(R.id.collectBtn)
    ImageButton collectBtn;

    private VideoAdapter adapter;
    private String tag;
    private String albumName;
    /**
     * Start index from the "position" extra. start() never sets it, so the index is 0 when the
     * screen is launched from there.
     */
    private int position;
    private List<OssFile> files;
    private OssFile currentFile;


    /**
     * Selects the collect button when at least one stored OssFile row has the selected file's
     * fileId. It returns early before the list has loaded, or if selectedPosition lies past the
     * end of files, leaving the button unchanged.
     */
    private void updateCollectState() {
        if (files == null || adapter.selectedPosition > files.size() - 1) {
            return;
        }
        List<OssFile> files = LitePal.where("fileId = ?", this.files.get(adapter.selectedPosition).getFileId()).find(OssFile.class);
        if (files != null && files.size() > 0) {
            collectBtn.setSelected(true);
        } else {
            collectBtn.setSelected(false);
        }
    }

    /**
     * The loading dialog opened here is closed by either branch of handleLoadResult, through
     * playCurrent or directly.
     */
    private void loadVideoList() {
        showLoading("加载中，请稍后");
        OssManager.getInstance().listFiles(tag, result -> onVideoListLoaded(result));
    }

    /**
     * Releasing the player first clears the previous video before setUp takes the new URL. The top
     * bar always shows the album name, and the controller shows the file name.
     */
    private void playCurrent() {
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        topBar.setTitle(albumName);
        String playUrl = OssManager.getInstance().getFileUrl(currentFile.getFileId());
        videoPlayer.setPlayerType(NiceVideoPlayer.TYPE_NATIVE);
        videoPlayer.setUp(playUrl, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(currentFile.getFileName());
        videoPlayer.setController(controller);
        videoPlayer.start();
        updateCollectState();
        dismissLoadingDialog();
    }

    /**
     * The result is passed through runOnUiThread because handleLoadResult touches the adapter and
     * the player.
     */
    private void onVideoListLoaded(Object result) {
        runOnUiThread(() -> handleLoadResult(result));
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Tapping the row that is already playing does nothing, so playback does not restart.
     * Otherwise notifyDataSetChanged redraws every row against the new selectedPosition.
     */
    private void onVideoItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (this.adapter.selectedPosition == position) {
            return;
        }
        this.adapter.selectedPosition = position;
        currentFile = (OssFile) adapter.getItem(position);
        this.adapter.notifyDataSetChanged();
        playCurrent();
    }

    /**
     * A null result (a failed listing), or a list with no video at the "position" extra, only
     * closes the dialog: files stays null, which onClick then reports. Otherwise playback starts
     * at that index.
     */
    private void handleLoadResult(Object ret) {
        if (ret != null && position < ((List<OssFile>) ret).size()) {
            files = (List<OssFile>) ret;
            currentFile = files.get(position);
            adapter.selectedPosition = position;
            adapter.setNewInstance(files);
            playCurrent();
        } else {
            dismissLoadingDialog();
        }
    }

    /**
     * Puts the tag used for the listing and the title for the top bar into the intent.
     */
    public static void start(Context context, String tag, String albumName) {
        Intent starter = new Intent(context, OssVideosActivity.class);
        starter.putExtra("tag", tag);
        starter.putExtra("albumName", albumName);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ossvideo_ui;
    }

    @Override
    protected void initView() {
        topBar.addLeftBackImageButton().setOnClickListener(view -> onBackClick(view));
        tag = getIntent().getStringExtra("tag");
        albumName = getIntent().getStringExtra("albumName");
        position = getIntent().getIntExtra("position", 0);
        // A grid of one column lays the videos out as a single vertical list.
        list.setLayoutManager(new GridLayoutManager(this, 1));
        adapter = new VideoAdapter();
        adapter.setOnItemClickListener((ad, view, position) -> onVideoItemClick(ad, view, position));
        list.setAdapter(adapter);
        loadVideoList();
    }

    @OnClick
    public void onClick(View view) {
        // Clicks before a successful load, or after an empty one, only show a tip.
        if (files == null || files.size() == 0) {
            showSuccessTip(topBar, "数据获取失败！");
            return;
        }
        OssFile ossFile = files.get(adapter.selectedPosition);
        // The button's selected state stands for whether the file is stored. Unselecting deletes
        // every row with this fileId, and clearSavedState lets a later save() insert the object as
        // a new row.
        if (collectBtn.isSelected()) {
            LitePal.deleteAll(OssFile.class, "fileId = ?", ossFile.getFileId());
            ossFile.clearSavedState();
            collectBtn.setSelected(false);
        } else {
            ossFile.save();
            collectBtn.setSelected(true);
        }
    }

    @Override
    protected void onAdPassed() {

    }

    @Override
    protected void onDestroy() {
        // Releases the player held by NiceVideoPlayerManager before the activity is torn down.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a playing video is paused, so onResume can tell which videos to restart.
        if (videoPlayer != null && videoPlayer.isPlaying()) {
            videoPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts any paused video on return, including one the user paused by hand before
        // leaving.
        if (videoPlayer != null && videoPlayer.isPaused()) {
            videoPlayer.restart();
        }
    }

    @Override
    protected void doOnBackPressed() {
        // Back leaves full screen first. Only a press outside full screen reaches the base
        // handling.
        if (videoPlayer != null && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
        } else {
            super.doOnBackPressed();
        }
    }
}
