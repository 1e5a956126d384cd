package cn.jpush.android.b;

import java.util.Set;

/**
 * Stand-in for the push SDK's alias callback interface (the SDK is not served by any registry).
 */
public interface h {
	void a(int code, String alias, Set tags);
}
