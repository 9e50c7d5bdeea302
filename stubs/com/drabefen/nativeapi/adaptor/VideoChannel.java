/*
 * Stand-in for the maker's native meeting engine: one camera of an attendee.
 */
package com.drabefen.nativeapi.adaptor;

public class VideoChannel {
    public int id;
    public String name;

    public VideoChannel(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
