/*
 * Binds the friend list and its side bar into the activity's fields, and nulls both on unbind.
 */
package com.taltalia.qvfun.share.view;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.taltalia.qvfun.publico.widget.sidebar.SideBar;
import com.spcsmartiot.qvfun.R;

public class FriendsListActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private FriendsListActivity target;

  public FriendsListActivity_ViewBinding(FriendsListActivity target, View source) {
    super(target, source);

    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBar.class);
  }

  @Override
  public void unbind() {
    FriendsListActivity target = this.target;
    // Unbinding twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.sidebar = null;

    // Own fields are cleared before the parent releases its bindings.
    super.unbind();
  }
}
