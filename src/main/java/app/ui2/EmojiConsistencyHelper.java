package app.ui2;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;

/**
 * Reads the platform emoji consistency set, falling back to an empty set when it is unavailable
 * or holds anything other than int arrays.
 */

public abstract class EmojiConsistencyHelper {
	public abstract void setEmojiConsistencyEnabled(boolean isEnabled);

	public abstract void setEmojiConsistencyForced(boolean isForced);

	/**
	 * Looked up by reflection, so the code runs where the class is absent. Any throwable yields
	 * the empty set.
	 */
	public static Set getEmojiConsistencySetOrEmpty() {
		try {
			Object result = Class.forName("android.text.EmojiConsistency")
					.getMethod("getEmojiConsistencySet", new Class[0]).invoke(null, new Object[0]);
			if (result == null) {
				return Collections.EMPTY_SET;
			}

			Set set = (Set) result;
			Iterator iterator = set.iterator();

			while (iterator.hasNext()) {
				// One element that is not int[] rejects the whole set. Otherwise the platform's
				// own set is returned.
				if (!(iterator.next() instanceof int[])) {
					return Collections.EMPTY_SET;
				}
			}

			return set;
		} catch (Throwable e) {
			return Collections.EMPTY_SET;
		}
	}
}
