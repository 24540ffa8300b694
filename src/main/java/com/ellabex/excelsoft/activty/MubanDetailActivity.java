/*
 * Shows one template, passed in as JSON, and downloads its file on request. start serialises the
 * template with Gson into the "muban" extra, and initView reads it back. The download asks
 * api/templateDownUrl for the address, fetches the file on an I/O thread into the app's external
 * "muban" folder, then records the path, size and downloaded flag in the LitePal database. A
 * banner ad is shown in bannerView.
 */
package com.ellabex.excelsoft.activty;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ellabex.excelsoft.R;
import com.ellabex.excelsoft.base.BaseAdActivity;
import com.ellabex.excelsoft.entity.DownloadUrlEntity;
import com.ellabex.excelsoft.entity.MubanEntityVo;
import com.google.gson.Gson;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rxhttp.wrapper.param.RxHttp;

import org.litepal.LitePal;

/**
 * One template: title, counts, a zoomable preview, and its download into the app's files.
 */
public class MubanDetailActivity extends BaseAdActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.iv)
    SubsamplingScaleImageView iv;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    private MubanEntityVo muban;

    public static void start(Context context, MubanEntityVo muban) {
        Intent starter = new Intent(context, MubanDetailActivity.class);
        starter.putExtra("muban", new Gson().toJson(muban));
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_muban_detail;
    }

    @Override
    protected void initView() {
        muban = new Gson().fromJson(getIntent().getStringExtra("muban"), MubanEntityVo.class);
        topbar.setTitle("模板详情");
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        tvTitle.setText(muban.getTitle());
        tvDesc.setText(String.format("浏览 %s · 收藏 %s · 下载 %s", muban.getBrowseNum(), muban.getCollectNum(), muban.getDownNum()));
        // Glide fetches the image into a cached file, and the zoomable view then reads that file
        // itself by URI.
        Glide.with(this).asFile().load(muban.getImgUrl()).into(new CustomTarget<File>() {
            @Override
            public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                iv.setImage(ImageSource.uri(Uri.fromFile(resource)));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
        findViewById(R.id.download).setOnClickListener(v -> download());
        showBannerAd(bannerView);
    }

    private void download() {
        showLoading("正在下载...");
        RxHttp.postForm("api/templateDownUrl")
                .add("id", muban.getEntityId())
                .asClass(DownloadUrlEntity.class)
                .map(entity -> {
                    // A state code other than "200", or missing data, becomes an error, so the
                    // failure branch shows its tip.
                    if (!"200".equals(entity.getStateCode()) || entity.getData() == null) {
                        throw new IOException("no download address");
                    }
                    return entity.getData().getDownAddr();
                })
                .observeOn(Schedulers.io())
                .map(this::saveFile)
                .to(RxLife.toMain(this))
                .subscribe(file -> {
                    muban.setDownloadFlag(1);
                    muban.setFileSize(file.length());
                    muban.setLocalFilePath(file.getAbsolutePath());
                    // Rows with the same entity id are deleted first, so the template ends up
                    // stored once.
                    LitePal.deleteAll(MubanEntityVo.class, "entityId = ?", String.valueOf(muban.getEntityId()));
                    // clearSavedState makes LitePal treat the object as new, so save inserts a row
                    // instead of updating the deleted one.
                    muban.clearSavedState();
                    muban.save();
                    dismissLoadingDialog();
                    showSuccessTip(topbar, "下载成功");
                }, error -> {
                    dismissLoadingDialog();
                    showErrorTip(topbar, "下载失败，请重试");
                });
    }

    private File saveFile(String url) throws IOException {
        // The name is the URL text after its last slash, percent-decoded: for .../a%20b.xlsx it is
        // "a b.xlsx". A query string after that slash stays in the name.
        String name = url.substring(url.lastIndexOf('/') + 1);
        File file = new File(getExternalFilesDir("muban"), Uri.decode(name));
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                // A non-2xx status becomes an error, so an error page is never written as the
                // template.
                throw new IOException("HTTP " + response.code());
            }
            try (InputStream in = response.body().byteStream()) {
                // An earlier file with the same name is overwritten.
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return file;
    }
}
