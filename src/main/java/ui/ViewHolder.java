/*
 * Caches one contact row's child views so that ContactAdapter looks them up only when the row is
 * first inflated.
 */
package ui;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
	
	TextView nameView;	      	// 姓名
	ImageView actionView;		// 电话
	ImageView smsButton;		// 短信
	ImageView photoView;		// 头像

	final ContactAdapter adapter;

	ViewHolder(ContactAdapter adapter) {
		this.adapter = adapter;
	}
}
