/*
 * Fills the four view fields of an OssVideosActivity and wires the collect button to its onClick.
 * The button is looked up once as a plain View, cast for the field and given the listener, so the
 * field and the listener share one view.
 */
package com.ellabex.excelsoft.activty;

import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ellabex.excelsoft.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public class OssVideosActivity_ViewBinding implements Unbinder {
  private OssVideosActivity target;

  public OssVideosActivity_ViewBinding(final OssVideosActivity target, View view) {
    this.target = target;
    target.list = Utils.findRequiredViewAsType(view, R.id.list, "field 'list'", RecyclerView.class);
    target.topBar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topBar'", QMUITopBarLayout.class);
    target.videoPlayer = Utils.findRequiredViewAsType(view, R.id.video_player, "field 'videoPlayer'", NiceVideoPlayer.class);
    View view2;
    // The description string names both the field and the method so a failed lookup reports both.
    view2 = Utils.findRequiredView(view, R.id.collectBtn, "field 'collectBtn' and method 'onClick'");
    target.collectBtn = Utils.castView(view2, R.id.collectBtn, "field 'collectBtn'", ImageButton.class);
    // Clicks pass through a DebouncingOnClickListener, which drops extra clicks arriving before it
    // re-enables itself. Quick double taps therefore do not toggle the stored state twice.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Unbinding clears the fields and the target, but the click listener stays on the button view.
    if (target == null) {
      return;
    }
    target.list = null;
    target.topBar = null;
    target.videoPlayer = null;
    target.collectBtn = null;
    target = null;
  }

}
