/*
 * Holds what is fixed per instance: a Clock, a boolean, and a ComponentName naming
 * SystemJobService in the application context's package. It also has a shared log TAG made with
 * Logger.tagWithPrefix.
 */
package app.work.compat;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

import androidx.work.Logger;
import androidx.work.Clock;

public final class SystemJobInfoConverter {

    public final Clock tracer;
    public final ComponentName componentName;

    public final boolean flag;

    public static final String TAG = Logger.tagWithPrefix("SystemJobInfoConverter");

    public SystemJobInfoConverter(Context context, Clock tracer, boolean z) {
        this.tracer = tracer;
        this.componentName = new ComponentName(context.getApplicationContext(), SystemJobService.class);
        this.flag = z;
    }
}
