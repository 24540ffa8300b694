/*
 * Builds the home screen: a header of moban and lesson shortcuts above a list of the first five
 * second-series lessons, with banner and interstitial ads unless VIP is unlocked. A lesson tap
 * records its lesson in selectedLesson (list rows) or pendingLesson (header lessons) and then
 * hands off to the base class through showAdIfDue or requireLoginOrVip. When the base class calls
 * onAdPassed, the recorded lesson decides which player opens and is then cleared; with nothing
 * recorded, ExcelFunActivity opens. The moban shortcuts, lessonMore and setting open their screens
 * directly, without going through that step.
 */
package com.ellabex.excelsoft;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellabex.excelsoft.activty.ExcelFunActivity;
import com.ellabex.excelsoft.activty.MobanActivity;
import com.ellabex.excelsoft.activty.OssVideosActivity;
import com.ellabex.excelsoft.activty.SettingActivity;
import com.ellabex.excelsoft.activty.SimplePlayer;
import com.ellabex.excelsoft.activty.VideoListActivity;
import com.ellabex.excelsoft.adapter.LessonAdapter;
import com.ellabex.excelsoft.base.AdConfig;
import com.ellabex.excelsoft.base.AdManager;
import com.ellabex.excelsoft.base.BaseAdActivity;
import com.ellabex.excelsoft.entity.LessonModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

public class MainActivity extends BaseAdActivity implements View.OnClickListener {

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.bannerView)
    FrameLayout bannerView;

    private LessonAdapter adapter;
    /**
     * Raw lists: lesson2List feeds the adapter rows, and lesson1List backs the three header lesson
     * buttons by index 0 to 2.
     */
    private List lesson2List;
    private List lesson1List;

    private void showAds() {
        // VIP users get no banner or interstitial, and showInterstitialOrSkip is not reached either.
        if (AdConfig.vipUnlocked) {//当用户VIP不显示广告
            return;
        }
        AdManager.getInstance().setActivity(this);
        //加载插屏广告
        AdManager.getInstance().loadFullScreenAd(false);
        //显示banner
        AdManager.getInstance().setActivity(this);
        AdManager.getInstance().showBanner(bannerView);
        showInterstitialOrSkip();
    }



    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {

        // The fade pair replaces the default transition animation used when this screen is
        // entered.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        lesson1List = LessonModel.getLesson1();
        lesson2List = LessonModel.getLesson2();

        list.setLayoutManager(new LinearLayoutManager(this));
        // Passing list as the parent with attachToRoot false gives the header RecyclerView layout
        // params without attaching it; the adapter adds it as a header below.
        final View view = LayoutInflater.from(this).inflate(R.layout.home_header, list, false);

        view.findViewById(R.id.mobanMore).setOnClickListener(this);

        view.findViewById(R.id.moban1).setOnClickListener(this);
        view.findViewById(R.id.moban2).setOnClickListener(this);
        view.findViewById(R.id.moban3).setOnClickListener(this);
        view.findViewById(R.id.moban4).setOnClickListener(this);

        view.findViewById(R.id.lesson1).setOnClickListener(this);
        view.findViewById(R.id.lesson2).setOnClickListener(this);
        view.findViewById(R.id.lesson3).setOnClickListener(this);

        view.findViewById(R.id.lessonMore).setOnClickListener(this);

        // subList throws IndexOutOfBoundsException if getLesson2 returns fewer than five lessons,
        // and the returned view shares storage with lesson2List.
        adapter = new LessonAdapter(false, lesson2List.subList(0, 5));
        adapter.addHeaderView(view);
        list.setAdapter(adapter);

        //列表事件
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // List rows use selectedLesson, which onAdPassed plays with SimplePlayer, unless a
                // header lesson is still pending.
                selectedLesson = (LessonModel) adapter.getItem(position);
                showAdIfDue();
            }
        });

        showAds();
    }

    /**
     * Set by list-row taps and consumed by onAdPassed.
     */
    private LessonModel selectedLesson;
    /**
     * Set by header lesson taps; onAdPassed checks it before selectedLesson.
     */
    private LessonModel pendingLesson;

    /**
     * 广告流程结束后，按点击时记录的课程打开对应页面，没有记录时打开函数大全
     */
    @Override
    protected void onAdPassed() {
        super.onAdPassed();
        // pendingLesson wins. For example, if lesson1 was tapped but the step never passed and a
        // list row is tapped next, the header lesson opens and selectedLesson is kept for the
        // following pass.
        if (pendingLesson != null) {
             //播放
            OssVideosActivity.start(this, this.pendingLesson.getTitle(), this.pendingLesson.getTag());
            pendingLesson = null;
        } else if (selectedLesson != null) {
            SimplePlayer.start(this, selectedLesson.getTitle(), selectedLesson.getTag());
            selectedLesson = null;
        } else {
            // Reached from mydoc, which sets neither field before calling showAdIfDue.
            startActivity(new Intent(this, ExcelFunActivity.class));
        }
    }


    @Override
    @OnClick
    public void onClick(View view) {
        // Header ids reach here through setOnClickListener(this); setting and mydoc are wired by
        // MainActivity_ViewBinding.
        switch (view.getId()) {
            case R.id.moban1:
            // moban1 and mobanMore both open MobanActivity at index 0; moban2 to moban4 pass 1 to
            // 3.
            case R.id.mobanMore:
                MobanActivity.start(MainActivity.this, 0);
                break;
            case R.id.moban2:
                MobanActivity.start(MainActivity.this, 1);
                break;
            case R.id.moban3:
                MobanActivity.start(MainActivity.this, 2);
                break;
            case R.id.moban4:
                MobanActivity.start(MainActivity.this, 3);
                break;
            case R.id.lessonMore:
                startActivity(new Intent(this, VideoListActivity.class));
                break;
            case R.id.lesson2:
                // lesson2 and lesson3 read lesson1List at indexes 1 and 2, so that list must hold
                // at least three lessons.
                pendingLesson = (LessonModel) this.lesson1List.get(1);
                requireLoginOrVip();
                break;
            case R.id.lesson3:
                pendingLesson = (LessonModel) this.lesson1List.get(2);
                requireLoginOrVip();

                break;
            case R.id.lesson1:
                pendingLesson = (LessonModel) this.lesson1List.get(0);
                // lesson1 is the only header lesson sent to showAdIfDue rather than
                // requireLoginOrVip.
                showAdIfDue();
                break;
            case R.id.mydoc:
                showAdIfDue();
                break;
            case R.id.setting: {
                Intent intent = new Intent(MainActivity.this, SettingActivity.class);
                startActivity(intent);
                break;
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
