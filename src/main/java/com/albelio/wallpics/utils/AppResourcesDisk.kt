package com.albelio.wallpics.utils

import android.content.Context
import android.os.Environment
import com.albelio.wallpics.R
import java.io.File

/**
 * getWorkingDirectory only builds the path and does not create the folder; callers must make it
 * before writing.
 */
object AppResourcesDisk {
    /** The folder that saved wallpapers go to before Android Q: Pictures/<app name>. */
    fun getWorkingDirectory(context: Context): File? =
        File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), context.getString(R.string.app_name))
}
