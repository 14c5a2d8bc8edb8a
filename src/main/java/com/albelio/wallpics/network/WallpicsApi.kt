/*
 * Declares the back end's endpoints as suspend Retrofit calls resolved against the base URL. Four
 * GETs fetch categories, covers, wallpapers and live wallpapers, and one POST sends a generation
 * request as a JSON body. Every call returns the raw Response, so callers must check isSuccessful
 * and a possibly null body themselves.
 */
package com.albelio.wallpics.network

import com.albelio.wallpics.model.AIWallpaperRequest
import com.albelio.wallpics.model.AIWallpaperRes
import com.albelio.wallpics.model.CategoriesModel
import com.albelio.wallpics.model.CoverModel
import com.albelio.wallpics.model.LiveWallpapersModel
import com.albelio.wallpics.model.WallpaperModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface WallpicsApi {
    @GET("categories")
    suspend fun getCategories(): Response<CategoriesModel>

    @GET("covers")
    suspend fun getCovers(): Response<CoverModel>

    @GET("wallpapers")
    suspend fun getWallpapers(): Response<WallpaperModel>

    @GET("live-wallpapers")
    suspend fun getLiveWallpapers(): Response<LiveWallpapersModel>

    @POST("images/generations")
    suspend fun createWallpaper(@Body request: AIWallpaperRequest): Response<AIWallpaperRes>
}
