// Stand-in for QMUI arch (com.qmuiteam:arch), not served on Maven Central: only the members this app calls.
package com.qmuiteam.qmui.arch;

import androidx.appcompat.app.AppCompatActivity;

public class QMUIActivity extends AppCompatActivity {

    @Override
    public final void onBackPressed() {
        doOnBackPressed();
    }

    /** Back handling hook; the default finishes like a plain activity. */
    protected void doOnBackPressed() {
        super.onBackPressed();
    }
}
