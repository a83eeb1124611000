package com.telrevo;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Android's part for services: a started service is created and started by a message posted at
 * startService, so it runs before anything posted later (a server answer, say); stopService
 * destroys it the same way. Robolectric itself only records both calls.
 */
@Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
public class ShadowServiceStart extends ShadowContextImpl {
    private static final Map<String, Service> RUNNING = new HashMap<>();

    @Implementation
    @Override
    protected ComponentName startService(Intent intent) {
        ComponentName name = super.startService(intent);
        new Handler(Looper.getMainLooper()).post(() -> {
            Service service = RUNNING.get(name.getClassName());
            if (service == null) {
                try {
                    Class<? extends Service> cls = Class.forName(name.getClassName()).asSubclass(Service.class);
                    service = Robolectric.buildService(cls, intent).get();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                service.onCreate();
                RUNNING.put(name.getClassName(), service);
            }
            service.onStartCommand(intent, 0, 1);
        });
        return name;
    }

    @Implementation
    @Override
    protected boolean stopService(Intent intent) {
        super.stopService(intent);
        new Handler(Looper.getMainLooper()).post(() -> {
            Service service = RUNNING.remove(intent.getComponent().getClassName());
            if (service != null) service.onDestroy();
        });
        return true;
    }

    /** Ends what a test left running, as the end of its process would. */
    static void stopAll() {
        for (Service service : RUNNING.values()) service.onDestroy();
        RUNNING.clear();
    }
}
