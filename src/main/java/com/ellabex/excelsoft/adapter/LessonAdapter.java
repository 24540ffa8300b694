/*
 * Binds lesson models to rows, using a grid or a list layout picked once in the constructor.
 */
package com.ellabex.excelsoft.adapter;

import com.ellabex.excelsoft.R;
import com.ellabex.excelsoft.entity.LessonModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 课程列表适配器
 */

public class LessonAdapter extends BaseQuickAdapter<LessonModel, BaseViewHolder> {

    public LessonAdapter(boolean isGridItem, List<LessonModel> data) {
        super(isGridItem ? R.layout.lesson_item2 : R.layout.lesson_item1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LessonModel item) {
        // The cover is a mipmap resource looked up by the name the model holds. getIdentifier
        // returns 0 when no resource of that name exists in the app package.
        helper.setImageResource(R.id.cover, getContext().getResources().getIdentifier(item.getCover(), "mipmap", getContext().getPackageName()));
        helper.setText(R.id.name, item.getTitle());
        helper.setText(R.id.des, item.getDes());
    }
}
