/*
 * Shows each row map as a list row with Chinese text, English text and a download icon. getView
 * inflates qjyylist3 only when no recycled view is passed in. It keeps the three child views in a
 * ViewHolder3 stored as the view's tag, so recycled rows skip the findViewById lookups. Each time
 * a row is bound it checks whether "<title>.mp3" is already in the module's SD folder. The list is
 * held by reference, so edits to it appear after notifyDataSetChanged.
 */
package com.tortator.edu.qjyy;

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

public class jqyyAdapter3 extends BaseAdapter {
	public List<Map<String, Object>> mData;
	private LayoutInflater mInflater;
	/**
	 * Supplies the SD folder that getView searches for each row's mp3.
	 */
	private MoudleInfo moudleInfo = new MoudleInfo(uConstants.Moudle.QJYY);

	public jqyyAdapter3(Context context, List<Map<String, Object>> Data) {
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
		ViewHolder3 holder;
		if (convertView == null) {
			holder = new ViewHolder3();
			convertView = mInflater.inflate(R.layout.qjyylist3, null);
			holder.infoCN = (TextView) convertView.findViewById(R.id.qjyyinfoCN3);
			holder.infoEN = (TextView) convertView.findViewById(R.id.qjyyinfoEN3);
			holder.qjyy_Imgview = (ImageView)convertView.findViewById(R.id.qjyy_Imgview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder3) convertView.getTag();
		}
		// Reads the capitalised keys "InfoCN" and "InfoEN" that jqyyDataMapDetail.PraseLine
		// writes; other maps leave these views blank.
		holder.infoCN.setText((String) mData.get(position).get("InfoCN"));
		holder.infoEN.setText((String) mData.get(position).get("InfoEN"));
		// The "title" value must be a non-null String, or the cast or concat fails; for example,
		// title "01.02.03" looks for "01.02.03.mp3".
		boolean b = FileUtilsNew.isFileExist(moudleInfo.getMouleSDPath(), ((String)(mData.get(position).get("title"))).concat(".mp3"));
		// The icon is hidden when the file exists and shown as the download image otherwise, so a
		// refresh after a download hides it.
		if(b)
			holder.qjyy_Imgview.setVisibility(View.INVISIBLE);
		else{
			holder.qjyy_Imgview.setVisibility(View.VISIBLE);
			holder.qjyy_Imgview.setImageResource(R.drawable.download_enable);
		}
		return convertView;
	}

	public final class ViewHolder3 {
		public TextView infoCN;
		public TextView infoEN;
		public ImageView qjyy_Imgview;
	}

}
