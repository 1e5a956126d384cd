/*
 * Opens the AboutUsEtc screen on click, launched through the ProfileFragment with request code 1,
 * so that fragment's onActivityResult receives whatever result AboutUsEtc returns.
 */
package ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class AboutOpener implements OnClickListener {
	final ProfileFragment fragment;
	
	AboutOpener(ProfileFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent2go = new Intent();
		//设置Intent对象，参数1为源Activity,参数2为目的Activity
		intent2go.setClass(fragment.getActivity(), AboutUsEtc.class);
		//执行跳转
		fragment.startActivityForResult(intent2go, 1);
	}
}
