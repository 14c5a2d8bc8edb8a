/*
 * Models a JSON array of live-wallpaper records as a list that Gson can fill directly, with the
 * annotations mapping each element's JSON keys onto properties.
 */
package com.albelio.wallpics.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class LiveWallpapersModel : ArrayList<LiveWallpapersModel.LiveWallpapersModelItem>(){
    /**
     * Serializable lets a single item pass through Java serialization; the premium flag is the
     * only non-String field, a nullable Boolean.
     */
    data class LiveWallpapersModelItem(
        @SerializedName("BL_isPremium")
      var bLIsPremium: Boolean?,
        @SerializedName("DT_createdAt")
      var dTCreatedAt: String?,
        @SerializedName("DT_updatedAt")
      var dTUpdatedAt: String?,
        @SerializedName("FL_thumbnail")
      var fLThumbnail: String?,
        @SerializedName("FL_video")
      var fLVideo: String?,
        @SerializedName("FL_wallpaper")
      var fLWallpaper: String?,
        @SerializedName("ID_id")
      var iDId: String?
    ) : Serializable
}
