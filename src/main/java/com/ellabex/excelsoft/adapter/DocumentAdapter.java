/*
 * Binds document records to rows of the doc_item layout, showing each title and a timestamp built
 * from the record's id. A tap on a row's "more" view reports that row's position to the single
 * ItemClickListener set through setOnItemClickListener. If no listener is set, the tap does
 * nothing.
 */
package com.ellabex.excelsoft.adapter;

import android.view.View;

import com.ellabex.excelsoft.R;
import com.ellabex.excelsoft.entity.DocumentEntityVo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;

public class DocumentAdapter extends BaseQuickAdapter<DocumentEntityVo, BaseViewHolder> {
    private ItemClickListener itemClickListener;
    public DocumentAdapter() {
        super(R.layout.doc_item);
    }

    
    @Override
    protected void convert(BaseViewHolder helper, DocumentEntityVo item) {
        helper.setText(R.id.name, item.getTitle());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The id is turned into a string and parsed as a long, then formatted as epoch
        // milliseconds. An id whose text is not a whole number makes parseLong throw while the row
        // binds.
        String time = sdf.format(Long.parseLong(String.valueOf(item.getDbId())));
        helper.setText(R.id.time, time);
        helper.getView(R.id.more).setOnClickListener(view -> {
            onMoreClicked(item, view);
        });
    }
    private void onMoreClicked(DocumentEntityVo item, View view) {
        if (itemClickListener != null) {
            // The position is looked up from the item at tap time, not captured at bind time, so
            // it follows later changes to the list.
            itemClickListener.onItemClick(getItemPosition(item));
        }
    }
    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
