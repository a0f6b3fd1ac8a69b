/*
 * Binds the album layout's views to PhotoAlbumActivity fields and sends taps on select-all, delete
 * and save to its onViewClicked. The lookups run against the source view after the title-bar base
 * binding, and each throws, naming the field, if its view is missing or has the wrong type. unbind
 * nulls the fields, removes the three listeners and then runs the base unbind; a second call
 * throws because target is already null.
 */
package com.taltalia.qvfun.me.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.taltalia.qvfun.publico.widget.DropDownMenu;
import com.taltalia.qvfun.publico.widget.stickygridheaders.StickyGridHeadersGridView;
import com.spcsmartiot.qvfun.R;

public class PhotoAlbumActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {
  private PhotoAlbumActivity target;

  private View ivSelectAllView;

  private View ivDeleteView;

  private View ivSaveView;

  public PhotoAlbumActivity_ViewBinding(PhotoAlbumActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.list_files, "field 'mGridView'", StickyGridHeadersGridView.class);
    view = Utils.findRequiredView(source, R.id.iv_select_all, "field 'ivSelectAll' and method 'onViewClicked'");
    target.ivSelectAll = Utils.castView(view, R.id.iv_select_all, "field 'ivSelectAll'", ImageView.class);
    ivSelectAllView = view;
    // Every debounced listener forwards the tapped view, so onViewClicked tells the three buttons
    // apart by that view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "field 'ivDelete' and method 'onViewClicked'");
    target.ivDelete = Utils.castView(view, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
    // Save has a click handler but no field in the activity, so its view is kept only here, so
    // that unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.iv_save, "method 'onViewClicked'");
    ivSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PhotoAlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llBottom = null;
    target.mGridView = null;
    target.ivSelectAll = null;
    target.ivDelete = null;
    target.mDropDownMenu = null;

    ivSelectAllView.setOnClickListener(null);
    ivSelectAllView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    ivSaveView.setOnClickListener(null);
    ivSaveView = null;

    super.unbind();
  }
}
