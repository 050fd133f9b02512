/*
 * Feeds a list view from a list of maps, one row per map, putting each map's "title" and "infoCN"
 * strings into two text views of an inflated row. The layout and the two view ids are constructor
 * arguments, so a subclass can reuse the whole binding with a different row design. The public
 * constructor supplies the qjyylist1 set.
 */
package com.tortator.edu.qjyy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortator.main.R;

import java.util.List;
import java.util.Map;

/**
 * 情景英语的分类列表："title"与"infoCN"各占一行
 */
public class jqyyAdapter1 extends BaseAdapter {
	/**
	 * The constructor keeps the caller's list rather than a copy, and getCount reads its size on
	 * every call. Click handlers must look rows up here by position, because getItem always
	 * returns null.
	 */
	public List<Map<String, Object>> mData;
	private LayoutInflater mInflater;
	private int layout, titleId, infoId;

	public jqyyAdapter1(Context context, List<Map<String, Object>> Data) {
		this(context, Data, R.layout.qjyylist1, R.id.qjyy_title1, R.id.qjyy_Info1);
	}

	jqyyAdapter1(Context context, List<Map<String, Object>> Data, int layout, int titleId, int infoId) {
		mInflater = LayoutInflater.from(context);
		mData = Data;
		this.layout = layout;
		this.titleId = titleId;
		this.infoId = infoId;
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
		ViewHolder1 holder;
		if (convertView == null) {
			holder = new ViewHolder1();
			convertView = mInflater.inflate(layout, null);
			holder.title = (TextView) convertView.findViewById(titleId);
			holder.infoCN = (TextView) convertView.findViewById(infoId);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder1) convertView.getTag();
		}
		holder.title.setText((String) mData.get(position).get("title"));
		holder.infoCN.setText((String) mData.get(position).get("infoCN"));
		return convertView;
	}

	public final class ViewHolder1 {
		public TextView title;
		public TextView infoCN;
	}
}
