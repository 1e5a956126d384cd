/*
 * Opens the dialer with the partner's phone from PartnerDetail already entered; ACTION_DIAL waits
 * for the user to place the call.
 */
package ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class PhoneClickListener implements View.OnClickListener {						// 给对方打电话
	final PartnerDetail activity;

	PhoneClickListener(PartnerDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.phone)));
	}
}
