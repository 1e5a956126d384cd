/*
 * On click, starts a mail-compose screen through an ACTION_SENDTO intent with a mailto address, a
 * fixed subject and an empty body, leaving the choice of mail app to the system.
 */
package ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.View.OnClickListener;

class ContactMailListener implements OnClickListener {
	final AboutUsEtc activity;
	
	ContactMailListener(AboutUsEtc activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		Intent data = new Intent(Intent.ACTION_SENDTO);
		data.setData(Uri.parse("mailto:contact@mail.example"));
		data.putExtra(Intent.EXTRA_SUBJECT, "联系我们");
		data.putExtra(Intent.EXTRA_TEXT, "");
		activity.startActivity(data);
	}
}
