/*
 * Holds a list of category items and turns it into the maps the list adapter shows. The list can
 * be filled one item at a time through addItem, as the XML handler does, or replaced whole through
 * setItemlist, as the activity does after reading the table.
 */
package com.tortator.edu.qykwnew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 *名称：NewCategoryFeed 
 */
public class NewCategory_Feed {
	/**
	 * Counts addItem calls only. setItemlist does not change it, so after a replacement it can
	 * differ from the list size.
	 */
	private int itemcount = 0;
	private List<NewCategory_Item> itemlist;
	public NewCategory_Feed() {
		itemlist = new Vector<NewCategory_Item>(0);

	}

	public int addItem(NewCategory_Item item) {
		itemlist.add(item);
		return ++itemcount;
	}

	public NewCategory_Item getItem(int location) {
		return itemlist.get(location);
	}

	public List<NewCategory_Item> getAllItems() {
		return itemlist;
	}

	/**
	 * Builds one map per item, in list order, with the keys category, link, imagelink and
	 * downstate; the other fields are left out.
	 */
	public List<Map<String, Object>> getAllItemsForListView() {

		ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>(
				10);
		Map<String, Object> item;
		int size = itemlist.size();
		for (int i = 0; i < size; i++) {
			item = new HashMap<String, Object>();
			item.put("category", itemlist.get(i).getCategory());
			item.put("link", itemlist.get(i).getLink());
			item.put("imagelink", itemlist.get(i).getImagelink());
			item.put("downstate", itemlist.get(i).getDownstate());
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

	public List<NewCategory_Item> getItemlist() {
		return itemlist;
	}

	public void setItemlist(List<NewCategory_Item> itemlist) {
		this.itemlist = itemlist;
	}

}
