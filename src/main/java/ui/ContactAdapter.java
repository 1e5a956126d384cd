/*
 * Binds contact rows for a list. Row count and items come from the items list, while each row's
 * name, phone, photo id and detail string are read from parallel arrays at the same position.
 * getView reuses rows through a ViewHolder stored in the view's tag and attaches per-row listeners
 * for SMS, calling and opening the detail screen. It then loads the avatar from a cached file on
 * external storage, or starts an ImageDownloadTask when no usable file is there.
 */
package ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

import app.network.ImageDownloadTask;

public class ContactAdapter extends BaseAdapter{

	Context context;
	/**
	 * Only its size and elements are used, for getCount and getItem. Row content comes from the
	 * arrays below, so each array needs at least items.size() entries, or getView throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private ArrayList items;						// 准备向外部索要的列表数据

	private String[] names;							// 存储联系人的固有信息
	String[] phones;
	private String[] photoIds;
	String[] partnerDetails;

	/**
	 * One stream field is shared by all rows and reopened for each local photo. It is closed right
	 * after decoding on the normal path.
	 */
	private FileInputStream photoStream;			// 头像制作BITMAP使用
	
	public ContactAdapter(Context context,ArrayList items,String[] names,String[] phones,String[] photoIds,String[] partnerDetails){
		super();
		this.context=context;
		this.items=items;
		this.names=names;
		this.phones=phones;
		this.photoIds=photoIds;
		this.partnerDetails=partnerDetails;
	}


	@Override
	public int getCount() {
		return items.size();
	}

	
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	
	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an id follows the slot and not the contact if items are
		// reordered.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are looked up only when a row is first inflated. Recycled rows get their holder
		// back from the tag, which avoids repeated findViewById calls.
		if (convertView == null) {
			LayoutInflater inflate = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflate.inflate(R.layout.contact_item, null);
			holder = new ViewHolder(this);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.name);					// 联系人的名字对应布局
			holder.smsButton=(ImageView) convertView
					.findViewById(R.id.button_sms);				// 发送短信的按钮
			holder.actionView = (ImageView) convertView
					.findViewById(R.id.icon_action);			// 准备打电话的提醒
			holder.photoView = (ImageView) convertView
					.findViewById(R.id.icon);					// 头像布局
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.nameView.setText(names[position]);				// 存入姓名到布局上
		// New listeners are created on every bind, so a recycled row always acts on its current
		// position and not on the one it was first inflated for.
		holder.smsButton.setOnClickListener(new SmsClickListener(this,position));
		holder.actionView.setOnClickListener(new CallClickListener(this,position));
		
																// 下面对头像进行设置
		File file = new File(Environment.getExternalStorageDirectory()
								+ "/Ignite/temp/" + photoIds[position] + ".jpg");
		// A cached file of 1000 bytes or less counts as missing. For example, an 800-byte file
		// skips decoding and triggers a fresh download.
		if (file.exists() && file.length() > 1000) {			// 本地有头像文件则直接导入
			try {
				photoStream = new FileInputStream(file);
				Bitmap bitmap = BitmapFactory.decodeStream(photoStream);
				photoStream.close();
				holder.photoView.setImageBitmap(bitmap);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {												// 没有本地头像则启动下载
			// The download URL uses the same photo id as the local file name, so ImageDownloadTask
			// receives the target view and the id together with the URL.
			String url = app.network.Server.BASE + "photos/"+ photoIds[position] + ".jpg";
			new ImageDownloadTask(context, holder.photoView, photoIds[position])
				.execute(url);
		}
		convertView.setOnClickListener(new PartnerClickListener(this,position));

		return convertView;
	}
	
}
