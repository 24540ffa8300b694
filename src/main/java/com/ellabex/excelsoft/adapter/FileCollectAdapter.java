/*
 * Shows saved files as grid rows with a fixed cover and caption. Each row has a visible delete
 * button that removes the file's database record and its list entry, then redraws the list.
 */
package com.ellabex.excelsoft.adapter;

import android.view.View;

import com.ellabex.excelsoft.R;
import com.ellabex.excelsoft.util.oss.OssFile;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import org.litepal.LitePal;

/**
 * 课程列表适配器
 */

public class FileCollectAdapter extends BaseQuickAdapter<OssFile, BaseViewHolder> {

    public FileCollectAdapter(List<OssFile> datas) {
        super(R.layout.lesson_item2, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, OssFile item) {
        helper.setImageResource(R.id.cover, R.mipmap.video_collect_cover);
        helper.setText(R.id.name, item.getFileName());
        helper.setText(R.id.des, "课程收藏");
        helper.setVisible(R.id.del, true);
        helper.getView(R.id.del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is read from the holder's current position when tapped, so a row reused
                // for other data deletes the file it shows now.
                OssFile video = getItem(helper.getAdapterPosition());
                // Every stored row whose fileId matches is deleted before the in-memory entry is
                // removed, so the database and the list stay in step.
                LitePal.deleteAll(OssFile.class, "fileId = ?", video.getFileId());
                getData().remove(video);
                // A full refresh redraws every row, so positions used by later taps match the
                // shortened list.
                notifyDataSetChanged();
            }
        });

    }
}
