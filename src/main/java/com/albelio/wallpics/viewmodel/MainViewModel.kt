/*
 * Holds the screen's wallpaper, category, cover, live wallpaper and AI image results as LiveData
 * streams that fetch methods fill from RetrofitInstance.api. Each fetch posts Loading, then either
 * calls the API and passes the response to handleResponse, or hands the target LiveData to
 * handleInternetError or handleThrowableErrors. processData then joins the stored category and
 * wallpaper results into titled rows. It can only build rows after both getCategories and
 * getWallpapers have delivered data.
 */
package com.albelio.wallpics.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.albelio.wallpics.BaseViewModel
import com.albelio.wallpics.model.AIWallpaperRequest
import com.albelio.wallpics.model.AIWallpaperRes
import com.albelio.wallpics.model.CategoriesModel
import com.albelio.wallpics.model.CategoriesModel.CategoriesModelItem
import com.albelio.wallpics.model.CoverModel
import com.albelio.wallpics.model.LiveWallpapersModel
import com.albelio.wallpics.model.WallpaperModel
import com.albelio.wallpics.model.WallpaperModel.WallpaperModelItem
import com.albelio.wallpics.network.RetrofitInstance
import com.albelio.wallpics.utils.NetworkResult
import kotlinx.coroutines.launch

class MainViewModel(app: Application) : BaseViewModel(app) {

    /**
     * Each result has a private mutable holder and a public read-only view, so only this class can
     * post to it.
     */
    private val _resWallpapers = MutableLiveData<NetworkResult<WallpaperModel>>()
    val resWallpapers: LiveData<NetworkResult<WallpaperModel>> get() = _resWallpapers

    private val _resLiveWallpapers = MutableLiveData<NetworkResult<LiveWallpapersModel>>()
    val resLiveWallpapers: LiveData<NetworkResult<LiveWallpapersModel>> get() = _resLiveWallpapers

    private val _resCategories = MutableLiveData<NetworkResult<CategoriesModel>>()
    val resCategories: LiveData<NetworkResult<CategoriesModel>> get() = _resCategories

    /**
     * Rows of a category title paired with that category's wallpapers, filled only by processData.
     */
    private val _resCategorizedWallpapers =
        MutableLiveData<List<Pair<String, List<WallpaperModelItem>>>>()
    val resCategorizedWallpapers: LiveData<List<Pair<String, List<WallpaperModelItem>>>> get() = _resCategorizedWallpapers

    private val _resAIWallpapers = MutableLiveData<NetworkResult<AIWallpaperRes>>()
    val resAIWallpapers: LiveData<NetworkResult<AIWallpaperRes>> get() = _resAIWallpapers

    private val _resCovers = MutableLiveData<NetworkResult<CoverModel>>()
    val resCovers: LiveData<NetworkResult<CoverModel>> get() = _resCovers


    /**
     * Returns the launched Job; Loading is posted before any network check, so observers see it
     * before the result or error.
     */
    fun createWallpaper(prompt: String, style: String) =
        viewModelScope.launch {
            _resAIWallpapers.postValue(NetworkResult.Loading())

            // For style "Anime" and prompt "a cat" this gives "Anime style a cat, vertical photo".
            val promptVar = "$style style $prompt, vertical photo"

            val data = AIWallpaperRequest("dall-e-3", promptVar, 1, "1024x1792")

            // Any throwable from the call or from handleResponse is routed to the same LiveData
            // rather than escaping the coroutine.
            try {
                if (hasInternetConnection()) {
                    val response = RetrofitInstance.api.createWallpaper(data)
                    handleResponse(response, _resAIWallpapers)
                } else {
                    handleInternetError(_resAIWallpapers)
                }
            } catch (throwable: Throwable) {
                handleThrowableErrors(throwable, _resAIWallpapers)
            }
        }

