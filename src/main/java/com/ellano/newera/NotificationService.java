/*
 * A bare Service whose onBind returns null, so no client can bind to it.
 */
package com.ellano.newera;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class NotificationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
