/*
 * Keeps the chosen video path in a private preferences file and reads it back for the video
 * wallpaper service. Setting a live wallpaper saves the path first, then launches the system
 * chooser preset to that service.
 */
package com.albelio.wallpics.utils

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.albelio.wallpics.components.VideoWallpaperService

object Wallpapers {
    private const val PREFS = "LIVE_WALLPAPER"
    private const val KEY_PATH = "VIDEO_PATH"

    /** The clip that VideoWallpaperService plays. */
    fun getVideoPath(context: Context): String? =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_PATH, null)

    /**
     * Keeps [path] for VideoWallpaperService and opens the system's live-wallpaper chooser on it
     * through [launcher].
     */
    fun setLiveWallpaperByFilePath(activity: Activity, path: String, launcher: ActivityResultLauncher<Intent>) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a getVideoPath call in this process right after already sees the new path.
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_PATH, path).apply()
        val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
            .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, ComponentName(activity, VideoWallpaperService::class.java))
        launcher.launch(intent)
    }
}