    /**
     * Same flow as createWallpaper, with no request body.
     */
    fun getCategories() =
        viewModelScope.launch {
            _resCategories.postValue(NetworkResult.Loading())
            try {
                if (hasInternetConnection()) {
                    val response = RetrofitInstance.api.getCategories()
                    handleResponse(response, _resCategories)
                } else {
                    handleInternetError(_resCategories)
                }
            } catch (throwable: Throwable) {
                handleThrowableErrors(throwable, _resCategories)
            }
        }

    /**
     * Same Loading, connectivity check and error routing as getCategories, for covers.
     */
    fun getCovers() =
        viewModelScope.launch {
            _resCovers.postValue(NetworkResult.Loading())
            try {
                if (hasInternetConnection()) {
                    val response = RetrofitInstance.api.getCovers()
                    handleResponse(response, _resCovers)
                } else {
                    handleInternetError(_resCovers)
                }
            } catch (throwable: Throwable) {
                handleThrowableErrors(throwable, _resCovers)
            }
        }

    /**
     * Same flow as getCategories, for live wallpapers.
     */
    fun getLiveWallpapers() =
        viewModelScope.launch {
            _resLiveWallpapers.postValue(NetworkResult.Loading())
            try {
                if (hasInternetConnection()) {
                    val response = RetrofitInstance.api.getLiveWallpapers()
                    handleResponse(response, _resLiveWallpapers)
                } else {
                    handleInternetError(_resLiveWallpapers)
                }
            } catch (throwable: Throwable) {
                handleThrowableErrors(throwable, _resLiveWallpapers)
            }
        }

    /**
     * Same flow as getCategories; processData reads the data this stores.
     */
    fun getWallpapers() =
        viewModelScope.launch {
            _resWallpapers.postValue(NetworkResult.Loading())
            try {
                if (hasInternetConnection()) {
                    val response = RetrofitInstance.api.getWallpapers()
                    handleResponse(response, _resWallpapers)
                } else {
                    handleInternetError(_resWallpapers)
                }
            } catch (throwable: Throwable) {
                handleThrowableErrors(throwable, _resWallpapers)
            }
        }

    /**
     * Reads the current values, and postValue updates reach value only once the main thread runs
     * them.
     */
    fun processData() {
        val rows = ArrayList<Pair<String, List<WallpaperModelItem>>>()
        // A copy, so that each call starts from the categories as they arrived
        val catData = _resCategories.value?.data?.let { ArrayList(it) }
        val wallpapersData = _resWallpapers.value?.data
        // If either result has no data yet, nothing is posted and any earlier rows stay as they
        // were.
        if (catData == null || wallpapersData == null) return
        // Pseudo-category holding the newest wallpapers, shown first after reversing
        catData.add(CategoriesModelItem("", "", "", "New\uD83D\uDD25"))
        // Categories [A, B] become [A, B, New] and then [New, B, A], so rows go pseudo-category
        // first, then the categories in reverse of their arrival order.
        catData.reverse()
        for (category in catData) {
            val filterList = if (category.sTName == "New\uD83D\uDD25")
                // The first 50 wallpapers in list order, or all of them if there are fewer than
                // 50.
                wallpapersData.take(50)
            else
                wallpapersData.filter { wallpaper -> wallpaper.sTCategory == category.iDId }
            // A null category name becomes an empty title.
            val itemPairs = Pair(category.sTName.orEmpty(), filterList)
            rows.add(itemPairs)
        }
        // Posts a new list on each call, even if no wallpaper matched any category.
        _resCategorizedWallpapers.postValue(rows)
    }

    companion object {
        /**
         * Builds MainViewModel through its Application constructor by reflection, passing the
         * given app.
         */
        fun createFactory(app: Application): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    if (modelClass.isAssignableFrom(MainViewModel::class.java)) {
                        return modelClass.getConstructor(Application::class.java)
                            .newInstance(app)
                    }
                    // Any requested class that MainViewModel is not assignable to fails here.
                    throw IllegalArgumentException("Unknown ViewModel class")
                }
            }
        }
    }

}
