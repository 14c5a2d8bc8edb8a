/*
 * Builds a single Retrofit client on BASE_URL with a Gson converter and the WallpicsApi proxy from
 * it, both created lazily on the first access to api.
 */
package com.albelio.wallpics.network

import com.albelio.wallpics.utils.Constants
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitInstance {
    private val retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(Constants.EndPoints.BASE_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

    val api: WallpicsApi by lazy { retrofit.create(WallpicsApi::class.java) }
}
