package com.ellabex.excelsoft.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.ellabex.excelsoft.R;
import com.ellabex.excelsoft.activty.PrivacyActivity;

/**
 * First-start dialog asking the user to accept the privacy policy and user agreement; agreeing is remembered.
 */
public class PolicyDialogHelper {
    private static final String KEY_AGREED = "agreed";

    public interface PolicyCallback {
        void onAgree();

        void onRefuse();
    }

    /**
     * @return false when the user agreed before (no dialog), true when the dialog is shown and the callback will
     * tell the choice
     */
    public static boolean showPolicyDialog(Activity activity, PolicyCallback callback) {
        SharedPreferences prefs = activity.getSharedPreferences("policy", Context.MODE_PRIVATE);
        if (prefs.getBoolean(KEY_AGREED, false)) {
            return false;
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_policy);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.privacyLink).setOnClickListener(v -> PrivacyActivity.start(activity, 0));
        dialog.findViewById(R.id.agreementLink).setOnClickListener(v -> PrivacyActivity.start(activity, 1));
        dialog.findViewById(R.id.agree).setOnClickListener(v -> {
            prefs.edit().putBoolean(KEY_AGREED, true).apply();
            dialog.dismiss();
            callback.onAgree();
        });
        dialog.findViewById(R.id.refuse).setOnClickListener(v -> {
            dialog.dismiss();
            callback.onRefuse();
        });
        dialog.show();
        return true;
    }
}
