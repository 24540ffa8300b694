package com.ellabex.excelsoft.adapter;

import android.widget.ImageView;

import com.ellabex.excelsoft.R;
import com.ellabex.excelsoft.entity.MubanEntityVo;
import com.ellabex.excelsoft.util.RoundedCornersTransform;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import e.a.a.a.a.a;

/**
 * Grid of template preview images loaded from each item's image URL.
 */
public class TemplateImageAdapter extends a<MubanEntityVo, BaseViewHolder> {

    public TemplateImageAdapter() {
        super(R.layout.item_section_content);
    }

    @Override
    protected void l(BaseViewHolder holder, MubanEntityVo item) {
        ((com.bumptech.glide.i_2) com.bumptech.glide.b.t(holder.itemView).q(item.getImgUrl()).P(R.mipmap.img_default))
                .a(new com.bumptech.glide.q.f_2().Y(new RoundedCornersTransform(getContext(), 5))).q0((ImageView) holder.getView(R.id.iv));
    }
}
