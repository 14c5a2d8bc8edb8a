/*
 * Calls MainViewModel directly, with no screen, and checks the NetworkResult each call leaves in
 * its LiveData. result runs the main looper until a LiveData holds a final value, which covers
 * posted updates. The first test needs internet and the stub back end, the second relies on
 * Robolectric's default network having none, and the third checks how processData builds rows from
 * categories and wallpapers that are already loaded.
 */
package com.albelio.wallpics

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.albelio.wallpics.TestSupport.waitFor
import com.albelio.wallpics.utils.NetworkResult
import com.albelio.wallpics.viewmodel.MainViewModel
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response
import java.io.IOException

/** MainViewModel against the stub back end, and BaseViewModel's error rules. */
@RunWith(RobolectricTestRunner::class)
class BackendTest {
    @Before
    fun setUp() = TestSupport.ensureBackend()

    /**
     * Null means the call has not reported yet, and Loading means it is still in flight. Any other
     * value ends the wait and is returned.
     */
    private fun <T> result(live: LiveData<NetworkResult<T>>): NetworkResult<T> {
        waitFor("a result") { live.value != null && live.value !is NetworkResult.Loading }
        return live.value!!
    }

    @Test
    fun eachCallEndsInSuccessWithTheServersData() {
        TestSupport.giveInternet()
        val viewModel = MainViewModel(TestSupport.app)
        // All five requests start before any is awaited. Each reports into its own LiveData, so
        // the order of the checks below does not matter.
        viewModel.getCategories(); viewModel.getCovers(); viewModel.getWallpapers(); viewModel.getLiveWallpapers()
        viewModel.createWallpaper("cat", "Anime")

        // Stub data: four categories, and five covers whose first has an empty category value
        // while the others point at c1 to c4.
        assertEquals(listOf("Nature", "Abstract", "City", "Space"), result(viewModel.resCategories).data!!.map { it.sTName })
        val covers = result(viewModel.resCovers).data!!
        assertEquals(listOf("", "c1", "c2", "c3", "c4"), covers.map { it.pOCategoryCategories })
        val wallpapers = result(viewModel.resWallpapers).data!!
        // 60 wallpapers in server order, at least one premium. The three live wallpapers are
        // marked free, premium, free.
        assertEquals(60, wallpapers.size)
        assertEquals("wall_01.png", wallpapers[0].fLWallpaper)
        assertTrue(wallpapers.any { it.bLIsPremium == true })
        assertEquals(listOf(false, true, false), result(viewModel.resLiveWallpapers).data!!.map { it.bLIsPremium })
        val generated = result(viewModel.resAIWallpapers).data!!.data!!.single()
        assertEquals("Anime style cat, vertical photo", generated.revisedPrompt)
        assertTrue(generated.url!!.endsWith("-1024x1792.png"))
    }

    @Test
    fun failuresEndInErrorWithTheirMessage() {
        val viewModel = MainViewModel(TestSupport.app)
        viewModel.getWallpapers() // Robolectric's network has no internet
        assertEquals("No internet connection", (result(viewModel.resWallpapers) as NetworkResult.Error).message)

        val live = MutableLiveData<NetworkResult<String>>()
        // A 500 response with a plain body ends in an Error whose message starts with "HTTP 500".
        viewModel.handleResponse(Response.error(500, "boom".toResponseBody(null)), live)
        assertTrue((result(live) as NetworkResult.Error).message!!.startsWith("HTTP 500"))
        // A successful response with a null body still ends in Error.
        viewModel.handleResponse(Response.success(null), live)
        assertTrue(result(live) is NetworkResult.Error)
        // An IOException is reported with a fixed text, while another throwable keeps its own
        // message.
        viewModel.handleThrowableErrors(IOException("reset"), live)
        assertEquals("Network failure", result(live).message)
        viewModel.handleThrowableErrors(IllegalStateException("Expected BEGIN_ARRAY"), live)
        assertEquals("Expected BEGIN_ARRAY", result(live).message)
    }

    @Test
    fun processDataGivesNewFirstThenTheCategoriesReversed() {
        TestSupport.giveInternet()
        val viewModel = MainViewModel(TestSupport.app)
        // Called before either list has loaded, processData publishes nothing.
        viewModel.processData()
        TestSupport.idle()
        assertNull("nothing before both lists arrive", viewModel.resCategorizedWallpapers.value)

        viewModel.getCategories(); viewModel.getWallpapers()
        result(viewModel.resCategories)
        val wallpapers = result(viewModel.resWallpapers).data!!.toList()
        // Both lists must have arrived before this call, which is why each result is awaited
        // first.
        viewModel.processData()
        waitFor("the rows") { viewModel.resCategorizedWallpapers.value != null }
        val rows = viewModel.resCategorizedWallpapers.value!!
        // The New row comes first, then the categories in reverse of their server order: Nature,
        // Abstract, City, Space becomes Space, City, Abstract, Nature.
        assertEquals(listOf("New\uD83D\uDD25", "Space", "City", "Abstract", "Nature"), rows.map { it.first })
        // New holds the first 50 of the 60 wallpapers in server order. Row 1 (Space) holds the c4
        // wallpapers and row 4 (Nature) the c1 ones, so the nth category pairs with cn.
        assertEquals(wallpapers.take(50), rows[0].second)
        assertEquals(wallpapers.filter { it.sTCategory == "c4" }, rows[1].second)
        assertEquals(wallpapers.filter { it.sTCategory == "c1" }, rows[4].second)
    }
}
