/*
 * Lists video files by name and shades the row at selectedPosition grey, with all other rows
 * white.
 */
package com.ellabex.excelsoft.adapter;

import android.graphics.Color;

import com.ellabex.excelsoft.R;
import com.ellabex.excelsoft.util.oss.OssFile;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class VideoAdapter extends BaseQuickAdapter<OssFile, BaseViewHolder> {
    /**
     * Compared with each row's position when it binds, so changing it restyles only rows that are
     * bound again.
     */
    public int selectedPosition = 0;

    public VideoAdapter() {
        super(R.layout.adapter_oss_video_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, OssFile item) {
        helper.setText(R.id.title, item.getFileName());
        // Both colours are set explicitly because recycled rows keep the background of their
        // previous item.
        helper.itemView.setBackgroundColor(Color.parseColor(this.selectedPosition == getItemPosition(item) ? "#EBEBEB" : "#ffffff"));
    }
}
