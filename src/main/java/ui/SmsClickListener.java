/*
 * Click handler for a contact row's SMS button that opens a message composer addressed to that
 * row's phone number.
 */
package ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class SmsClickListener implements View.OnClickListener{

	private final int position;
	final ContactAdapter adapter;

	SmsClickListener(ContactAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// The smsto: scheme with ACTION_SENDTO limits the choice to messaging apps. The empty
		// sms_body opens a blank message.
		Uri uri = Uri.parse("smsto:" + adapter.phones[position]);
		Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
		intent.putExtra("sms_body", "");
		adapter.context.startActivity(intent);
	}

}
