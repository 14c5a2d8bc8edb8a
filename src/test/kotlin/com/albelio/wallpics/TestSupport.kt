package com.albelio.wallpics

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.albelio.wallpics.utils.Constants
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** What the tests share: the stub back end, a device with internet, and a bounded wait. */
object TestSupport {
    private var backend: Process? = null

    val app: Application get() = RuntimeEnvironment.getApplication()

    /** Starts stubs/backend unless one already answers at Constants.EndPoints.BASE_URL. */
    @Synchronized
    fun ensureBackend() {
        // Synchronized so two callers cannot start two servers. A server already answering, from
        // an earlier test or elsewhere, is reused.
        if (answers()) return
        // The port comes from BASE_URL, so the stub listens where the app's client calls. Paths
        // are relative to user.dir, and the server's output goes to target/backend.log.
        val process = ProcessBuilder("java", "stubs/backend/Backend.java", URL(Constants.EndPoints.BASE_URL).port.toString())
            .directory(File(System.getProperty("user.dir"))).redirectErrorStream(true)
            .redirectOutput(File("target/backend.log")).start()
        backend = process
        // The server process outlives the tests otherwise.
        Runtime.getRuntime().addShutdownHook(Thread { process.destroy() })
        // Polls every 200 ms for up to 60 s.
        val end = System.currentTimeMillis() + 60_000
        while (!answers() && System.currentTimeMillis() < end) Thread.sleep(200)
        assertTrue("the stub back end did not start", answers())
    }

    private fun answers() = try {
        (URL(Constants.EndPoints.BASE_URL + "categories").openConnection() as HttpURLConnection).run {
            // The short connect timeout keeps each probe quick. Any exception or non-200 status
            // counts as not answering.
            connectTimeout = 500; responseCode == 200
        }
    } catch (e: Exception) { false }

    /** Robolectric's default network lacks NET_CAPABILITY_INTERNET. */
    fun giveInternet() {
        // This is set on the current active network, so code reading its capabilities sees
        // internet. Tests that call it not get the no-internet path.
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /**
     * Advances the paused main looper's clock by 50 ms and runs whatever falls due.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /** Runs the main looper (and its clock) until [condition] holds, at most [timeoutMs]. */
    fun waitFor(what: String, timeoutMs: Long = 20_000, condition: () -> Boolean) {
        // The deadline is in real time. Each pass also moves the looper clock 50 ms, and the 20 ms
        // sleep lets background threads progress.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            idle()
            if (condition()) return
            Thread.sleep(20)
        }
        // One last run and check after the deadline, so a condition met at the end still passes.
        idle()
        assertTrue("timed out waiting for $what", condition())
    }

    /** The activity that was last started, built and set up. */
    inline fun <reified T : Activity> launchNext(): T {
        // This consumes the next started intent and fails if it targets another activity.
        val intent: Intent = shadowOf(app).nextStartedActivity
        assertTrue("expected ${T::class.simpleName}, got ${intent.component}", intent.component?.className == T::class.java.name)
        return Robolectric.buildActivity(T::class.java, intent).setup().get()
    }

    /** Clicks the item at [position] of [list], once the list shows it. */
    fun clickItem(list: RecyclerView, position: Int) {
        // RecyclerView binds item views after layout, so the view holder may not exist yet.
        waitFor("item $position of the list") { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    /**
     * The !! fails at once when the id is not in this layout.
     */
    fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!

    fun <T : View> View.child(id: Int): T = findViewById<T>(id)!!

    /** The non-blank texts of [view] and its children; with [shownOnly], of those on screen. */
    fun texts(view: View, shownOnly: Boolean = false): List<String> = when {
        // With shownOnly, a hidden view drops its whole subtree.
        shownOnly && !view.isShown -> emptyList()
        // Subclasses such as Button and EditText count too. Blank texts are dropped.
        view is android.widget.TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it), shownOnly) }
        else -> emptyList()
    }
}
