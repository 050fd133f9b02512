/*
 * Binds each news map to a row with its "infoCN" text, date and picture, reusing rows through a
 * view holder kept in the tag. The picture is looked up in the VOA module's SD folder by the map's
 * "filename" with ".png" added. It appears only once that file has been saved there.
 */
package com.tortator.edu.voa;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tortator.edu.utils.FileUtilsNew;
import com.tortator.edu.utils.MoudleInfo;
import com.tortator.edu.utils.uConstants;
import com.tortator.main.R;

import java.util.List;
import java.util.Map;

/**
 * 新闻列表：标题、日期与图片
 */
public class VoaAdapter1 extends BaseAdapter {
	public List<Map<String, Object>> mData;
	private LayoutInflater mInflater;
	private MoudleInfo moudleInfo = new MoudleInfo(uConstants.Moudle.VOA);

	public VoaAdapter1(Context context, List<Map<String, Object>> Data) {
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
			convertView = mInflater.inflate(R.layout.voa_list1, null);
			holder.info = (TextView) convertView.findViewById(R.id.voa_Info1);
			holder.date = (TextView) convertView.findViewById(R.id.voa_date);
			holder.image = (ImageView) convertView.findViewById(R.id.voa_Imgview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, Object> item = mData.get(position);
		holder.info.setText((String) item.get("infoCN"));
		holder.date.setText((String) item.get("date"));
		// For a "filename" of "city-gardens" this reads "city-gardens.png" under the module
		// folder, with fillPath adding any missing slash. A missing file gives a null bitmap and
		// an empty image, while a null "filename" throws in fillPngName.
		holder.image.setImageBitmap(FileUtilsNew.getFileToBitmap(moudleInfo.getMouleSDPath(),
				FileUtilsNew.fillPngName((String) item.get("filename"))));
		return convertView;
	}

	public final class ViewHolder {
		public TextView info;
		public TextView date;
		public ImageView image;
	}
}
