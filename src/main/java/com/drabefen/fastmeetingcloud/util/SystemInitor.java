/*
 * One shared map of item names to values: initor fills it from an XML pull parser and get reads
 * it, null for an unknown name or before initor runs.
 */
package com.drabefen.fastmeetingcloud.util;

import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The system data of res/xml/conf.xml: each item's value by its name.
 */
public class SystemInitor {
    private static final SystemInitor INSTANCE = new SystemInitor();
    private final Map<String, String> items = new HashMap<>();

    public static SystemInitor getInstance() {
        return INSTANCE;
    }

    public void initor(XmlResourceParser parser) {
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    // A repeated name keeps the value of its last item; a missing attribute is
                    // stored as null.
                    items.put(parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "value"));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // Items read before the error stay in the map, and the finally block closes the parser
            // either way.
            LogUtil.e("SystemInitor", "conf.xml", e);
        } finally {
            parser.close();
        }
    }

    public String get(String name) {
        return items.get(name);
    }
}
