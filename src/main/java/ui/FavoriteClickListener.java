/*
 * Opens the system screen for adding a contact, with the partner's name and phone from
 * PartnerDetail filled in; the user confirms the save there.
 */
package ui;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

class FavoriteClickListener implements View.OnClickListener {					// 把对方存入通讯录
	final PartnerDetail activity;

	FavoriteClickListener(PartnerDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
		// The raw-contact type lets the contacts app handle the insert action.
		intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
		intent.putExtra(ContactsContract.Intents.Insert.NAME, activity.name);
		intent.putExtra(ContactsContract.Intents.Insert.PHONE, activity.phone);
		activity.startActivity(intent);
	}
}
