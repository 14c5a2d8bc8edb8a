/*
 * Parsed response with a creation value and a result list. All fields are nullable, so absent JSON
 * keys stay null.
 */
package com.albelio.wallpics.model

import com.google.gson.annotations.SerializedName

data class AIWallpaperRes(
    var created: Int?,
    var data: List<Data>?
) {
    data class Data(
        @SerializedName("revised_prompt")
        var revisedPrompt: String?,
        var url: String?
    )
}
