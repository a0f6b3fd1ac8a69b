/*
 * Shows each device by its name, through the rows of GirdDropDownBaseAdapter, which asks
 * subclasses only for the text.
 */
package com.taltalia.qvfun.publico.adapter;

import android.content.Context;

import com.taltalia.qvfun.publico.entity.Device;

import java.util.List;

/** Drop-down rows of devices, by name. */
public class DeviceDropDownAdapter extends GirdDropDownBaseAdapter<Device> {

    public DeviceDropDownAdapter(Context context, List<Device> list) {
        super(context, list);
    }

    @Override
    protected String getItemText(Device item) {
        return item.getDeviceName();
    }
}
