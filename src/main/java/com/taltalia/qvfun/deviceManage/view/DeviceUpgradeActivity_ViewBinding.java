/*
 * Binds DeviceUpgradeActivity's two version labels and its upgrade button to the inflated layout
 * and sends debounced button taps to onClick. A missing or mistyped view makes the constructor
 * fail with a message naming the field. unbind nulls the activity's fields, detaches the button
 * listener and then clears the base bindings; calling it twice throws.
 */
package com.taltalia.qvfun.deviceManage.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalia.qvfun.publico.base.TitlebarBaseActivity_ViewBinding;
import com.spcsmartiot.qvfun.R;

public class DeviceUpgradeActivity_ViewBinding extends TitlebarBaseActivity_ViewBinding {

    private DeviceUpgradeActivity target;
    private View viewBtUpgrade;
    public DeviceUpgradeActivity_ViewBinding(final DeviceUpgradeActivity target,View source){
        super(target,source);
        this.target=target;
        target.tvCurrentVersion=Utils.findRequiredViewAsType(source,R.id.tv_current_version,"field 'tvCurrentVersion'",TextView.class);
        target.tvLatestVersion=Utils.findRequiredViewAsType(source,R.id.tv_latest_version,"field 'tvLatestVersion'",TextView.class);
        // The button view is kept apart from its field so that unbind can still remove its
        // listener after the field is nulled.
        View view;view=Utils.findRequiredView(source,R.id.bt_upgrade,"field 'btUpgrade' and method 'onClick'");
        target.btUpgrade=Utils.castView(view,R.id.bt_upgrade,"field 'btUpgrade'",Button.class);
        // Debouncing drops a tap that arrives before the previous one is handled, so one quick
        // double tap opens only one confirm dialog.
        viewBtUpgrade=view;view.setOnClickListener(new DebouncingOnClickListener(){
            @Override public void doClick(View v){
                target.onClick(v);
            }
        });
    }
    @Override public void unbind(){
        DeviceUpgradeActivity target=this.target;
        // Rejects reuse after unbind here, instead of failing later on a null view.
        if(target==null)throw new IllegalStateException("Bindings already cleared.");
        this.target=null;
        target.tvCurrentVersion=null;
        target.tvLatestVersion=null;
        target.btUpgrade=null;
        viewBtUpgrade.setOnClickListener(null);viewBtUpgrade=null;
        // Base bindings are cleared last, after this class's own references.
        super.unbind();
    }}
