/*
 * Live wallpaper service: its engine builds a MediaPlayer when the surface appears, using the path
 * from Wallpapers.getVideoPath. It pauses the player while the wallpaper is hidden, restarts it
 * when visible, and releases it when the surface goes away.
 */
package com.albelio.wallpics.components

import android.media.MediaPlayer
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import com.albelio.wallpics.utils.Wallpapers

/** Plays the clip that Wallpapers kept, looped and silent, on the wallpaper surface. */
class VideoWallpaperService : WallpaperService() {
    override fun onCreateEngine(): Engine = VideoEngine()

    inner class VideoEngine : Engine() {
        private var player: MediaPlayer? = null

        override fun onSurfaceCreated(holder: SurfaceHolder) {
            super.onSurfaceCreated(holder)
            // With no stored path, no player is made, and the visibility changes below do nothing.
            val path = Wallpapers.getVideoPath(this@VideoWallpaperService) ?: return
            player = MediaPlayer().apply {
                setSurface(holder.surface)
                setDataSource(path)
                isLooping = true
                setVolume(0f, 0f)
                // prepare() blocks until the clip is ready; start() follows it.
                prepare()
                start()
            }
        }

        override fun onVisibilityChanged(visible: Boolean) {
            player?.let { if (visible) it.start() else it.pause() }
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder) {
            super.onSurfaceDestroyed(holder)
            player?.release()
            // Clearing the field makes later visibility calls do nothing, and the next surface
            // creates a new player.
            player = null
        }
    }
}
