/*
 * On a refresh tap, it shows a toast when there is no network. Otherwise it spins the fragment's
 * refresh icon and starts a new PairsFetchTask for the stored user id, keeping the task in the
 * fragment's pairsTask.
 */
package ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

class PairRefreshClickListener implements View.OnClickListener {
	final PairFragment fragment;
	private final Animation animation;

	PairRefreshClickListener(PairFragment fragment, Animation animation) {
		this.fragment = fragment;
		this.animation = animation;
	}

	@Override
	public void onClick(View view) {
		if (!PairFragment.isNetworkAvailable(fragment.getActivity())) {
			Toast.makeText(fragment.getActivity(), "网络连接错误,请检查网络设置", Toast.LENGTH_LONG).show();
		} else {
			// The spin starts before the request and is cleared by PairsFetchTask when the
			// response arrives.
			if (animation != null) fragment.refreshView.startAnimation(animation);
			// Nothing here checks whether an earlier task is still running.
			fragment.pairsTask = new PairsFetchTask(fragment);
			String pairsUrl = app.network.Server.BASE + "pairs.php?userid="
					+ fragment.prefs.getString("id", "");
			fragment.pairsTask.execute(new String[]{pairsUrl});
		}
	}
}
