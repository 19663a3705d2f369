package app.work.compat;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

import app.work.core.Logs;
import app.work.core.Tracer;

/**
 * Jobs built with this converter target WorkManager's SystemJobService inside the application's
 * own package.
 */
public final class SystemJobInfoConverter {

    public final Tracer tracer;
    public final ComponentName componentName;

    public final boolean flag;

    public static final String TAG = Logs.tagFor("SystemJobInfoConverter");

    public SystemJobInfoConverter(Context context, Tracer tracer, boolean z) {
        this.tracer = tracer;
        // The component name is built from the application context, so it always names this app's
        // package.
        this.componentName = new ComponentName(context.getApplicationContext(), SystemJobService.class);
        this.flag = z;
    }
}
