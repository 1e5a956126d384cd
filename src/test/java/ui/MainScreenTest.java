/*
 * Robolectric tests of the main screen of the complete account 213100002. They cover liking and
 * passing candidates on the pair tab, the detail screen, a failed like request, the pairs list
 * with its call, SMS and contact intents, a partner with few fields, and the first Back press.
 * Each test resets the backend and two static flags, then signs in through SignUpTest.signIn,
 * which ends on MainActivity.
 */
package ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import dalretix.SignUpTest;
import host.Host;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The pair and pairs tabs of a signed-in complete account, and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	Host host;

	@Before
	public void setUp() throws Exception {
		Host.backend().reset();
		// pairState and exitPending are static and would otherwise carry over from an earlier
		// test.
		PairFragment2.pairState = 0;
		MainActivity.exitPending = false;
		host = new Host();
		SignUpTest.signIn(host, "213100002", "pass2");
	}

	String text(String id) {
		return host.<TextView>find(id).getText().toString();
	}

	Intent sent() {
		// Pops the next intent the top activity started; it is used for intents to other apps,
		// which Host records but does not open.
		return shadowOf(host.top()).getNextStartedActivity();
	}

	@Test
	public void likingWhoLikedYouShowsTheMatchAndPassingShowsTheNext() {
		assertEquals("张静,同级", text("lover_name_without_relation"));
		host.tap("love_icon");
		// The first candidate already liked this account, so liking back shows the mutual-match
		// message.
		assertEquals("你和张静互相喜欢了对方", text("love_message"));
		host.tap("continue_pair");
		assertEquals("陈雪,学妹", text("lover_name_without_relation"));
		assertEquals("南大", text("lover_school"));
		host.tap("like_icon");
		// After the last candidate the empty view shows. Once refreshed, the pairs tab lists the
		// new match ahead of the earlier one.
		assertEquals(View.VISIBLE, host.find("lover_empty_view").getVisibility());
		host.tab(1);
		host.tap("refresh");
		ListView list = host.find("list");
		assertEquals(2, list.getCount());
		assertEquals("张静", list.getItemAtPosition(0));
	}

	@Test
	public void theDetailIconShowsTheCandidate() {
		// In this layout the dislike_icon id opens the candidate's Detail screen.
		host.tap("dislike_icon");
		assertEquals(Detail.class, host.top().getClass());
		assertEquals("张静", text("detail_name"));
		assertEquals("东南大学,人文学院", text("detail_college"));
		assertTrue(text("detail_lastactive").matches("最后活跃:\\d+天\\d+小时之前"));
		host.tap("btn_back");
		assertEquals(MainActivity.class, host.top().getClass());
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Content", 0);
		// 302000 ms is 5 minutes 2 seconds, so a whole-minute count still reads 5 if a moment
		// passes before Detail computes it from love_lastactive.
		String fiveMinutesAgo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - 302000));
		prefs.edit().putString("love_lastactive", fiveMinutesAgo).commit();
		host.tap("dislike_icon");
		assertEquals("最后活跃:5分钟之前", text("detail_lastactive"));
	}

	@Test
	public void aFailedLikeRequestKeepsTheCandidate() throws Exception {
		PairFragment2 pair = (PairFragment2) ((MainActivity) host.top()).getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
		// A like sent to a port with no listener fails; the candidate must stay and the like icon
		// must stay enabled.
		new LikeTask(pair).execute(SignUpTest.deadServer() + "like.php");
		host.settle();
		assertEquals("张静,同级", text("lover_name_without_relation"));
		assertTrue(host.find("love_icon").isEnabled());
	}

	@Test
	public void aPartnerWithMissingFieldsStillOpens() {
		// The partner JSON holds only a name; the detail screen must still open and close
		// normally.
		host.top().startActivity(new Intent(host.top(), PartnerDetail.class).putExtra("to_partner_detail", "{\"name\":\"刘婷\"}"));
		host.settle();
		assertEquals(PartnerDetail.class, host.top().getClass());
		host.tap("switcher_info");
		assertEquals(MainActivity.class, host.top().getClass());
	}

	@Test
	public void thePairsTabListsMatchesWithCallSmsAndTheirDetail() {
		host.tab(1);
		ListView list = host.find("list");
		assertEquals(1, list.getCount());
		assertEquals("刘婷", list.getItemAtPosition(0));
		// Row taps build the row through the adapter and click the named button inside it.
		host.row("list", "0:icon_action");
		Intent call = sent();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:13800000005", call.getDataString());
		host.row("list", "0:button_sms");
		assertEquals("smsto:13800000005", sent().getDataString());
		host.row("list", "0");
		assertEquals(PartnerDetail.class, host.top().getClass());
		assertEquals("刘婷", text("partner_name"));
		assertEquals("会弹吉他。", text("partner_about_text"));
		host.tap("message");
		Intent sms = sent();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals("smsto:13800000005", sms.getDataString());
		host.tap("phone");
		assertEquals("tel:13800000005", sent().getDataString());
		// The favorite button must fill in both the name and the phone of the contact to add.
		host.tap("favorite");
		Intent contact = sent();
		assertEquals(ContactsContract.Intents.Insert.ACTION, contact.getAction());
		assertEquals("刘婷", contact.getStringExtra(ContactsContract.Intents.Insert.NAME));
		assertEquals("13800000005", contact.getStringExtra(ContactsContract.Intents.Insert.PHONE));
		host.tap("switcher_info");
		assertEquals(MainActivity.class, host.top().getClass());
	}

	@Test
	public void theFirstBackOnlyWarns() {
		host.back();
		// The first Back only toasts; the activity must not start finishing.
		assertEquals("再按一次返回键退出", ShadowToast.getTextOfLatestToast());
		assertFalse(host.top().isFinishing());
	}
}
