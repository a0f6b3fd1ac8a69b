/*
 * Binds the cry detection screen's switch, row, label and seekbar into the activity and sends taps
 * on the switch image to its no-argument onViewClicked. unbind clears those fields, detaches the
 * one listener and then clears the base title bar binding.
 */
package com.taltalia.qvfun.deviceManage.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.taltalia.qvfun.publico.entity.MotionDetectionSensitivitySeekbar;
import com.spcsmartiot.qvfun.R;

public class DeviceCryDetectionActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private DeviceCryDetectionActivity target;

  private View ivCryDetectionView;

  public DeviceCryDetectionActivity_ViewBinding(final DeviceCryDetectionActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_cry_detection, "field 'ivCryDetection' and method 'onViewClicked'");
    target.ivCryDetection = Utils.castView(view, R.id.iv_cry_detection, "field 'ivCryDetection'", ImageView.class);
    ivCryDetectionView = view;
    // Only the switch image is clickable; the row, label and seekbar are bound without listeners,
    // and seekbar input reaches the activity through its own LevelListener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.llCryDetection = Utils.findRequiredViewAsType(source, R.id.ll_cry_detection, "field 'llCryDetection'", RelativeLayout.class);
    target.tvCryDetectionSensitivity = Utils.findRequiredViewAsType(source, R.id.tv_cry_detection_sensitivity, "field 'tvCryDetectionSensitivity'", TextView.class);
    // The cast requires the layout to declare this id as MotionDetectionSensitivitySeekbar or a
    // subclass, otherwise construction throws.
    target.sensitivitySeekbar = Utils.findRequiredViewAsType(source, R.id.sensitivitySeekbar, "field 'sensitivitySeekbar'", MotionDetectionSensitivitySeekbar.class);
  }

  @Override
  public void unbind() {
    DeviceCryDetectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCryDetection = null;
    target.llCryDetection = null;
    target.tvCryDetectionSensitivity = null;
    target.sensitivitySeekbar = null;

    // The listener captures the activity, so it is detached before the view reference is dropped.
    ivCryDetectionView.setOnClickListener(null);
    ivCryDetectionView = null;

    super.unbind();
  }
}
