/*
 * Finds an activity's declared parent and turns it into an Intent. The manifest parentActivityName
 * wins, then the support meta-data key. The resolver is then called again on the parent to choose
 * the form of the intent.
 */
package app.ui2;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public abstract class ParentActivityResolver {
	public static String getParentActivityName(Context context, ComponentName componentName) {
		ActivityInfo info;
		int metaDataFlags;

		try {
			PackageManager packageManager = context.getPackageManager();

			// The metadata query flags differ for SDK 29 and later.
			if (Build.VERSION.SDK_INT >= 29) {
				metaDataFlags = 269222528;
			} else {
				metaDataFlags = 787072;
			}

			info = packageManager.getActivityInfo(componentName, metaDataFlags);
		} catch (PackageManager.NameNotFoundException e) {
			// NameNotFoundException escapes unchecked, so callers see it although neither method
			// declares it.
			throw rethrow(e);
		}

		if (info.parentActivityName != null) {
			return info.parentActivityName;
		}

		if (info.metaData == null) {
			return null;
		}

		String someString = info.metaData.getString("android.support.PARENT_ACTIVITY");

		if (someString == null) {
			return null;
		}

		// A relative name gets the app package prefixed: ".Settings" in package "a.b" becomes
		// "a.b.Settings".
		if (someString.charAt(0) == '.') {
			someString = context.getPackageName() + someString;
		}

		return someString;
	}

	public static Intent makeParentIntent(Context context, ComponentName componentName) {
		String parentActivityName = ParentActivityResolver.getParentActivityName(context, componentName);

		if (parentActivityName == null) {
			return null;
		} else {
			ComponentName parentComponentName = new ComponentName(componentName.getPackageName(), parentActivityName);
			String grandParentActivityName = ParentActivityResolver.getParentActivityName(context, parentComponentName);

			// A parent with no parent of its own gets a main-activity launcher intent; otherwise
			// the result is a plain intent naming the component.
			if (grandParentActivityName == null) {
				return Intent.makeMainActivity(parentComponentName);
			} else {
				return new Intent().setComponent(parentComponentName);
			}
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
