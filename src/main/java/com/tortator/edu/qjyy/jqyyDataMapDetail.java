/*
 * Parses detail lines whose title has two or more dots into mapCatelog3, each as a title, Chinese
 * text and English text. The caller feeds lines one at a time through PraseLine and then filters
 * them with getData by title prefix. It reads no file itself, and both constructors leave the list
 * empty.
 */
package com.tortator.edu.qjyy;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class jqyyDataMapDetail {
	
	public List<Map<String,Object>> mapCatelog3 = new ArrayList<Map<String,Object>>();
	
	public jqyyDataMapDetail(){
		
	}
	public jqyyDataMapDetail(Context context){
		
	}
	
	public void clearMap(){
		mapCatelog3.clear();
	}
	
	/**
	 * Same prefix match as jqyyDataMap.getData: every title must be at least as long as the given
	 * title.
	 */
	public List<Map<String, Object>> getData(List<Map<String,Object>> data, String title) {  // 根据01.01，02.02类似的标题，返回对应的item项
		ArrayList<Map<String,Object>> list = new ArrayList<Map<String,Object>>(30);
		for (Map<String, Object> item :  data) {
			String mtitle = (String) item.get("title");
			if(title.equals(mtitle.substring(0, title.length())))
				list.add(item);
		}
		list.trimToSize();
		return list;
	}
	
	/**
	 * Lines with fewer than two dots in the first field are dropped. Kept lines need at least
	 * three quoted fields, or valueNew[2] throws. The capitalised keys match what jqyyAdapter3
	 * reads.
	 */
	public void PraseLine(String value){
		if(value.equals("")) return;
		String[] values = value.split(",");
		String[] valueNew = new String[ values.length];
		int count = -1;
		for(int i  = 0; i <= (values.length - 1) ;i++){
			valueNew[i] = getOneStr(values[i]);
			if(i == 0)
			   count = getCharCounts(valueNew[i]);
		}
		if(count == 2){
			Map<String, Object> tempMap = new HashMap<String, Object>();
			tempMap.put("title", valueNew[0]);
			tempMap.put("InfoCN",  valueNew[1]);
			tempMap.put("InfoEN",  valueNew[2]);
			mapCatelog3.add(tempMap);
		}
	}
	
	private String getOneStr(String value) {
		int start = value.indexOf('\"');
		int end = value.lastIndexOf('\"');
		return value.substring(start+1, end);
	}
	
	/**
	 * Returns 2 for "01.02.03", 1 for "01.02" and 0 for "01", so only third-level titles pass
	 * PraseLine.
	 */
	private int getCharCounts(String value){
		int index1 = value.indexOf('.');
		int index2 = 0;
		if(index1 > 0)
			index2 = value.indexOf('.', index1 + 1);
		int count = 0;
		if((index1 > 0) && (index2 > 0)) count = 2;
		if((index1 > 0) && (index2 < 0)) count = 1;
		return count;
	}
	
}
