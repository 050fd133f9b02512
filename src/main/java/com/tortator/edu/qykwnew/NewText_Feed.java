/*
 * Collects lesson items in a Vector-backed list and counts additions. It also turns the list into
 * maps keyed titleEN, titleCN, bookID and bookno, for a list adapter.
 */
package com.tortator.edu.qykwnew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class NewText_Feed {
	/**
	 * Only addItem increments this count, so setItemlist and setItemcount can leave it out of step
	 * with the list's real size.
	 */
	private int itemcount=0;
	private List<NewText_Item> itemlist=new Vector<NewText_Item>(0);

    /**
     * Returns the count including the new item, so the first add returns 1.
     */
    public int addItem(NewText_Item item){  
        itemlist.add(item);  
        itemcount++;  
        return itemcount;  
    }
    
    public NewText_Item getItem(int location) {  
        return itemlist.get(location);  
    }

    public List<NewText_Item> getAllItems() {  
        return itemlist;  
    }
    
    /**
     * Uses the list's size rather than itemcount, and trims the result's capacity after filling.
     */
    public List<Map<String, Object>> getAllItemsForListView() {
		ArrayList<Map<String, Object>> data = new ArrayList<Map<String, Object>>(10);
		Map<String, Object> item;
		int size = itemlist.size();
		for (int i = 0; i < size; i++) {

			item = new HashMap<String, Object>();

			item.put("titleEN", itemlist.get(i).getTitleEN());
			item.put("titleCN", itemlist.get(i).getTitleCN());
			item.put("bookID", itemlist.get(i).getBookID());
			item.put("bookno", itemlist.get(i).getBookno());
			data.add(item);
		}
		data.trimToSize();
		return data;
	}
    
    int getItemCount(){
    	return itemcount;
    }

	public int getItemcount() {
		return itemcount;
	}

	public void setItemcount(int itemcount) {
		this.itemcount = itemcount;
	}

	public List<NewText_Item> getItemlist() {
		return itemlist;
	}

	public void setItemlist(List<NewText_Item> itemlist) {
		this.itemlist = itemlist;
	}
}
