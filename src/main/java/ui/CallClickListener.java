/*
 * Dial button of one contact row: opens the dialer with the phone at this row's position in the
 * adapter already entered, without placing the call.
 */
package ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class CallClickListener implements View.OnClickListener{

	private final int position;
	final ContactAdapter adapter;

	CallClickListener(ContactAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		Uri uri = Uri.parse("tel:" + adapter.phones[position]);
		adapter.context.startActivity(new Intent(Intent.ACTION_DIAL, uri));
	}

}
