package com.albelio.wallpics.utils

object Constants {

    object BundleKeys {
        const val ITEMS = "ITEMS"
        /**
         * The key's value differs from its name, so use the constant rather than a literal.
         */
        const val WALLPAPERS_LIST_POSITION = "SELECTED_POSITION"
        const val WALLPAPER_URL = "WALLPAPER_URL"
        const val WALLPAPER_THUMB = "WALLPAPER_THUMB"
        const val IS_PREMIUM = "IS_PREMIUM"
    }

    object EndPoints {
        /** The back end on this machine; the system property `wallpics.backend` points it elsewhere. */
        val BASE_URL: String = System.getProperty("wallpics.backend") ?: "http://localhost:8765/"

        /** A back-end file's URL; a full URL (such as an AI result's) stays as it is. */
        fun fileUrl(name: String?): String =
            if (name.orEmpty().startsWith("http")) name.orEmpty() else BASE_URL + "files/" + name.orEmpty()
    }

    object Directory {
        const val LIVE = "Wallpics Live"
    }

    const val DISPOSABLE_STREAK_REWARD = "DISPOSABLE_STREAK_REWARD"
    const val DISPOSABLE_WALL_ACTION = "DISPOSABLE_WALL_ACTION"
    const val EVENT_SET_WALLPAPER_CLICK = "SET_WALLPAPER_CLICK"
}
