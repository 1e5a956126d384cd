/*
 * Closes the activity's exitPopup on click and turns its focusability back off for the next
 * showing.
 */
package ui;

import android.view.View;
import android.view.View.OnClickListener;

class PopupDismissListener implements OnClickListener {
	final AboutUsEtc activity;
	
	PopupDismissListener(AboutUsEtc activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.exitPopup.dismiss();
		activity.exitPopup.setFocusable(false);
	}
}
