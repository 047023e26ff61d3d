package android.app.wallpaper;

/**
 * Test-only: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class, which the
 * SDK 35 framework lacks, so WallpaperManager can't load under it without this empty one.
 */
public final class WallpaperDescription {
}
