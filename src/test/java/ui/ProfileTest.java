/*
 * Robolectric tests of the profile tab of account 213100002. They cover editing the about text,
 * choosing a photo (including the low-resolution warning), failing uploads and profile fetches,
 * the placeholder photo, and the settings screen's contact and exit actions. prefs reads the same
 * "Content" file the app writes, so stored values are checked directly after each step.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import dalretix.SignUpTest;
import host.Host;

import app.network.PhotoUploadTask;
import app.network.ProfileFetchTask;

import java.io.File;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The profile tab of a signed-in complete account: editing it, settings and exit, its photo. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	Host host;
	SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Content", 0);

	@Before
	public void setUp() throws Exception {
		Host.backend().reset();
		PairFragment2.pairState = 0;
		host = new Host();
		SignUpTest.signIn(host, "213100002", "pass2");
		host.tab(2);
	}

	String text(String id) {
		return host.<TextView>find(id).getText().toString();
	}

	int photoWidth(String id) {
		// Width of the bitmap an ImageView shows; since the pictures are blank, they are told
		// apart by width.
		return ((BitmapDrawable) host.<ImageView>find(id).getDrawable()).getBitmap().getWidth();
	}

	void pickPicture(int width) throws Exception {
		host.tap("user_photo");
		// secondButton is the gallery choice of the photo menu; Host then answers that request
		// with a blank JPEG of the given width.
		host.tap("secondButton");
		host.picture(SignUpTest.picture(width));
	}

	@Test
	public void editingTheAboutTextShowsItOnTheProfileAndStoresIt() {
		assertEquals("李华", text("name"));
		assertEquals("东南大学,交通学院", text("major"));
		assertEquals("关于李华", text("self_title"));
		host.tap("details_link");
		host.tap("name");
		// Saving without any change only toasts; a changed about text then saves, returns to the
		// main screen, and is shown and stored.
		assertEquals("未更改任何内容", ShadowToast.getTextOfLatestToast());
		host.tap("details_link");
		host.type("about_text", "新的简介");
		host.tap("name");
		assertEquals(MainActivity.class, host.top().getClass());
		assertEquals("新的简介", text("self_about"));
		assertEquals("新的简介", prefs.getString("about", ""));
	}

	@Test
	public void aLowResolutionPictureAsksFirstAndAnUploadedPhotoIsDownloadedAndCached() throws Exception {
		host.tap("details_link");
		pickPicture(320);
		host.tap("重新选择");
		assertEquals("从相册选择", text("secondButton"));
		host.tap("secondButton");
		// Answers with the file Host already copied to this path, so the same 320-wide picture is
		// chosen again.
		host.picture(new File(Environment.getExternalStorageDirectory(), "Ignite/temp/superspace.jpg"));
		host.tap("仍然上传");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		host.tap("name");
		assertEquals(320, photoWidth("self_pic_in_popupview"));
		String photo = prefs.getString("photo", "");
		// The photo is uploaded and stored under a key starting with u2_; on the next launch it is
		// shown from the cached file named by that key.
		assertTrue(photo.startsWith("u2_"));
		host.launch();
		host.tab(2);
		assertEquals(320, photoWidth("self_pic_in_popupview"));
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Ignite/temp/" + photo + ".jpg").exists());
	}

	@Test
	public void aFailedUploadOrProfileRequestLeavesTheStoredProfile() throws Exception {
		String server = SignUpTest.deadServer();
		// Both tasks target a port nothing listens on; none of the stored profile values may
		// change.
		new PhotoUploadTask(host.top(), new BasicNameValuePair("userid", "2"), SignUpTest.picture(700).getPath()).execute(server + "uploadphoto.php");
		new ProfileFetchTask(host.top(), new ArrayList()).execute(server + "information.php");
		host.settle();
		assertEquals("p2", prefs.getString("photo", ""));
		assertEquals("13800000002", prefs.getString("phonenumber", ""));
		assertEquals("1", prefs.getString("success", ""));
	}

	@Test
	public void withoutAPhotoOnTheServerThePlaceholderShows() {
		// The 48-pixel width marks the placeholder, and no cached file exists for the seeded key
		// p2.
		assertEquals(48, photoWidth("self_pic_in_popupview"));
		assertFalse(new File(Environment.getExternalStorageDirectory(), "Ignite/temp/p2.jpg").exists());
	}

	@Test
	public void settingsContactAndExitClearTheStateAndCloseTheMainScreen() {
		host.tap("go_about_us");
		host.tap("connect_me");
		Intent mail = shadowOf(host.top()).getNextStartedActivity();
		// connect_me starts a mail intent addressed to another app.
		assertEquals("mailto:contact@mail.example", mail.getDataString());
		host.tap("exit");
		// btn_dismiss closes the exit menu and keeps the settings screen. btn_exit later clears
		// success and leaves only Introduce, which a new launch also reaches.
		host.tap("btn_dismiss");
		assertEquals(AboutUsEtc.class, host.top().getClass());
		host.tap("btn_back");
		assertEquals(MainActivity.class, host.top().getClass());
		host.tap("go_about_us");
		host.tap("exit");
		host.tap("btn_exit");
		assertEquals(Introduce.class, host.top().getClass());
		assertEquals(1, host.stack().size());
		assertEquals("", prefs.getString("success", ""));
		host.launch();
		assertEquals(Introduce.class, host.top().getClass());
	}
}
