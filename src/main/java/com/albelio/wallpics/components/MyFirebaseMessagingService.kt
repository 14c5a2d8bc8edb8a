/*
 * Receives Firebase Cloud Messaging callbacks. Incoming messages go straight to the base handler,
 * and each new registration token is logged at error level before the base call.
 */
package com.albelio.wallpics.components

import android.util.Log
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
    }

    override fun onNewToken(token: String) {
        Log.e("MyFirebaseMessagingService", "onNewToken: $token")
        super.onNewToken(token)
    }
}
