package app.util;

import android.Manifest;

/**
 * The runtime permissions the app asks for at home: the camera for the video call preview and
 * storage for the user's own pictures and videos.
 */
public class PermissionUtils {
    public static String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
}
