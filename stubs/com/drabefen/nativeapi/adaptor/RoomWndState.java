/*
 * Stand-in for the maker's native meeting engine: the room's window layout that the meeting
 * server relays to every attendee.
 */
package com.drabefen.nativeapi.adaptor;

public class RoomWndState {
    public enum WndLayout { STANDARD, VIDEO, CULTIVATE }

    public enum DataType { DATA_TYPE_NONE, DATA_TYPE_WHITEBOARD, DATA_TYPE_APPSHARE, DATA_TYPE_MEDIASHARE }

    public enum SplitStyle { SPLIT_STYLE_1, SPLIT_STYLE_4 }

    public WndLayout layout = WndLayout.STANDARD;
    public DataType dataType = DataType.DATA_TYPE_NONE;
    public SplitStyle splitStyle = SplitStyle.SPLIT_STYLE_4;

    public RoomWndState copy() {
        RoomWndState state = new RoomWndState();
        state.layout = layout;
        state.dataType = dataType;
        state.splitStyle = splitStyle;
        return state;
    }
}
