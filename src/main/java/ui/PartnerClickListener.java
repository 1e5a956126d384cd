/*
 * Click handler for a contact row that opens PartnerDetail with the detail string for that row.
 */
package ui;

import android.content.Intent;
import android.view.View;

class PartnerClickListener implements View.OnClickListener{

	private final int position;
	final ContactAdapter adapter;

	PartnerClickListener(ContactAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setClass(adapter.context, PartnerDetail.class);// 开启详情Activity
		// The position is captured when the row is bound, so the extra is the partnerDetails entry
		// for the row tapped.
		intent.putExtra("to_partner_detail", adapter.partnerDetails[position]);
		adapter.context.startActivity(intent);						// 开启Activity
	}

}
