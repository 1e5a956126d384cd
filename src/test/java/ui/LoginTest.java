/*
 * Robolectric tests of the Login screen of school 3. They cover the stored profile after a good
 * sign-in, the toasts for empty or refused input, a school whose sign-in fails, the background
 * request and a missing network. setUp launches the app and walks from the introduction to that
 * Login screen, so each test starts there with the backend freshly reset.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import host.Host;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Sign-in against the backend stand-in: its answers, the form's checks and the routing. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	Host host;

	@Before
	public void setUp() throws Exception {
		Host.backend().reset();
		host = new Host();
		host.launch();
		host.tap("introduce_login");
		host.pick("ListView_AddCollege_Colleges", 3);
	}

	void signIn(String id, String password) {
		host.type("stu_id", id);
		host.type("stu_psw", password);
		host.tap("login");
	}

	@Test
	public void aCompleteAccountReachesTheMainScreenWithItsProfileStoredAndTheAliasSet() {
		signIn("213100002", "pass2");
		assertEquals(MainActivity.class, host.top().getClass());
		assertEquals("0", ShadowToast.getTextOfLatestToast());
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Content", 0);
		assertEquals("2", prefs.getString("id", ""));
		assertEquals("交通学院", prefs.getString("college", ""));
		assertEquals("1", prefs.getString("success", ""));
	}

	@Test
	public void missingFieldsAndRefusedCredentialsToastAndStay() {
		signIn("", "");
		assertEquals("请输入学号和密码", ShadowToast.getTextOfLatestToast());
		signIn("213100002", "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		signIn("", "pass2");
		assertEquals("请输入学号", ShadowToast.getTextOfLatestToast());
		signIn("213100002", "wrong");
		assertEquals("学号或密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
		// Going back to the school list and choosing position 5 changes the school; the same good
		// credentials then get a failure toast, and the screen stays.
		host.tap("before_commit");
		host.pick("ListView_AddCollege_Colleges", 5);
		assertEquals("南京医科大学", host.<android.widget.TextView>find("your_school").getText().toString());
		signIn("213100002", "pass2");
		assertEquals("教务处系统崩溃，请等待教务处修复", ShadowToast.getTextOfLatestToast());
		assertEquals(Login.class, host.top().getClass());
	}

	@Test
	public void theRequestWaitsForABackgroundThreadAndTheScreenStaysUsable() {
		List<Runnable> background = new ArrayList<>();
		// Replaces Host's inline executor: background work is queued in the list instead of run,
		// so the screen can be checked before and after it.
		ShadowPausedAsyncTask.overrideExecutor(background::add);
		signIn("213100002", "pass2");
		assertEquals(Login.class, host.top().getClass());
		assertEquals(1, background.size());
		background.get(0).run();
		// The reply reaches the app through the main looper, which settle runs.
		host.settle();
		assertEquals(MainActivity.class, host.top().getClass());
	}

	@Test
	public void withoutANetworkNothingIsSent() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the app must refuse before any request starts.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		signIn("213100002", "pass2");
		assertEquals("未开启网络连接,请检查网络设置", ShadowToast.getTextOfLatestToast());
		assertEquals(Login.class, host.top().getClass());
	}
}
