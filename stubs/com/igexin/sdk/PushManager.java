// Stand-in for the GeTui push SDK (com.igexin.sdk), which is not served here.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * initialize starts the push service, which makes the client id. What the push server sends comes in
 * through deliver and deliverCommand; each callback reaches the registered GTIntentService on the main
 * thread. Logs use tag PushManager.
 */
public class PushManager {

    private static final String TAG = "PushManager";
    private static final PushManager INSTANCE = new PushManager();

    private Context context;
    private GTIntentService intentService;
    private String clientId;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends Service> pushService) {
        this.context = context.getApplicationContext();
        context.startService(new Intent(context, pushService));
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        this.context = context.getApplicationContext();
        try {
            // This object is made with newInstance and Android never starts it, unlike in the SDK,
            // which runs the declared service, so Service methods that need a context fail on it.
            intentService = service.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create " + service, e);
        }
    }

    /** The client id that the push service made, or null before it started. */
    public String getClientid(Context context) {
        return clientId;
    }

    /** Records the feedback in the log; succeeds once the SDK has a client id. */
    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        // Only logs this and reports whether a client id exists; the GeTui SDK sends the feedback
        // to its server.
        Log.i(TAG, "feedback taskid=" + taskid + " messageid=" + messageid + " actionid=" + actionid);
        return clientId != null;
    }

    /** The push server sends a pass-through message. */
    public void deliver(final GTTransmitMessage msg) {
        post(new Runnable() {
            @Override
            public void run() {
                intentService.onReceiveMessageData(context, msg);
            }
        });
    }

    /** The push server reports the result of a command (set tag, feedback, ...). */
    public void deliverCommand(final GTCmdMessage cmdMessage) {
        post(new Runnable() {
            @Override
            public void run() {
                intentService.onReceiveCommandResult(context, cmdMessage);
            }
        });
    }

    void serviceStarted(final int pid, final String clientId) {
        this.clientId = clientId;
        Log.i(TAG, "push service started, clientid = " + clientId);
        post(new Runnable() {
            @Override
            public void run() {
                intentService.onReceiveServicePid(context, pid);
                intentService.onReceiveClientId(context, clientId);
            }
        });
    }

    /** Runs a callback on the main thread; with no intent service registered it is dropped. */
    private void post(final Runnable callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (intentService == null) {
                    Log.w(TAG, "no intent service registered; message dropped");
                } else {
                    callback.run();
                }
            }
        });
    }
}
