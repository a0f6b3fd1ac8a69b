/*
 * Fills a list with seven weekday rows for the recording schedule, Monday first and Sunday last.
 * Each row shows a day label and the time range of the program at the same index. A null program,
 * or one running from 00:00 to 00:00, shows the not-configured text. Any other program shows its
 * start and end cut to hours and minutes.
 */
package com.taltalia.qvfun.deviceManage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taltalia.qvweb.device.entity.QvDeviceVideoProgramInfo;
import com.spcsmartiot.qvfun.R;

import java.util.List;

public class VideoProgramAdapter extends BaseAdapter {

    private List<QvDeviceVideoProgramInfo> programs;
    private Context context;

    public VideoProgramAdapter(Context context, List<QvDeviceVideoProgramInfo> programs) {
        this.programs = programs;
        this.context = context;
    }

    @Override
    public int getCount() {
        // There are seven rows whatever the list size, so programs must hold at least seven
        // entries (null allowed), or programs.get throws.
        return 7;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Each call inflates a fresh row and ignores convertView, so no row state carries over
        // between positions.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_device_video_program, null);
        TextView text1 = (TextView) convertView.findViewById(R.id.tv_week);
        TextView text2 = (TextView) convertView.findViewById(R.id.tv_time);

        // Index 0 maps to Monday here, while AlarmProgramAdapter maps index 0 to Sunday, so the
        // two program lists index days differently.
        if (position == 0) {
            text1.setText(context.getString(R.string.key_share_device_Monday));
        } else if (position == 1) {
            text1.setText(context.getString(R.string.key_share_device_Tuesday));
        }else if (position == 2) {
            text1.setText(context.getString(R.string.key_share_device_Wednesday));
        }else if (position == 3) {
            text1.setText(context.getString(R.string.key_share_device_Thursday));
        }else if (position == 4) {
            text1.setText(context.getString(R.string.key_share_device_Friday));
        }else if (position == 5) {
            text1.setText(context.getString(R.string.key_share_device_Saturday));
        }else if (position == 6) {
            text1.setText(context.getString(R.string.key_share_device_Sunday));
        }

        QvDeviceVideoProgramInfo program = programs.get(position);
        if (program == null) {
            text2.setText(context.getString(R.string.key_video_schedule_not_onfigured));
        } else {
            // substring(0, 5) turns "22:00:00" into "22:00", giving, for example, "22:00~06:00";
            // both strings need at least five characters.
            String start = program.getStartTime().substring(0, 5);
            String end = program.getEndTime().substring(0, 5);
            if (start.equals("00:00") && end.equals("00:00")) {
                text2.setText(context.getString(R.string.key_video_schedule_not_onfigured));
            } else {
                text2.setText(start + "~" + end);
            }
        }
        return convertView;
    }
}
