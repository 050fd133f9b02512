/*
 * Collects VoaItem entries in insertion order; addItem returns the new size, so the first item
 * added returns 1.
 */
package com.tortator.edu.voa;

import java.util.ArrayList;
import java.util.List;

public class VoaFeed {
	private List<VoaItem> itemlist = new ArrayList<VoaItem>();

	public int addItem(VoaItem item) {
		itemlist.add(item);
		return itemlist.size();
	}

	public List<VoaItem> getItemlist() {
		return itemlist;
	}

	public void setItemlist(List<VoaItem> itemlist) {
		this.itemlist = itemlist;
	}
}
