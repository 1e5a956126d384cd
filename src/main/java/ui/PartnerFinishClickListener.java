/*
 * Finishes the PartnerDetail activity it holds when the back view is tapped.
 */
package ui;

import android.view.View;

class PartnerFinishClickListener implements View.OnClickListener {
	final PartnerDetail activity;

	PartnerFinishClickListener(PartnerDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
