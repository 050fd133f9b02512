/*
 * Binds each book map to a row of name, cover picture and download mark, keeping a view holder in
 * the row's tag so recycled rows skip the id lookups. The picture is decoded from the SD card on
 * every bind. The mark depends only on the map's "downstate" value.
 */
package com.tortator.edu.qykwnew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortator.edu.utils.FileUtilsNew;
import com.tortator.main.R;

import java.util.List;
import java.util.Map;

/**
 * 课本列表：书名、图片与下载状态
 */
public class NewCategory_Adapter extends BaseAdapter {
	public List<Map<String, Object>> mData;
	private LayoutInflater mInflater;

	public NewCategory_Adapter(Context context, List<Map<String, Object>> Data) {
		mInflater = LayoutInflater.from(context);
		mData = Data;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.neworiental_listitem, null);
			holder.title = (TextView) convertView.findViewById(R.id.voa_title1);
			holder.image = (ImageView) convertView.findViewById(R.id.voa_Imgview);
			holder.downState = (TextView) convertView.findViewById(R.id.tvDownState);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, Object> item = mData.get(position);
		holder.title.setText((String) item.get("category"));
		// 图片以类别名保存为png，见NewCategory_Activity1.downloadImageNew
		holder.image.setImageBitmap(FileUtilsNew.getFileToBitmap(FileUtilsNew.getSDPath()
				.concat(FileUtilsNew.getQjkwDir()).concat((String) item.get("category")).concat(".png")));
		// Only an Integer 1 counts as downloaded; null, 0 or a String "1" all fall to the else
		// branch. That branch must blank the text, because a recycled row may still show the mark
		// of the book it held before.
		if (Integer.valueOf(1).equals(item.get("downstate")))
			holder.downState.setText(R.string.downloadCompleted);
		else
			holder.downState.setText("");
		return convertView;
	}

	public final class ViewHolder {
		public TextView title;
		public ImageView image;
		public TextView downState;
	}
}
