/*
 * Base view model with helpers that post the outcome of a network call into a MutableLiveData of
 * NetworkResult: Success carrying the body, or Error carrying a short message. postValue lets them
 * be called from a background thread.
 */
package com.albelio.wallpics

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.albelio.wallpics.utils.NetworkResult
import retrofit2.Response
import java.io.IOException

open class BaseViewModel(app: Application) : AndroidViewModel(app) {

    fun hasInternetConnection(): Boolean {
        val connectivityManager = getApplication<Application>().getSystemService(ConnectivityManager::class.java)
        // A missing service, no active network or no capabilities all give false.
        val capabilities = connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    fun <T> handleResponse(response: Response<T>, liveData: MutableLiveData<NetworkResult<T>>) {
        val body = response.body()
        // A successful response with a null body, such as HTTP 204, counts as an Error. The
        // message reads, for example, "HTTP 404 Not Found"; trim drops the trailing space when the
        // message is empty.
        if (response.isSuccessful && body != null) liveData.postValue(NetworkResult.Success(body))
        else liveData.postValue(NetworkResult.Error("HTTP ${response.code()} ${response.message()}".trim()))
    }

    fun <T> handleInternetError(liveData: MutableLiveData<NetworkResult<T>>) {
        liveData.postValue(NetworkResult.Error("No internet connection"))
    }

    fun <T> handleThrowableErrors(throwable: Throwable, liveData: MutableLiveData<NetworkResult<T>>) {
        // An IOException becomes "Network failure". Other errors use their message, or toString
        // when the message is null.
        val message = if (throwable is IOException) "Network failure" else throwable.message ?: throwable.toString()
        liveData.postValue(NetworkResult.Error(message))
    }
}
