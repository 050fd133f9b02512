/*
 * Second-level screen: filters mapCatelog2 to the rows whose title starts with the title passed
 * in. For example, "01" yields "01.01", "01.02" and so on. The parent's infoCN becomes this
 * screen's title, and a tap passes the chosen row's title and infoCN to qjyyActivity3.
 */
package com.tortator.edu.qjyy;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.List;
import java.util.Map;

public class qjyyActivity2 extends ListActivity{
	
	private jqyyDataMap mjqyyDataMap;
	private List<Map<String, Object>> mData = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String title = getIntent().getStringExtra("title");
		String infoCN = getIntent().getStringExtra("infoCN");
		
		// createInstance loads the catalog if this screen is reached before qjyyActivity1 has
		// built it.
		mjqyyDataMap = jqyyDataMap.createInstance(this);
		mData = mjqyyDataMap.getData(mjqyyDataMap.mapCatelog2, title);	
		jqyyAdapter2 adapter = new jqyyAdapter2(this, mData); 
		setListAdapter(adapter);
		setTitle(infoCN);
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id){
		String title = (String) mData.get(position).get("title");
		String infoCN = (String) mData.get(position).get("infoCN");
		
        Intent intent = new Intent();
	    intent.setClass(qjyyActivity2.this, qjyyActivity3.class);
	    intent.putExtra("title", title);
	    intent.putExtra("infoCN", infoCN);
	    startActivity(intent);
		
	}
	
}
