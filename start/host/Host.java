/*
 * Runs the app under Robolectric for a person typing commands and for tests. It keeps its own
 * stack of activity controllers, starting each activity the app asks for and handing results back
 * when one finishes. Every command acts on the top activity, or on its shown dialog or popup, and
 * then calls settle(). settle() runs the main looper and handles new and finished activities until
 * nothing changes. Intents for other apps are only recorded; a camera or gallery request waits for
 * picture().
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.BackendStandIn;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's host for the start: Robolectric stands in for the device. It runs the app from its
 * LAUNCHER activity against the backend stand-in, starts each activity the app starts (handing
 * results back), runs the main looper and the background tasks, prints the screen after each step
 * and reads commands from standard input (any other word lists them). Tests drive the app through it as well.
 */
@RunWith(RobolectricTestRunner.class)
public class Host {
	/**
	 * Shared by all Host instances, so the backend starts once per JVM.
	 */
	static BackendStandIn backend;
	final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/**
	 * Maps an activity started for a result to the activity that asked for it, so the result can
	 * be delivered when it finishes.
	 */
	final Map<Activity, Activity> callers = new HashMap<>();
	/**
	 * Activities already paused and stopped because another covers them; this keeps stop and
	 * restart from running twice.
	 */
	final Set<Activity> stopped = new HashSet<>();
	/**
	 * Intents for other apps since the last screen(), which prints and then clears them.
	 */
	final List<Intent> sent = new ArrayList<>();
	/**
	 * The activity waiting on a camera or gallery result and the request it sent; picture()
	 * answers and clears both.
	 */
	Activity pictureCaller;
	Intent pictureRequest;
	/**
	 * Number of toasts already printed, so each screen shows only a toast that is new.
	 */
	int toastsSeen;

	static volatile boolean done;
	boolean echo;

