// Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class, which android-all 35
// lacks: without it on the test classpath, WallpaperManager fails to load on SDK 35.
package android.app.wallpaper;

/**
 * Only the class's presence matters, so it needs no members.
 */
public final class WallpaperDescription {
}
