/*
 * Opens the SMS app addressed to the partner's phone with an empty message body, so writing and
 * sending stay with the user.
 */
package ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MessageClickListener implements View.OnClickListener {						// 给对方发短信
	final PartnerDetail activity;

	MessageClickListener(PartnerDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + activity.phone));
		intent.putExtra("sms_body", "");
		activity.startActivity(intent);
	}
}
