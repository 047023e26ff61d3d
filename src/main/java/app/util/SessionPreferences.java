package app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's session state in one preferences file: the caller the call screens show, and the
 * counters that decide when an interstitial is shown. Every setter commits at once.
 */
public class SessionPreferences {

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public SessionPreferences(Context context) {
        this.preferences = context.getSharedPreferences("session", Context.MODE_PRIVATE);
        this.editor = preferences.edit();
    }

    // taps on the home cards
    public int getCount() {
        return preferences.getInt("count", 0);
    }

    public void setCount(int count) {
        editor.putInt("count", count).commit();
    }

    // voice calls opened
    public int getCallCount() {
        return preferences.getInt("call_count", 0);
    }

    public void setCallCount(int count) {
        editor.putInt("call_count", count).commit();
    }

    // taps on the contact list
    public int getClickCount() {
        return preferences.getInt("click_count", 0);
    }

    public void setClickCount(int count) {
        editor.putInt("click_count", count).commit();
    }

    /**
     * True for the built-in caller, whose "image_name" is a drawable name; false for a user's
     * contact, whose picture is a URI.
     */
    public boolean isDrawableImage() {
        return preferences.getBoolean("type_boolean", true);
    }

    /**
     * The same flag for the video: a raw resource name, or a user's file path.
     */
    public boolean hasRawVideo() {
        return isDrawableImage();
    }

    public String getImagePath() {
        return preferences.getString("image_name", "");
    }

    public void setImagePath(String path) {
        editor.putString("image_name", path).commit();
    }

    public void setVideoPath(String path) {
        editor.putString("Video", path).commit();
    }

    public void setName(String name) {
        editor.putString("Name", name).commit();
    }

    public void setNumber(String number) {
        editor.putString("Number", number).commit();
    }
}