	public static void main(String[] args) {
		// done is set after the tests finish, so this note only prints if the app ended the JVM
		// itself first.
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			if (!done) System.out.println("(the app ended its process)");
		}));
		// Runs Host as a JUnit class so Robolectric sets up the Android environment before run()
		// starts.
		Result result = JUnitCore.runClasses(Host.class);
		result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
		done = true;
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** Starts the backend stand-in once and points the app's "ignite.server" setting at it. */
	public static BackendStandIn backend() throws Exception {
		if (backend == null) {
			backend = BackendStandIn.start("stubs/backend/seed.tsv");
			// Server.BASE reads this property only when its class loads, so the property must be
			// set before any app code touches Server.
			System.setProperty("ignite.server", backend.baseUrl());
		}
		return backend;
	}

	public Host() throws Exception {
		backend();
		// AsyncTask background work runs at once on the calling thread; the results still pass
		// through the main looper, which settle() runs.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void run() throws Exception {
		echo = true;
		launch();
		System.out.println(screen());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; ) {
			System.out.println("> " + line);
			try {
				// Missing or bad arguments throw RuntimeExceptions, which are printed while the
				// loop keeps running.
				command(line.trim());
			} catch (RuntimeException e) {
				System.out.println("! " + (e.getCause() != null ? e.getCause() : e));
			}
			System.out.println(screen());
		}
	}

	void command(String line) throws Exception {
		// At most three parts, so text with spaces survives: "tap a b c" splits into tap, a and "b
		// c" and taps "a b c". A type command without text clears the field.
		String[] w = line.split("\\s+", 3);
		switch (w[0]) {
			case "tap": tap(w.length > 2 ? w[1] + " " + w[2] : w[1]); break;
			case "type": type(w[1], w.length > 2 ? w[2] : ""); break;
			case "pick": pick(w[1], Integer.parseInt(w[2])); break;
			case "row": row(w[1], w[2]); break;
			case "check": check(w[1]); break;
			case "tab": tab(Integer.parseInt(w[1])); break;
			case "back": back(); break;
			case "launch": launch(); break;
			case "picture": picture(new File(w[1])); break;
			case "": break;
			default: System.out.println("commands: tap <id|text>, type <id> <text>, pick <list> <n>, row <list> <n>[:<id>],"
					+ " check <id>, tab <n>, back, launch, picture <image file>");
		}
	}

	/** Starts the app again from its launcher; stored state stays. */
	public void launch() {
		while (!stack.isEmpty()) close(stack.remove(stack.size() - 1));
		// Activities close from the top down; preferences and files are kept, as on a real
		// relaunch.
		callers.clear();
		stopped.clear();
		Intent main = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// No caller and request code -1, so the launcher activity expects no result.
		start(main, null, -1);
		if (echo) System.out.println(screen());
		settle();
	}

	public List<ActivityController<? extends Activity>> stack() {
		return stack;
	}

	public Activity top() {
		return stack.get(stack.size() - 1).get();
	}

	void start(Intent intent, Activity caller, int requestCode) {
		// Stops the covered activity only once, since stopped.add returns false for one already
		// stopped; a finishing top is left for settle() to close.
		if (!stack.isEmpty() && !top().isFinishing() && stopped.add(top())) stack.get(stack.size() - 1).pause().stop();
		try {
			// Loads through Host's class loader, the one Robolectric runs this class in, so the
			// class matches the app classes under test.
			Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName(), true,
					getClass().getClassLoader()).asSubclass(Activity.class);
			stack.add(Robolectric.buildActivity(type, intent).setup());
			if (requestCode >= 0) callers.put(top(), caller);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	void close(ActivityController<? extends Activity> controller) {
		// A stopped activity only needs destroying; others are paused and stopped first.
		if (!stopped.remove(controller.get())) controller.pause().stop();
		controller.destroy();
	}

	/** Runs the main looper and hands on started activities until the app is idle. */
	public void settle() {
		// Each call runs rounds for at most ten seconds; quiet holds the time of the last change.
		long quiet = System.currentTimeMillis(), end = quiet + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean changed = false;
			ShadowActivity.IntentForResult next;
			// Drains every intent the current top started, including those of activities started
			// during this pass, since top() moves with each start.
			while (!stack.isEmpty() && (next = shadowOf(top()).getNextStartedActivityForResult()) != null) {
				changed = true;
				Intent intent = next.intent;
				if (intent.getComponent() != null
						&& intent.getComponent().getPackageName().equals(top().getPackageName())) {
					start(intent, top(), next.requestCode);
				} else {
					sent.add(intent);
					// A request code of 0 or more means a result is expected; it becomes the
					// pending picture request, and a later one replaces it.
					if (next.requestCode >= 0) {
						pictureCaller = top();
						pictureRequest = intent;
					}
				}
			}
			// Walks from the top down, so removing index i leaves the lower indices unchanged.
			for (int i = stack.size() - 1; i >= 0; i--) {
				Activity a = stack.get(i).get();
				if (!a.isFinishing()) continue;
				changed = true;
				close(stack.remove(i));
				Activity caller = callers.remove(a);
				if (caller != null && !caller.isFinishing()) {
					// Delivers the finished activity's result code and data to its caller, unless
					// the caller is itself finishing.
					shadowOf(caller).receiveResult(a.getIntent(), shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
				}
				// The newly exposed top is restarted and resumed if it had been stopped.
				if (!stack.isEmpty() && stopped.remove(top())) stack.get(stack.size() - 1).restart().resume();
			}
			if (changed) quiet = System.currentTimeMillis();
			if (stack.isEmpty()) break;
			// the launcher activity (the splash) moves on by itself after a delay: wait for it
			boolean splash = stack.size() == 1 && top().getIntent().hasCategory(Intent.CATEGORY_LAUNCHER);
			// Ends after 100 ms without change, except while only the launcher activity is on the
			// stack; then it waits up to the ten-second limit.
			if (!changed && !splash && System.currentTimeMillis() - quiet > 100) break;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				break;
			}
		}
	}

	/** The views a tap can reach: a shown dialog, else a shown popup, else the top activity. */
	View root() {
		return dialog() != null ? dialog().getWindow().getDecorView() : popup() != null ? popup().getContentView() : top().getWindow().getDecorView();
	}

	/** The top activity's shown popup, if any. */
	PopupWindow popup() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The application keeps only its latest popup, which counts only if it is showing and was
		// made from the top activity's context.
		return popup != null && popup.isShowing() && owner(popup.getContentView().getContext()) == top() ? popup : null;
	}

	/** The top activity's shown dialog, if any. */
	Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() && owner(dialog.getContext()) == top() ? dialog : null;
	}

	/**
	 * Unwraps context wrappers until it reaches an Activity; if none is an Activity, it returns
	 * the innermost context.
	 */
	static Context owner(Context context) {
		while (!(context instanceof Activity) && context instanceof ContextWrapper) context = ((ContextWrapper) context).getBaseContext();
		return context;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T find(String name) {
		View v = find(root(), name);
		// Throws rather than returning null, so a wrong id or text fails the command with a clear
		// message.
		if (v == null) throw new IllegalArgumentException("no view " + name + " on the screen");
		return (T) v;
	}

	static View find(View v, String name) {
		// A hidden view hides its whole subtree. Matching is by resource entry name or exact
		// TextView text, depth first, so the first match in child order wins. AdapterView children
		// are skipped; their rows are reached through row() or pick().
		if (v.getVisibility() != View.VISIBLE) return null;
		if (name.equals(idName(v)) || v instanceof TextView && name.equals(((TextView) v).getText().toString())) return v;
		if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), name);
				if (found != null) return found;
			}
		}
		return null;
	}

	static String idName(View v) {
		try {
			// The top byte of a resource id is its package; ids with byte 0, such as generated
			// ids, have no entry name, and failed lookups also give null.
			return v.getId() == View.NO_ID || v.getId() >>> 24 == 0 ? null : v.getResources().getResourceEntryName(v.getId());
		} catch (RuntimeException e) {
			return null;
		}
	}

	public void tap(String name) {
		click(find(name));
	}

	void click(View v) {
		if (!v.isEnabled()) throw new IllegalStateException(idName(v) + " is disabled");
		v.performClick();
		settle();
	}

	/**
	 * setText fires the field's text watchers, and settle() then runs any work they posted.
	 */
	public void type(String name, String text) {
		((EditText) find(name)).setText(text);
		settle();
	}

	public void pick(String list, int position) {
		AdapterView<?> view = (AdapterView<?>) find(list);
		// Builds a fresh row view from the adapter and passes the position as the item id too,
		// whatever ids the adapter itself reports.
		view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
		settle();
	}

	/** Taps row n of a list, or a view in it with "n:id". */
	public void row(String list, String target) {
		AdapterView<?> view = (AdapterView<?>) find(list);
		String[] parts = target.split(":");
		// The row is built anew rather than taken from the screen, so listeners the adapter sets
		// in getView are present; "0:icon_action" clicks that view in row 0.
		View row = view.getAdapter().getView(Integer.parseInt(parts[0]), null, view);
		click(parts.length > 1 ? find(row, parts[1]) : row);
	}

	/**
	 * Can only check, never uncheck; the button's change listeners run.
	 */
	public void check(String name) {
		((CompoundButton) find(name)).setChecked(true);
		settle();
	}

	/**
	 * Index counts from 0 among the top activity's FragmentTabHost tabs.
	 */
	public void tab(int index) {
		((FragmentTabHost) top().findViewById(android.R.id.tabhost)).setCurrentTab(index);
		settle();
	}

	/** The Back key: closes a shown popup or dialog, else goes to the top activity. */
	public void back() {
		if (dialog() != null) {
			// cancel() runs the dialog's cancel listener, as the Back key would.
			dialog().cancel();
		} else if (popup() != null) {
			popup().dismiss();
		} else {
			top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
		settle();
	}

	/** Answers the pending camera or gallery request with a picture, written where the app reads it. */
	public void picture(File image) throws Exception {
		if (pictureRequest == null) throw new IllegalStateException("no picture was asked for");
		File target = new File(Environment.getExternalStorageDirectory(), "Ignite/temp/superspace.jpg");
		// The folder may not exist on a fresh run; copying a file already at this path onto itself
		// leaves it as it is.
		target.getParentFile().mkdirs();
		Files.copy(image.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		Intent request = pictureRequest;
		// Cleared before delivering, so a new request made while the result is handled is
		// recorded.
		pictureRequest = null;
		// Passing the original request intent lets Robolectric match the result to its request
		// code; the data is a file Uri of the copy.
		shadowOf(pictureCaller).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(target)));
		settle();
	}

	/** The screen: activity, visible views by id, new toasts, intents sent to other apps. */
	public String screen() {
		StringBuilder out = new StringBuilder();
		if (stack.isEmpty()) return "(no activity)";
		out.append("== ").append(top().getClass().getName()).append('\n');
		dump(top().getWindow().getDecorView(), out);
		if (popup() != null) {
			out.append("-- popup\n");
			dump(popup().getContentView(), out);
		}
		if (dialog() != null) {
			out.append("-- dialog\n");
			dump(dialog().getWindow().getDecorView(), out);
		}
		// Prints only the latest toast, and only once, even if several were shown since the last
		// screen.
		if (ShadowToast.shownToastCount() > toastsSeen) {
			toastsSeen = ShadowToast.shownToastCount();
			out.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
		for (Intent intent : sent) out.append("sent to another app: ").append(intent.toUri(0)).append('\n');
		sent.clear();
		if (pictureRequest != null) out.append("waiting for a picture (picture <file>)\n");
		return out.toString();
	}

	static void dump(View v, StringBuilder out) {
		if (v.getVisibility() != View.VISIBLE) return;
		String id = idName(v);
		String text = v instanceof TextView ? ((TextView) v).getText().toString() : "";
		// Lists views with text, every ImageView, AdapterViews with ids, and other views whose id
		// belongs to the app rather than to the android package.
		if (!text.isEmpty() || v instanceof ImageView || id != null && (v instanceof AdapterView || !"android".equals(v.getResources().getResourcePackageName(v.getId())))) {
			out.append("  ").append(id == null ? "-" : id).append(' ').append(v.getClass().getSimpleName());
			if (!text.isEmpty()) out.append(" \"").append(text).append('"');
			if (v instanceof EditText && ((EditText) v).getHint() != null) out.append(" hint \"").append(((EditText) v).getHint()).append('"');
			if (v instanceof CompoundButton && ((CompoundButton) v).isChecked()) out.append(" checked");
			if (v instanceof ImageView && ((ImageView) v).getDrawable() instanceof BitmapDrawable) {
				Bitmap image = ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
				out.append(" image ").append(image.getWidth()).append('x').append(image.getHeight());
			}
			if (!v.isEnabled()) out.append(" disabled");
			out.append('\n');
		}
		if (v instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v;
			// Lists adapter items by their toString instead of walking row views; a list without
			// an adapter prints nothing.
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				out.append("    [").append(i).append("] ").append(list.getAdapter().getItem(i)).append('\n');
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), out);
		}
	}
}
