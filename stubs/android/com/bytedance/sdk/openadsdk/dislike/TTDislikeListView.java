// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk.dislike), not served on Maven Central: a plain ListView.
package com.bytedance.sdk.openadsdk.dislike;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** List of dislike reasons, used in the app's dislike dialog layout. */
public class TTDislikeListView extends ListView {

    public TTDislikeListView(Context context) {
        super(context);
    }

    public TTDislikeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
