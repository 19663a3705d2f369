/*
 * Static one-line wrappers: one turns off setUseBoundsForWidth on a StaticLayout.Builder, and the
 * other sets a JobInfo.Builder's trace tag.
 */
package app.work.compat;

import android.app.job.JobInfo;
import android.text.StaticLayout;

public abstract class BuilderCompat {
    public static void disableBoundsForWidth(StaticLayout.Builder builder) {
        builder.setUseBoundsForWidth(false);
    }

    public static void applyTraceTag(JobInfo.Builder builder, String str) {
        builder.setTraceTag(str);
    }
}
