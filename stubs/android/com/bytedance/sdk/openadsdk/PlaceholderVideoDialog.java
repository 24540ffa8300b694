// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), not served on Maven Central: serves placeholder ads.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Full-screen placeholder for video ads: a dark screen with a label and a 15-second "video".
 * Buttons carry tag and content description "skip" (跳过, until the video ends) and "close" (关闭).
 */
final class PlaceholderVideoDialog {

    static final long VIDEO_MS = 15_000;

    interface Events {
        void onShow();

        void onComplete();

        void onSkipped();

        void onClose();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Events events;
    private final Dialog dialog;
    private final Button skip;
    private boolean closed;

    PlaceholderVideoDialog(Activity activity, String label, Events events) {
        this.events = events;
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setCancelable(false);

        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.rgb(0x20, 0x20, 0x20));
        TextView text = new TextView(activity);
        text.setText(label + "\n15 秒");
        text.setTextColor(Color.WHITE);
        text.setTextSize(24);
        text.setGravity(Gravity.CENTER);
        root.addView(text, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        LinearLayout bar = new LinearLayout(activity);
        skip = button(activity, "跳过", "skip");
        Button close = button(activity, "关闭", "close");
        bar.addView(skip);
        bar.addView(close);
        root.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        skip.setOnClickListener(v -> {
            events.onSkipped();
            dialog.dismiss();
        });
        close.setOnClickListener(v -> dialog.dismiss());
        // Every way of closing ends here, so onClose is always the last callback.
        dialog.setOnDismissListener(d -> finish());
        dialog.setContentView(root);
    }

    private static Button button(Activity activity, String text, String id) {
        Button b = new Button(activity);
        b.setText(text);
        b.setTag(id);
        b.setContentDescription(id);
        return b;
    }

    void show() {
        dialog.show();
        events.onShow();
        handler.postDelayed(this::complete, VIDEO_MS);
    }

    private void complete() {
        if (closed) {
            return;
        }
        skip.setVisibility(View.GONE);
        events.onComplete();
    }

    private void finish() {
        if (closed) {
            return;
        }
        closed = true;
        handler.removeCallbacksAndMessages(null);
        events.onClose();
    }
}
