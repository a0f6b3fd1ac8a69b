/*
 * Shows each push payload by its alarm event name, so event types can be picked from the shared
 * GirdDropDownBaseAdapter rows.
 */
package com.taltalia.qvfun.publico.adapter;

import android.content.Context;

import com.taltalia.qvfun.push.payload.PushPayload;

import java.util.List;

/** Drop-down rows of alarm event types, by event name. */
public class EventDropDownAdapter extends GirdDropDownBaseAdapter<PushPayload> {

    public EventDropDownAdapter(Context context, List<PushPayload> list) {
        super(context, list);
    }

    @Override
    protected String getItemText(PushPayload item) {
        return item.getAlarmEventName();
    }
}
