/*
 * Lists the logged-in account's rooms and opens LoadingActivity to enter the one tapped. rooms is
 * filled once in onCreate from MeetingCore's room list and stays the full set; each text change
 * builds a new filtered list for the adapter without touching rooms. A tap passes on the room id
 * and the roomLoginType this screen was started with.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.adapter.RoomListListViewAdapter;
import com.drabefen.fastmeetingcloud.domain.MeetingRoomInfo;
import com.drabefen.fastmeetingcloud.util.Constant;
import com.drabefen.nativeapi.adaptor.RoomInfo;
import com.drabefen.nativeapi.interfaces.MeetingCore;

import java.util.ArrayList;
import java.util.List;

/**
 * The logged-in account's rooms; the search field filters them by name.
 */
public class RoomListActivity extends LinkEnterFinishActivity implements AdapterView.OnItemClickListener {
    /**
     * The full unfiltered set; filter always searches it, so shortening the search text brings
     * rooms back.
     */
    private final List<MeetingRoomInfo> rooms = new ArrayList<>();
    private RoomListListViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room_list);
        ((TextView) findViewById(R.id.title_textview)).setText(R.string.room_list_title);
        // A snapshot taken at creation: rooms added later appear only when the screen is
        // recreated.
        for (RoomInfo room : MeetingCore.getInstance().getRoomList()) {
            rooms.add(new MeetingRoomInfo(room));
        }
        adapter = new RoomListListViewAdapter(this, rooms);
        ListView listView = findViewById(R.id.room_listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        ((EditText) findViewById(R.id.search_edittext)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString());
            }
        });
        findViewById(R.id.back_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * contains is case-sensitive and an empty key word matches every room, e.g. "Sal" keeps
     * "Sales" but drops "sales".
     */
    private void filter(String keyWord) {
        List<MeetingRoomInfo> found = new ArrayList<>();
        for (MeetingRoomInfo room : rooms) {
            if (room.getRoomName().contains(keyWord)) {
                found.add(room);
            }
        }
        // Key word and data are both set before notifyDataSetChanged so the redraw sees them
        // together.
        adapter.setKeyWord(keyWord);
        adapter.updateData(found);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taken from the adapter, not rooms, because after filtering the position indexes the
        // filtered list.
        MeetingRoomInfo room = (MeetingRoomInfo) adapter.getItem(position);
        Intent intent = new Intent(this, LoadingActivity.class);
        // This action makes LoadingActivity enter the room directly without another login.
        intent.setAction(Constant.INTENT_ACTION_ROOM_LIST_JOIN_MEETING);
        intent.putExtra("roomId", room.getRoomId());
        // Forwards the value this screen received, with 0 when it was started without one.
        intent.putExtra("roomLoginType", getIntent().getIntExtra("roomLoginType", 0));
        startActivity(intent);
        overridePendingTransition(R.anim.activity_translate6, R.anim.activity_translate5);
    }
}
