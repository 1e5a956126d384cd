/*
 * Closes the AboutUsEtc activity it was built with when the clicked view is tapped.
 */
package ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final AboutUsEtc activity;

	FinishClickListener(AboutUsEtc activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
