/*
 * Shows the activity's exitPopup on click, covering the about_us_content view from position (0,0)
 * with the custom animation. Focus is enabled after showing, and update() applies that change to
 * the already open window.
 */
package ui;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

class AboutPopupOpener implements OnClickListener {
	final AboutUsEtc activity;
	
	AboutPopupOpener(AboutUsEtc activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
	    //动画效果
	    activity.exitPopup.setAnimationStyle(R.style.mypopwindow_anim_style);
	    //获取整个layout对象
	    //在（0,0）坐标点显示，相对于某个父布局
	    activity.exitPopup.showAtLocation((View) activity.findViewById(R.id.about_us_content), Gravity.NO_GRAVITY, 0, 0);
	    //让获得焦点
	    activity.exitPopup.setFocusable(true);
	    //更新pop状态
	    activity.exitPopup.update();
	}
}
