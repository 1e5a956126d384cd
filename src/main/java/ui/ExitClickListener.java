/*
 * On click, clears and commits all entries through the activity's preferences editor and sets
 * result 20 with extra exitornot "1", which makes ProfileFragment finish its host activity. It
 * then starts Introduce with that intent and finishes.
 */
package ui;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class ExitClickListener implements OnClickListener {
	final AboutUsEtc activity;
	
	ExitClickListener(AboutUsEtc activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.editor.clear();
		activity.editor.commit();
		
		Intent intent2go = new Intent();
		//设置Intent对象，参数1为源Activity,参数2为目的Activity
		intent2go.setClass(activity, Introduce.class);
		intent2go.putExtra("exitornot", "1");
		//设置返回数据
		activity.setResult(20, intent2go);
		activity.startActivity(intent2go);
		activity.finish();
	}
}
