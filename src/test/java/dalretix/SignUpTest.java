/*
 * Robolectric tests of the first-run path: the launcher splash, school choice and sign-in, then
 * the college, grade, sex, phone and photo steps. Each step is checked by the activity on top and
 * by the values stored in the "Content" preferences. Every test resets the backend and the static
 * photo flag, then drives the app through a fresh Host. The static helpers signIn, deadServer and
 * picture are shared with the ui tests.
 */
package dalretix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import host.Host;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import ui.Login;
import ui.MainActivity;

/** The splash and the sign-up steps, run from the launcher against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
	Host host;

	@Before
	public void setUp() throws Exception {
		// The backend and AddPhoto.photoPicked are static and outlive a test, so both are reset
		// before the Host is built.
		Host.backend().reset();
		AddPhoto.photoPicked = false;
		host = new Host();
	}

	static SharedPreferences prefs() {
		// The preferences file the app keeps its sign-in and profile state in; mode 0 is private.
		return RuntimeEnvironment.getApplication().getSharedPreferences("Content", 0);
	}

	/** Launcher -> Introduce -> ChooseSchool -> Login of school 3 -> sign in. */
	public static void signIn(Host host, String id, String password) {
		// Always begins with a fresh launch, so it works whatever screen is on top; the screen
		// after login depends on how complete the account is.
		host.launch();
		host.tap("introduce_login");
		host.pick("ListView_AddCollege_Colleges", 3);
		host.type("stu_id", id);
		host.type("stu_psw", password);
		host.tap("login");
	}

	/** The address of a server that is down: a loopback port that nothing listens on. */
	public static String deadServer() throws IOException {
		// Port 0 asks the system for a free port; closing the socket on leaving the block leaves
		// that port unbound, so requests to it are refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			return "http://127.0.0.1:" + socket.getLocalPort() + "/ignite/";
		}
	}

	public static File picture(int width) throws Exception {
		File file = File.createTempFile("picture", ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A blank JPEG half as high as it is wide: 700 gives 700x350. The tests only check its
			// width.
			Bitmap.createBitmap(width, width / 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	@Test
	public void splashLeadsANewUserToIntroduceAndSchoolChoiceToLogin() {
		host.launch();
		assertEquals("ui.Introduce", host.top().getClass().getName());
		host.tap("introduce_login");
		// The school list has seven entries; position 3 is the school every sign-in in these tests
		// uses.
		assertEquals(7, host.<ListView>find("ListView_AddCollege_Colleges").getCount());
		host.pick("ListView_AddCollege_Colleges", 3);
		Login login = (Login) host.top();
		assertEquals("3", login.getIntent().getStringExtra("school"));
		assertEquals("东南大学", host.<TextView>find("your_school").getText().toString());
		assertEquals("一卡通号", host.<EditText>find("stu_id").getHint().toString());
		host.tap("before_commit");
		assertEquals(ChooseSchool.class, host.top().getClass());
	}

	@Test
	public void splashRoutesASignedInUserToTheFirstEmptyStep() {
		// A signed-in profile without phone and photo must route to the phone step; once both are
		// stored, the splash goes straight to the main screen.
		prefs().edit().putString("success", "1").putString("id", "2").putString("grade", "2012").putString("sex", "1").commit();
		host.launch();
		assertEquals(AddPhone.class, host.top().getClass());
		prefs().edit().putString("phonenumber", "13800000002").putString("photo", "p2").commit();
		host.launch();
		assertEquals(MainActivity.class, host.top().getClass());
	}

	@Test
	public void aNewAccountGoesThroughEveryStepToTheMainScreen() throws Exception {
		signIn(host, "213100001", "pass1");
		assertEquals(ChooseCollege.class, host.top().getClass());
		host.pick("ListView_AddCollege_Colleges", 4);
		assertEquals("信息科学与工程学院", prefs().getString("college", ""));
		assertEquals(ChooseGrade.class, host.top().getClass());
		host.pick("ListView_AddCollege_Colleges", 1);
		assertEquals("2013", prefs().getString("grade", ""));
		assertEquals(ChooseSex.class, host.top().getClass());
		host.check("女");
		host.tap("TextView_NextStep");
		assertEquals("0", prefs().getString("sex", ""));
		assertEquals(AddPhone.class, host.top().getClass());
		// Ten digits are refused with a toast; the eleven-digit number that follows is accepted
		// and stored.
		host.type("EditText_PhoneNumber", "1380000000");
		host.tap("TextView_NextStep");
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		host.type("EditText_PhoneNumber", "13800000001");
		host.tap("TextView_NextStep");
		assertEquals("13800000001", prefs().getString("phonenumber", ""));
		assertEquals(AddPhoto.class, host.top().getClass());
		// Next without a picture is refused, so the photo step cannot be skipped.
		host.tap("TextView_NextStep");
		assertEquals("请先选择照片", ShadowToast.getTextOfLatestToast());
		host.tap("ImageView_UserPhoto");
		host.tap("Button_Gallery");
		// Host answers the gallery request, and the view then shows the picture at its full
		// 700-pixel width.
		host.picture(picture(700));
		Bitmap shown = ((BitmapDrawable) host.<ImageView>find("ImageView_UserPhoto").getDrawable()).getBitmap();
		assertEquals(700, shown.getWidth());
		host.tap("TextView_NextStep");
		assertEquals(MainActivity.class, host.top().getClass());
		// The stored photo key comes back from the upload and starts with u1_ for this account.
		assertTrue(prefs().getString("photo", "").startsWith("u1_"));
		host.launch();
		assertEquals(MainActivity.class, host.top().getClass());
	}

	@Test
	public void aCollegeOrGradeReplyWithoutTheProfileToastsAndStays() {
		signIn(host, "213100001", "pass1");
		// Calling onPostExecute directly with an empty JSON object feeds in a reply that lacks the
		// profile, without going through the backend.
		new CollegeUploadTask((ChooseCollege) host.top(), new ArrayList<NameValuePair>()).onPostExecute("{}");
		host.settle();
		assertEquals("上传失败，请重试", ShadowToast.getTextOfLatestToast());
		assertEquals(ChooseCollege.class, host.top().getClass());
		// Position 0 goes through the real backend to reach the grade step for the second
		// empty-reply check.
		host.pick("ListView_AddCollege_Colleges", 0);
		new GradeUploadTask((ChooseGrade) host.top(), new ArrayList<NameValuePair>()).onPostExecute("{}");
		host.settle();
		assertEquals(ChooseGrade.class, host.top().getClass());
	}

	@Test
	public void gradeNextGoesBackToCollegeAndTheCameraWritesToThePhotoUri() {
		signIn(host, "213100001", "pass1");
		host.pick("ListView_AddCollege_Colleges", 0);
		host.tap("TextView_Next");
		assertEquals(ChooseCollege.class, host.top().getClass());
		// AddPhoto is started directly, so its camera button can be checked without finishing the
		// earlier steps.
		host.top().startActivity(new Intent(host.top(), AddPhoto.class));
		host.settle();
		host.tap("ImageView_UserPhoto");
		host.tap("Button_Camera");
		Intent capture = shadowOf(host.top()).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		assertEquals(((AddPhoto) host.top()).photoUri, capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
	}
}
