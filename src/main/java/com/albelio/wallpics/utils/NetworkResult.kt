/*
 * Wraps a request's state: Success carries data, Error a message and optional data, and Loading
 * neither.
 */
package com.albelio.wallpics.utils

sealed class NetworkResult<T>(val data: T? = null, val message: String? = null) {
    class Success<T>(data: T) : NetworkResult<T>(data)
    class Error<T>(message: String?, data: T? = null) : NetworkResult<T>(data, message)
    class Loading<T> : NetworkResult<T>()
}
