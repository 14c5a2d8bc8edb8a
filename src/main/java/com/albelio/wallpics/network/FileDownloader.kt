package com.albelio.wallpics.network

import android.os.Environment
import android.util.Log
import com.albelio.wallpics.utils.Constants
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

class FileDownloader {

    /**
     * Fetches [url] into [file] on a background thread. [progress] gets the bytes so far, the total
     * (-1 when the server gives none) and whether it is done; [done] gets the outcome and the saved
     * path or the error.
     */
    fun downloadFile(
        url: String,
        file: File,
        progress: (Long, Long, Boolean) -> Unit,
        done: (Boolean, String) -> Unit
    ) {
        // Both callbacks run on this new thread, not the main one, so a caller touching views has
        // to post back.
        thread(name = "FileDownloader") {
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                try {
                    // Any status but 200 fails the download. The catch then deletes the file and
                    // reports the error.
                    if (connection.responseCode != HttpURLConnection.HTTP_OK)
                        throw java.io.IOException("HTTP ${connection.responseCode} for $url")
                    val total = connection.contentLengthLong
                    var downloaded = 0L
                    // A folder that cannot be made is not caught here; outputStream then throws,
                    // and the catch reports it.
                    file.parentFile?.mkdirs()
                    connection.inputStream.use { input ->
                        file.outputStream().use { output ->
                            val buffer = ByteArray(8192)
                            while (true) {
                                val read = input.read(buffer)
                                if (read < 0) break
                                output.write(buffer, 0, read)
                                downloaded += read
                                // Called once per read, each read at most 8192 bytes; total stays
                                // -1 throughout when the length is unknown.
                                progress(downloaded, total, false)
                            }
                        }
                    }
                    progress(downloaded, total, true)
                    done(true, file.path)
                } finally {
                    // Runs on success and failure alike, so the connection is always released.
                    connection.disconnect()
                }
            } catch (e: Exception) {
                // Runs on every failure, even one before writing began, so any earlier file at
                // this path is removed too.
                file.delete()
                done(false, e.message ?: e.toString())
            }
        }
    }

    /** Saves the back end's file [name] into [directory] of the public movies folder. */
    fun downloadFile(name: String, directory: String) {
        // Example: name "clips/a.mp4" and directory "Wallpics Live" fetch BASE_URL +
        // "files/clips/a.mp4" into Movies/Wallpics Live/a.mp4.
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), directory)
        downloadFile(Constants.EndPoints.BASE_URL + "files/" + name, File(folder, name.substringAfterLast('/')),
            { _, _, _ -> }, { success, message -> Log.i("FileDownloader", "$success $message") })
    }
}
