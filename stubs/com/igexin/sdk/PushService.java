// Stand-in for the GeTui push SDK (com.igexin.sdk), which is not served here.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;

import java.util.UUID;

/** The SDK's push service: once started it has a client id and hands it to the intent service. */
public class PushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String clientId = PushManager.getInstance().getClientid(this);
        // The client id is a local random UUID here; GeTui's server assigns it.
        PushManager.getInstance().serviceStarted(Process.myPid(),
                clientId != null ? clientId : UUID.randomUUID().toString().replace("-", ""));
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
