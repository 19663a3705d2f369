/*
 * Binds and unbinds Android services for a caller. bind refuses a target whose package carries the
 * stopped flag, then calls Context.bindService, picking the executor overload only on API 29 and
 * up when an executor is given. unbind swallows the three exception types that a bad or repeated
 * unbind raises.
 */
package app.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import android.content.ServiceConnection;

import java.util.NoSuchElementException;
import java.util.concurrent.Executor;

import com.google.android.gms.common.wrappers.Wrappers;

public final class ConnectionTracker {

    private static final String TAG = "ConnectionTracker";

    public static final Object LOCK = new Object();
    public static volatile ConnectionTracker instance;

    public final boolean bind(Context context, String serviceClassName, Intent intent, ServiceConnection serviceConnection, Executor executor) {
        ComponentName componentName = intent.getComponent();
        if (componentName != null) {
            String packageName = componentName.getPackageName();
            boolean isGmsPackage = "com.google.android.gms".equals(packageName);
            try {
                ApplicationInfo info = Wrappers.packageManager(context).getApplicationInfo(packageName, 0);
                // A set bit here means the target package is stopped, as the log says, so bind
                // returns false without calling bindService. An unknown package skips this check
                // and the bind is still attempted.
                if ((info.flags & 2097152) != 0) {
                    Log.w(TAG, "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        Executor nullableExecutor = executor;
        // The first clause is true only when executor is non-null. With a null executor, or below
        // API 29, the overload without an executor runs instead.
        if (!(nullableExecutor == null && (nullableExecutor = null) == null) && Build.VERSION.SDK_INT >= 29) {
            return context.bindService(intent, 4225, executor, serviceConnection);
        }
        return context.bindService(intent, serviceConnection, 4225);
    }

    public final void unbind(Context context, ServiceConnection serviceConnection) {
        try {
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
        }
    }
}
