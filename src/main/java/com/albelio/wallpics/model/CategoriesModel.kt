/*
 * Lets a top-level JSON array of categories deserialize straight into a list, because the class
 * extends ArrayList of items. Each item maps prefixed JSON keys such as ST_name and ID_id onto
 * properties through SerializedName.
 */
package com.albelio.wallpics.model

import com.google.gson.annotations.SerializedName

class CategoriesModel : ArrayList<CategoriesModel.CategoriesModelItem>() {
    data class CategoriesModelItem(
        @SerializedName("DT_createdAt")
        var dTCreatedAt: String?,
        @SerializedName("DT_updatedAt")
        var dTUpdatedAt: String?,
        @SerializedName("ID_id")
        var iDId: String?,
        @SerializedName("ST_name")
        var sTName: String?
    )
}
