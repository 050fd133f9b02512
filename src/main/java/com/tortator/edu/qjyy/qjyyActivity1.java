/*
 * Top-level catalog screen: shows jqyyDataMap's mapCatelog1 through jqyyAdapter1. A tap opens
 * qjyyActivity2 with that row's title and Chinese text. The first two rows open for anyone. Later
 * rows open only when loginstate reports a login; otherwise the register dialog is shown and
 * nothing opens.
 */
package com.tortator.edu.qjyy;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.tortator.main.R;
import com.tortator.main.loginstate;

import java.util.List;
import java.util.Map;

public class qjyyActivity1 extends ListActivity {

	private jqyyDataMap mjqyyDataMap;
	public List<Map<String, Object>> mData = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mjqyyDataMap = jqyyDataMap.createInstance(this);
		// This is the singleton's own list, not a copy, so the rows match what createInstance
		// loaded.
		mData = mjqyyDataMap.mapCatelog1;
		jqyyAdapter1 adapter = new jqyyAdapter1(this, mData);
		setListAdapter(adapter);
		setTitle(R.string.qjyy_title1);
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {

		String title = (String) mData.get(position).get("title");
		String infoCN = (String) mData.get(position).get("infoCN");
        boolean flag = false;
		// Positions 0 and 1 are free; every later row goes through the login check.
		if (position < 2){
			flag = true;
		}
		else{  //注册用户才能获取后面的链接
		   loginstate ls = new loginstate(this);
		   if (ls.isLogined()) 
		       flag = true;
		   else
			   ls.registerQueryDialog("注册用户才能阅读该部分内容，请注册或者登录。");
		}
		
		if(flag){
			Intent intent = new Intent();
			intent.setClass(qjyyActivity1.this, qjyyActivity2.class);
			intent.putExtra("title", title);
			intent.putExtra("infoCN", infoCN);
			startActivity(intent);
		}
		
	}

}
