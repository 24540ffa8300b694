package com.ellabex.excelsoft.adapter;

import com.ellabex.excelsoft.R;
import com.ellabex.excelsoft.entity.MubanEntityVo;
import com.ellabex.excelsoft.util.FileSizeUtil;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import e.a.a.a.a.a;

/**
 * List of templates that shows each title and its formatted file size.
 */
public class TemplateAdapter extends a<MubanEntityVo, BaseViewHolder> {
    public TemplateAdapter() {
        super(R.layout.item_download_content);
    }

    @Override
    protected void l(BaseViewHolder holder, MubanEntityVo item) {
        holder.setText(R.id.tvTitle, item.getTitle());
        // The size text comes from FileSizeUtil, so the unit and rounding are decided there.
        holder.setText(R.id.tvSize, FileSizeUtil.formatFileSize(item.getFileSize()));
    }
}
