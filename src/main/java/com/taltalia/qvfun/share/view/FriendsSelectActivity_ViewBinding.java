/*
 * Butter Knife view binding for the friend picker: after the base class binds the title bar, it
 * finds the required ListView by id and assigns it to the activity.
 */
package com.taltalia.qvfun.share.view;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.spcsmartiot.qvfun.R;

public class FriendsSelectActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private FriendsSelectActivity target;

  public FriendsSelectActivity_ViewBinding(FriendsSelectActivity target, View source) {
    super(target, source);

    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  public void unbind() {
    FriendsSelectActivity target = this.target;
    // Clearing the target makes a second unbind call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;

    super.unbind();
  }
}
