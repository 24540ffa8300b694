/*
 * Callback that receives the adapter position of a row whose action was tapped.
 */
package com.ellabex.excelsoft.adapter;

public interface ItemClickListener {
    void onItemClick(int position);
}
