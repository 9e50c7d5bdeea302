/*
 * Stand-in for the maker's native meeting engine: one entry of the room's document tree.
 */
package com.drabefen.nativeapi.adaptor;

public class FileListItem {
    public String guid;
    public String guidParent;
    public String name;
    public boolean isDir;
}
