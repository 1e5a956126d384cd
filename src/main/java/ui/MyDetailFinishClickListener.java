/*
 * Finishes the MyDetail activity when the view it is attached to is clicked.
 */
package ui;

import android.view.View;

class MyDetailFinishClickListener implements View.OnClickListener {						// 关闭当前界面的监听器
	final MyDetail activity;

	MyDetailFinishClickListener(MyDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
