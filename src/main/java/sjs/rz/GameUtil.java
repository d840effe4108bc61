package sjs.rz;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class GameUtil {
    private static final String PREFS = "game_util";
    private static final String KEY_UUID = "uuid";

    /** An id made once for this install and kept in the app's preferences. */
    public static String getUUID(Context ctx) {
        SharedPreferences prefs = ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = prefs.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString(KEY_UUID, uuid).commit();
        }
        return uuid;
    }
}
