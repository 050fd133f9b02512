/*
 * Shows the same "title" and "infoCN" rows as jqyyAdapter1, only inflating qjyylist2 and filling
 * its two text views.
 */
package com.tortator.edu.qjyy;

import android.content.Context;

import com.tortator.main.R;

import java.util.List;
import java.util.Map;

/**
 * 情景英语的子分类列表，与jqyyAdapter1相同，只是布局不同
 */
public class jqyyAdapter2 extends jqyyAdapter1 {
	public jqyyAdapter2(Context context, List<Map<String, Object>> Data) {
		super(context, Data, R.layout.qjyylist2, R.id.qjyy_title2, R.id.qjyy_Info2);
	}
}
