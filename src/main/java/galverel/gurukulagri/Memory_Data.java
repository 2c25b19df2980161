package galverel.gurukulagri;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * What the app keeps on the device: the signed-in user's name and the captions of the video being played.
 */
public class Memory_Data {
    public static final String PREFS = "Memory_Data";
    public static final String USERNAME = "username";
    static final String VIDEO_CC = "videocc";

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public String GetUserName(Context context) {
        return prefs(context).getString(USERNAME, "");
    }

    public String getVideoCC(Context context) {
        return prefs(context).getString(VIDEO_CC, "");
    }

    public void saveVideoCC(String cc, Context context) {
        prefs(context).edit().putString(VIDEO_CC, cc).apply();
    }
}
