/*
 * Collects newconcept_Item3 objects in an ArrayList, keeps a separate itemcount that addItem
 * increments, and turns the items into title-only maps for list display.
 */
package com.tortator.edu.qykwnew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class newconcept_Feed3 {
	/**
	 * Counts addItem calls only; setItemlist and setItemcount change the list and the count
	 * independently.
	 */
	private int itemcount = 0;
	private ArrayList<newconcept_Item3> itemlist = null;

	public newconcept_Feed3() {
		// 默认构造函数
		itemlist = new ArrayList<newconcept_Item3>(20);
	}

	public int addItem(newconcept_Item3 item) {
		// 增加一个Item，返回总的item条数
		itemlist.add(item);
		itemcount++;
		return itemcount;
	}

	public newconcept_Item3 getItem(int location) {
		return itemlist.get(location);
	}

	/**
	 * Returns the live list after trimming its capacity, so callers that modify it change this
	 * feed.
	 */
	public List<newconcept_Item3> getAllItems() {
		this.itemlist.trimToSize();
		return itemlist;
	}

	public List<Map<String, Object>> getAllItemsForListView() {
		// Each map gets the keys titleCN and titleen only, and the list is trimmed before it is
		// returned.
		ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>(10);
		Map<String, Object> item;
		int count = this.itemlist.size();
		for (int i = 0; i < count; i++) {
			item = new HashMap<String, Object>();
			item.put("titleCN", this.itemlist.get(i).getTitleCN());
			item.put("titleen", this.itemlist.get(i).getTitleEN());
			data.add(item);
		}
		data.trimToSize();
		return data;
	}

	int getItemCount() {
		return itemcount;
	}

	public int getItemcount() {
		return itemcount;
	}

	public void setItemcount(int itemcount) {
		this.itemcount = itemcount;
	}

	public ArrayList<newconcept_Item3> getItemlist() {
		return itemlist;
	}

	public void setItemlist(ArrayList<newconcept_Item3> itemlist) {
		this.itemlist = itemlist;
	}

}
