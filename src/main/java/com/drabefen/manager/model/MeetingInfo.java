package com.drabefen.manager.model;

import com.drabefen.nativeapi.adaptor.RoomWndState;

/**
 * What the room shows: its layout and, in the data layouts, the active data.
 */
public class MeetingInfo {
    public MeetingModel.LayoutType layoutType;
    public MeetingModel.DataActive dataActive;
    public RoomWndState.SplitStyle splitStyle;
}
