package cn.jpush.android.b;

import android.content.Context;

import java.util.Collections;

/**
 * Stand-in for the push SDK's entry class (the SDK is not served by any registry): no push
 * service is reached; setting an alias always succeeds with code 0.
 */
public class f {
	/** Debug mode: there is no SDK log to switch. */
	public static void a(boolean debugMode) {
	}

	/** Init: nothing to start here. */
	public static void a(Context context) {
	}

	/** Sets the alias and answers the callback with code 0 (success). */
	public static void a(Context context, String alias, h callback) {
		callback.a(0, alias, Collections.emptySet());
	}
}
