/*
 * Shows the user's matched partners as a list built from a JSON array cached under "partner_got"
 * in the "Content" preferences. When the view is created, a non-empty cache is drawn straight
 * away; otherwise, if the network is up, a PairsFetchTask is started. When it finishes, the task
 * stores the response in the cache and calls showPairs. The refresh icon starts the same fetch
 * through PairRefreshClickListener. prefs, prefsEditor, pairsTask and refreshView are
 * package-visible, so these helper classes work on the fragment's state directly.
 */
package ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PairFragment extends android.support.v4.app.Fragment {
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	/**
	 * Replaced by a new task on each fetch, whether from here or from a refresh click.
	 */
	PairsFetchTask pairsTask;
	private ImageView firstImage, secondImage;
	private String pairId, pairName, pairSex, pairClass, pairCollege, pairMajor;
	private String pairMajorField, pairStudentId, pairSchool, pairPhone, pairPhoto;
	private View rootView;
	private ListView pairList;
	private TextView emptyView;
	private ContactAdapter adapter;
	ImageView refreshView;

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return connectivity.getActiveNetworkInfo() != null ? connectivity.getActiveNetworkInfo().isAvailable() : false;
	}

	/**
	 * rootView must already be inflated, because every view lookup goes through it.
	 */
	private void initViews() {
		prefs = getActivity().getSharedPreferences("Content", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		firstImage = (ImageView) rootView.findViewById(R.id.first_tab);
		secondImage = (ImageView) rootView.findViewById(R.id.second_tab);
		pairList = (ListView) rootView.findViewById(android.R.id.list);
		refreshView = (ImageView) rootView.findViewById(R.id.refresh);
		emptyView = (TextView) rootView.findViewById(R.id.empty);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.pair_list, container, false);
		initViews();

			// The check is only for a non-empty string, so a cached "[]" is shown as the empty
			// view without any fetch.
			if (prefs.contains("partner_got") && !prefs.getString("partner_got", "").equals("")) {
				showPairs();
			} else if (!isNetworkAvailable(getActivity())) {
				Toast.makeText(getActivity(), "网络连接错误,请检查网络设置", Toast.LENGTH_LONG).show();
			} else {
				pairsTask = new PairsFetchTask(this);
				// For example, stored id 42 gives BASE + "pairs.php?userid=42"; a missing id
				// leaves userid empty.
				String pairsUrl = app.network.Server.BASE + "pairs.php?userid="
						+ prefs.getString("id", "");
				pairsTask.execute(new String[]{pairsUrl});
			}

		// The linear interpolator gives a steady spin. PairsFetchTask clears the animation when
		// the response arrives.
		Animation refreshAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.refresh);
		refreshAnimation.setInterpolator(new LinearInterpolator());
		refreshView.setOnClickListener(new PairRefreshClickListener(this, refreshAnimation));
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Any JSONException, whether from a malformed cache or a missing key, shows a toast and leaves
	 * the list as it was.
	 */
	public void showPairs() {
		try {
			JSONArray partners = new JSONArray(
					prefs.getString("partner_got", ""));
			if (partners.length() != 0) {
				pairList.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				String[] names = new String[partners.length()];
				String[] photos = new String[partners.length()];
				String[] phones = new String[partners.length()];
				String[] details = new String[partners.length()];
				ArrayList<String> items = new ArrayList<String>();
				// Each entry must hold every key read below, since getString throws on a missing
				// one and ends the whole loop.
				for (int i = 0; i < partners.length(); i++) {
					JSONObject jsonObject = partners.getJSONObject(i);
					// These fields are overwritten on each pass, so afterwards they hold only the
					// last partner's values.
					pairId = jsonObject.getString("id");
					pairName = jsonObject.getString("name");
					pairSex = jsonObject.getString("sex");
					pairClass = jsonObject.getString("class");
					pairCollege = jsonObject.getString("college");
					pairMajor = jsonObject.getString("major");
					pairMajorField = jsonObject.getString("majorfield");
					pairStudentId = jsonObject.getString("studentid");
					pairSchool = jsonObject.getString("school");
					pairPhone = jsonObject.getString("phonenumber");
					pairPhoto = jsonObject.getString("photo");
					// An empty photo name becomes "notfound", so the adapter never gets an empty
					// name.
					if (pairPhoto.equals("")) pairPhoto = "notfound";
					names[i] = pairName;
					photos[i] = pairPhoto;
					phones[i] = pairPhone;
					// details receives each entry's full JSON text, which PartnerDetail reads.
					details[i] = partners.getString(i);
					items.add(pairName);
				}
				// All arrays are index-aligned with items, one slot per partner.
				adapter = new ContactAdapter(getActivity(), items, names, phones, photos, details);
				pairList.setAdapter(adapter);
			} else {
				// A parsed array of length zero hides the list and shows the empty text instead.
				pairList.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
			Toast.makeText(getActivity(), "获取匹配列表出错，请与作者联系", Toast.LENGTH_LONG)
					.show();
		}
	}
}
