/*
 * Backs a ListView of meeting rooms. Each row shows the room name, with the search keyword
 * highlighted, its current and maximum user counts, and an optional info button. The adapter keeps
 * its own copy of the room list; updateData replaces that copy but does not notify the ListView
 * itself. Tapping the info button stores the room in GlobalData and opens MeetingInfoActivity.
 */
package com.drabefen.fastmeetingcloud.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.activity.MeetingInfoActivity;
import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.domain.MeetingRoomInfo;
import com.drabefen.fastmeetingcloud.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class RoomListListViewAdapter extends BaseAdapter implements View.OnClickListener {

    private final String TAG = "RoomListListViewAdapter";

    /**
     * The constructors and updateData copy entries into this list with addAll, so later changes to
     * the caller's list do not show here.
     */
    private List<MeetingRoomInfo> meetingRoomInfos = new ArrayList<MeetingRoomInfo>();
    private Activity activity;

    private String keyWord;
    /**
     * Passed on to MeetingInfoActivity as the "isFromMyRoom" extra.
     */
    private boolean isFromMyRoom = false;

    /**
     * Read in getView, so a change applies only to rows drawn afterwards.
     */
    private boolean roomInfoButtonVisible = true;

    public RoomListListViewAdapter(Context context, List<MeetingRoomInfo> roomInfos) {
        this.meetingRoomInfos.addAll(roomInfos);
        // The context must be an Activity, or the cast throws ClassCastException; it is needed for
        // startActivity and overridePendingTransition.
        activity = (Activity) context;
    }
    public RoomListListViewAdapter(Context context, List<MeetingRoomInfo> roomInfos, boolean isFromMyRoom) {
        this.meetingRoomInfos.addAll(roomInfos);
        activity = (Activity) context;
        this.isFromMyRoom = isFromMyRoom;
    }

    public void updateData(List<MeetingRoomInfo> roomInfos) {
        this.meetingRoomInfos.clear();
        this.meetingRoomInfos.addAll(roomInfos);
    }

    public void setRoomInfoButtonVisible(boolean visible) {
        roomInfoButtonVisible = visible;
    }

    @Override
    public int getCount() {
        return meetingRoomInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return meetingRoomInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows reuse their ViewHolder from the view tag instead of looking up the child
        // views again.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.room_list_item_2, null);
            holder = new ViewHolder();
            convertView.setTag(holder);

            holder.tvRoomName = convertView.findViewById(R.id.tv_room_name);
            holder.tvOnlineNumber = convertView.findViewById(R.id.tv_online_number);
            holder.tvMaxNumber = convertView.findViewById(R.id.tv_max_number);
            holder.ibRoomInfo = convertView.findViewById(R.id.ib_room_info);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MeetingRoomInfo roomInfo = meetingRoomInfos.get(position);
        // Returns null for an empty name, so the row shows no name.
        SpannableString sp = setKeyWordColor(roomInfo.getRoomName());
        holder.tvRoomName.setText(sp);
        // Appending "" turns the counts into text; passing an int to setText would be read as a
        // string resource id.
        holder.tvOnlineNumber.setText(roomInfo.getCurUserCount()+"");
        holder.tvMaxNumber.setText(roomInfo.getMaxUserCount()+"");
        if (roomInfoButtonVisible) {
            // The row's room is stored in the button's tag so that one shared listener can tell
            // which room was clicked. A hidden button uses INVISIBLE, so it still takes its space
            // in the row.
            holder.ibRoomInfo.setOnClickListener(this);
            holder.ibRoomInfo.setTag(roomInfo);
            holder.ibRoomInfo.setVisibility(View.VISIBLE);
        }
        else {
            holder.ibRoomInfo.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    // highlights the first occurrence of the search keyword in the room name
    private SpannableString setKeyWordColor(String content) {
        SpannableString sp = null;
        if (TextUtils.isEmpty(content)) {
            return sp;
        }
        sp = new SpannableString(content);

        if (!TextUtils.isEmpty(keyWord)) {
            // Only the first case-sensitive match is coloured. For example, name "Team A" with
            // keyword "A" gives start 5 and end 6.
            int stratPos = content.indexOf(keyWord);
            if (stratPos >= 0) {
                int endPos = stratPos + keyWord.length();

                int color = activity.getResources().getColor(R.color.textColorBlueLight);
                sp.setSpan(new ForegroundColorSpan(color), stratPos, endPos, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }

        return sp;
    }

    @Override
    public void onClick(View v) {
        // Only the info button gets a room tag, so a null tag means nothing opens.
        MeetingRoomInfo roomInfo = (MeetingRoomInfo) v.getTag();
        if (roomInfo != null) {
            LogUtil.i(TAG, "roomId = " + roomInfo.getRoomId());

            startMeetingInfoActivity(roomInfo);
        }
    }

    private void startMeetingInfoActivity(MeetingRoomInfo roomInfo) {
        LogUtil.i(TAG, "startMeetingInfoActivity");

        // The whole room is put in GlobalData before the launch; only the id, user count and flag
        // travel as extras.
        GlobalData.setRoomInfo(roomInfo);

        Intent intent = new Intent(activity, MeetingInfoActivity.class);
        intent.putExtra("roomId", roomInfo.getRoomId());
        intent.putExtra("curUserCount", roomInfo.getCurUserCount());
        intent.putExtra("isFromMyRoom", isFromMyRoom);
        activity.startActivity(intent);

        activity.overridePendingTransition(R.anim.activity_translate6, R.anim.activity_translate5);
    }

    private class ViewHolder {
        protected TextView tvRoomName;
        protected TextView tvOnlineNumber;
        protected TextView tvMaxNumber;
        protected ImageButton ibRoomInfo;
    }
}
