// Stand-in for the channel SDK (sign-in, payment, role data, exit dialog, plug-ins), which no registry serves.
package com.sybevio.app.sdk.plugin;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.sybevio.app.sdk.framework.PoolSdkLog;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class PoolPluginConfig {

    /** Reads res/xml/NAME.xml, whose entries are <param name="..." value="..."/>; null when there is none. */
    public static Map<String, String> readPluginXmlConfig(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "xml", context.getPackageName());
        if (id == 0) {
            PoolSdkLog.logError("no plug-in config " + name);
            return null;
        }
        Map<String, String> config = new HashMap<>();
        try (XmlResourceParser parser = context.getResources().getXml(id)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "param".equals(parser.getName())) {
                    config.put(parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "value"));
                }
            }
        } catch (XmlPullParserException | IOException e) {
            PoolSdkLog.logError("plug-in config " + name + ": " + e);
        }
        return config;
    }
}
