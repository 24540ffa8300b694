/*
 * Custom dislike dialog handed to the ad SDK for a banner. It flattens the ad's filter words into
 * one list and shows each as a centered TextView in the layout's list view. On a tap it dismisses
 * itself and reports the chosen word to the listener set by setFilterSelectedListener.
 */
package com.ellabex.excelsoft.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellabex.excelsoft.R;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;

import java.util.ArrayList;
import java.util.List;

public class DislikeDialog extends TTDislikeDialogAbstract {

    /** 过滤词选择回调，选中某一项时触发 */
    public interface FilterSelectedListener {
        void onFilterSelected(FilterWord filterWord);
    }

    /**
     * Kept from the constructor; filterWords is the flattened copy the adapter displays.
     */
    final DislikeInfo dislikeInfo;
    final List<FilterWord> filterWords;
    final PersonalizationPrompt personalizationPrompt;
    private FilterSelectedListener listener;

    public DislikeDialog(Context context, DislikeInfo info) {
        super(context);
        this.dislikeInfo = info;
        this.filterWords = flattenFilterWords(info.getFilterWords());
        this.personalizationPrompt = info.getPersonalizationPrompt();
    }

    /**
     * Words with second-level options are replaced by their options, recursively. Example: [A, B
     * with options [B1, B2], C] becomes [A, B1, B2, C], and a null list gives an empty one.
     */
    private List<FilterWord> flattenFilterWords(List<FilterWord> words) {
        List<FilterWord> out = new ArrayList<>();
        if (words != null) {
            for (FilterWord w : words) {
                if (w.hasSecondOptions()) {
                    out.addAll(flattenFilterWords(w.getOptions()));
                } else {
                    out.add(w);
                }
            }
        }
        return out;
    }

    /**
     * The dialog is dismissed even when no listener is set. If the item cannot be read, the
     * listener still runs, with null.
     */
    private void onFilterItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        if (listener != null) {
            FilterWord filterWord = null;
            try {
                filterWord = (FilterWord) parent.getAdapter().getItem(position);
            } catch (Throwable e) {
                // 取不到选项时以 null 回调
            }
            listener.onFilterSelected(filterWord);
        }
    }

    /** 设置过滤词被选中的回调 */
    public void setFilterSelectedListener(FilterSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dlg_dislike_custom;
    }

    @Override
    public android.view.ViewGroup.LayoutParams getLayoutParams() {
        return null;
    }

    /**
     * Must name the same list view that onCreate looks up and fills.
     */
    @Override
    public int[] getTTDislikeListViewIds() {
        return new int[]{R.id.lv_dislike_custom};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTDislikeListView lv = findViewById(R.id.lv_dislike_custom);
        // The adapter reads the flattened list, so nested options appear as plain rows.
        lv.setAdapter(new FilterWordAdapter());
        lv.setOnItemClickListener((parent, view, position, id) ->
                onFilterItemClick(parent, view, position, id));
    }

    class FilterWordAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return filterWords == null ? 0 : filterWords.size();
        }

        @Override
        public Object getItem(int i) {
            return filterWords == null ? null : filterWords.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * A new TextView with 40 px padding on each side is built for every row, and the recycled
         * view argument is not reused.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            FilterWord item = (FilterWord) getItem(i);
            TextView tv = new TextView(getContext());
            tv.setPadding(40, 40, 40, 40);
            tv.setTextColor(Color.BLACK);
            tv.setGravity(Gravity.CENTER);
            tv.setText(item.getName());
            return tv;
        }
    }
}
