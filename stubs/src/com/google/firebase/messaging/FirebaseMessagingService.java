// Stand-in for Firebase's FirebaseMessagingService (the SDK is not served here): a service that only logs.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class FirebaseMessagingService extends Service {
    private static final String TAG = "FirebaseMessaging";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
        Log.d(TAG, "message " + message.getData());
    }

    public void onNewToken(String token) {
        Log.d(TAG, "new token " + token);
    }
}
