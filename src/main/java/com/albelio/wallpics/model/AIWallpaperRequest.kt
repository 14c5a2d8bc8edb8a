/*
 * Carries the model, prompt, n and size fields for a wallpaper request body.
 */
package com.albelio.wallpics.model

data class AIWallpaperRequest(
    var model: String,
    var prompt: String,
    var n: Int,
    var size: String
)
