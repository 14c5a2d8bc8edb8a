package com.albelio.wallpics.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Top-level JSON array target for Gson. Items are Serializable, so a list of them travels in an
 * Intent extra.
 */
class WallpaperModel : ArrayList<WallpaperModel.WallpaperModelItem>() {
    /**
     * Every field is nullable, since Gson leaves a key that the JSON lacks as null. Readers must
     * check, as with bLIsPremium == true.
     */
    data class WallpaperModelItem(
        @SerializedName("ID_id")
        var iDId: String?,
        @SerializedName("ST_category")
        var sTCategory: String?,
        @SerializedName("FL_wallpaper")
        var fLWallpaper: String?,
        @SerializedName("BL_isPremium")
        var bLIsPremium: Boolean?
    ) : Serializable
}
