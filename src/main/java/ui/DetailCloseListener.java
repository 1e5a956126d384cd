/*
 * Click listener that only finishes the Detail activity it was built with, closing that screen.
 */
package ui;

import android.view.View;
import android.view.View.OnClickListener;

class DetailCloseListener implements OnClickListener {
	final Detail activity;
	
	DetailCloseListener(Detail activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
