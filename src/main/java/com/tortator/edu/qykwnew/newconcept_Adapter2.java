/*
 * Feeds a ListView from a list of maps, one row per map. Each row shows the Chinese title, the
 * English title and a lesson label derived from bookno and bookID. Rows are recycled through the
 * ViewHolder1 tag, so findViewById runs only when a row view is first inflated.
 */
package com.tortator.edu.qykwnew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tortator.main.R;

import java.util.List;
import java.util.Map;

public class newconcept_Adapter2 extends BaseAdapter {

	/**
	 * The caller's list is held by reference, so getCount and getView always read its current
	 * contents.
	 */
	public List<Map<String, Object>> mData = null;
	private LayoutInflater mInflater;

	public newconcept_Adapter2(Context context,
			List<Map<String, Object>> Data) {
		this.mInflater = LayoutInflater.from(context);
		this.mData = Data;
	}

	@Override
	public int getCount() {
		return this.mData.size();
	}

	@Override
	public Object getItem(int position) {
		return this.mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int postion, View convertView, ViewGroup parent) {
		ViewHolder1 holder = null;
		if (convertView == null) {
			holder = new ViewHolder1();
			convertView = this.mInflater.inflate(R.layout.qjkw1_listitem, null);
			holder.BookID = (TextView) convertView.findViewById(R.id.BookID);
			holder.CN_title = (TextView) convertView
					.findViewById(R.id.CN_title);
			holder.EN_title = (TextView) convertView
					.findViewById(R.id.EN_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder1) convertView.getTag();
		}

		holder.CN_title.setText((String) this.mData.get(postion).get("titleCN"));
		holder.EN_title.setText((String) this.mData.get(postion).get("titleEN"));
		// Each map must hold Integer values under bookno and bookID; a missing one unboxes null
		// and throws.
		int bookno = (Integer) this.mData.get(postion).get("bookno");
		int bookid = (Integer) this.mData.get(postion).get("bookID");
		// 每册100课，换算为本册内的课号
		int lessonindex = bookid - (bookno - 1) * 100;
		holder.BookID.setText("第" + lessonindex + "课");

		return convertView;
	}

	public final class ViewHolder1 {
		public TextView BookID;
		public TextView CN_title;
		public TextView EN_title;
	}
}
