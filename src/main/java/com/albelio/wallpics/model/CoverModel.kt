/*
 * Models a JSON array of cover records as a list that Gson can fill directly, mapping each
 * element's keys to properties through the annotations.
 */
package com.albelio.wallpics.model

import com.google.gson.annotations.SerializedName

class CoverModel : ArrayList<CoverModel.CoverModelItem>(){
    /**
     * Every field is a nullable String, including the column count, so callers must parse numbers
     * themselves and handle keys missing from the JSON.
     */
    data class CoverModelItem(
        @SerializedName("DT_createdAt")
      var dTCreatedAt: String?,
        @SerializedName("DT_updatedAt")
      var dTUpdatedAt: String?,
        @SerializedName("FL_coverImage")
      var fLCoverImage: String?,
        @SerializedName("ID_id")
      var iDId: String?,
        @SerializedName("PO_category_Categories")
      var pOCategoryCategories: String?,
        @SerializedName("ST_coverName")
      var sTCoverName: String?,
        @SerializedName("ST_numberOfColumns")
      var sTNumberOfColumns: String?
    )
}
