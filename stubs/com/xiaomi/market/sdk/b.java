package com.xiaomi.market.sdk;

import android.content.Context;

/**
 * Stand-in for the app store's update SDK (not served by any registry): it never offers an update.
 */
public class b {
	/** Update check: no update is offered, so nothing is shown. */
	public static void a(Context context) {
	}
}
