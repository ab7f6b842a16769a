// Test-only placeholder: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class,
// which SDK 35 lacks, and cannot load without it. Nothing uses it.
package android.app.wallpaper;

public final class WallpaperDescription {
}
