/*
 * Binds the single list view of the device-selection screen into the activity's listview field,
 * and clears it again on unbind.
 */
package com.taltalia.qvfun.share.view;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.spcsmartiot.qvfun.R;

public class FriendsDeviceSelectActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private FriendsDeviceSelectActivity target;

  public FriendsDeviceSelectActivity_ViewBinding(FriendsDeviceSelectActivity target, View source) {
    super(target, source);

    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  public void unbind() {
    FriendsDeviceSelectActivity target = this.target;
    // Clearing twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;

    super.unbind();
  }
}
