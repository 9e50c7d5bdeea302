/*
 * Stand-in for the maker's native meeting engine: a whiteboard of the room with its strokes and,
 * for a shared picture or document page, its background image.
 */
package com.drabefen.nativeapi.adaptor;

import java.util.ArrayList;
import java.util.List;

public class WhiteBoardData {
    public long id;
    public String title;
    public String imagePath;
    public final List<Stroke> strokes = new ArrayList<>();

    public static class Stroke {
        public int color;
        public float width;
        public float[] points;
    }
}
