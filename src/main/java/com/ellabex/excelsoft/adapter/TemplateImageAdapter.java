/*
 * Shows each template's preview image in a grid cell. Glide loads the image from the record's URL
 * into the cell's ImageView.
 */
package com.ellabex.excelsoft.adapter;

import android.widget.ImageView;

import com.ellabex.excelsoft.R;
import com.ellabex.excelsoft.entity.MubanEntityVo;
import com.ellabex.excelsoft.util.RoundedCornersTransform;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class TemplateImageAdapter extends BaseQuickAdapter<MubanEntityVo, BaseViewHolder> {

    public TemplateImageAdapter() {
        super(R.layout.item_section_content);
    }

    /**
     * The placeholder shows until the URL loads. Every loaded image is passed through
     * RoundedCornersTransform with a radius argument of 5 before it is set into the view.
     */
    @Override
    protected void convert(BaseViewHolder holder, MubanEntityVo item) {
        ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(holder.itemView).load(item.getImgUrl()).placeholder(R.mipmap.img_default))
                .apply(new com.bumptech.glide.request.RequestOptions().transform(new RoundedCornersTransform(getContext(), 5))).into((ImageView) holder.getView(R.id.iv));
    }
}
