/*
 * Binds template records to download rows, showing each title and its file size as formatted text.
 */
package com.ellabex.excelsoft.adapter;

import com.ellabex.excelsoft.R;
import com.ellabex.excelsoft.entity.MubanEntityVo;
import com.ellabex.excelsoft.util.FileSizeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class TemplateAdapter extends BaseQuickAdapter<MubanEntityVo, BaseViewHolder> {
    public TemplateAdapter() {
        super(R.layout.item_download_content);
    }

    @Override
    protected void convert(BaseViewHolder holder, MubanEntityVo item) {
        holder.setText(R.id.tvTitle, item.getTitle());
        // The raw size goes through FileSizeUtil.formatFileSize before display.
        holder.setText(R.id.tvSize, FileSizeUtil.formatFileSize(item.getFileSize()));
    }
}
