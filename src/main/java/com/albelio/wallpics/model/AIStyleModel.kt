/*
 * Holds a display name and an Int icon value for one style entry.
 */
package com.albelio.wallpics.model

data class AIStyleModel(
    var name: String,
    var icon: Int
)
