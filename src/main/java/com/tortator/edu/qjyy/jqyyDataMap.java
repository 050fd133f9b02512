/*
 * Loads the qjyy.txt catalog from the module's assets as GBK text and sorts each non-blank line
 * into two lists by how many dots its first field has. Lines are comma-separated quoted fields. A
 * title with no dot, such as "01", goes to mapCatelog1, and one with one dot, such as "01.02",
 * goes to mapCatelog2; deeper titles are dropped. createInstance builds the object and reads the
 * file only on its first call. getData then filters a list by title prefix to give the subtopics
 * of a chosen topic.
 */
package com.tortator.edu.qjyy;

import android.content.Context;
import android.util.Log;

import com.tortator.edu.utils.MessageBox;
import com.tortator.edu.utils.MoudleInfo;
import com.tortator.edu.utils.ResourceAccess;
import com.tortator.edu.utils.uConstants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class jqyyDataMap {
	
	private Context mContext;
	/**
	 * Shared by the list screens; it is set once by createInstance and never reset here.
	 */
	public static jqyyDataMap DataMapObject = null;
	public ArrayList<Map<String,Object>> mapCatelog1 = new ArrayList<Map<String,Object>>(20);
	public ArrayList<Map<String,Object>> mapCatelog2 = new ArrayList<Map<String,Object>>(20);
	/**
	 * Leaves both lists empty and reads nothing; only the Context constructor loads the file.
	 */
	public jqyyDataMap(){
		
	}
	public jqyyDataMap(Context context){
		mContext = context;
		readFilexNew();
	}
	
	/**
	 * The Context from the first call is the one kept for reading and for error messages.
	 */
	public static jqyyDataMap createInstance(Context context){
		if(DataMapObject == null){
			DataMapObject = new jqyyDataMap(context);
		}
		return DataMapObject;
	}
	
	/**
	 * Empties both lists without reloading them, so a later createInstance returns the same, now
	 * empty, object.
	 */
	public void clearMap(){
		mapCatelog1.clear();
		mapCatelog2.clear();
	}
	
	/**
	 * Each item's title must be at least as long as the given title, or substring throws; for
	 * example, "01" keeps "01.01" and "01.02" because their first two characters are "01".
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
	 * Every field is unquoted first, and only the first field's dot count picks the list. Lines
	 * counted 0 or 1 need at least two fields, or valueNew[1] throws. Splitting on every comma
	 * means a comma inside quotes breaks a field in two.
	 */
	public void addDataToMap(String value){
		String[] values = value.split(",");
		String[] valueNew = new String[ values.length];
		int count = -1;
		for(int i  = 0; i <= (values.length - 1) ;i++){
			valueNew[i] = getOneStr(values[i]);
			if(i == 0)
			   count = getCharCounts(valueNew[i]);
		}
		if((count == 0)){
			Map<String, Object> tempMap = new HashMap<String, Object>();
			tempMap.put("title", valueNew[0]);
			tempMap.put("infoCN",  valueNew[1]);
			mapCatelog1.add(tempMap);
		}
		if((count == 1)){
			Map<String, Object> tempMap = new HashMap<String, Object>();
			tempMap.put("title", valueNew[0]);
			tempMap.put("infoCN",  valueNew[1]);
			mapCatelog2.add(tempMap);
		}
	}

	/**
	 * Returns the text between the first and last double quote. A field with fewer than two quotes
	 * gives an end before start+1, and substring throws.
	 */
	private String getOneStr(String value) {
		int start = value.indexOf('\"');
		int end = value.lastIndexOf('\"');
		return value.substring(start+1, end);
	}
	
	/**
	 * Worked values: "01" has no dot and gives 0, "01.02" gives 1, "01.02.03" gives 2, and ".5"
	 * gives 0 because a dot at index 0 is not counted.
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
	
	
	/**
	 * If an IOException occurs, the error tip is shown and the lists keep whatever lines were
	 * added before it.
	 */
	private void readFilexNew(){
		try {
			MoudleInfo moudleInfo = new MoudleInfo(uConstants.Moudle.QJYY);
			String fullName = moudleInfo.getMoudleAssetsPath().concat("qjyy.txt");
			ResourceAccess ra = new ResourceAccess(mContext);
			InputStream mInputStream = ra.getInputStreamFomAssets(fullName);
			BufferedReader mReader = new BufferedReader(new InputStreamReader(mInputStream,"GBK"));
			
			String aLine; 
			while ((aLine = mReader.readLine()) != null) {
				Log.v("test", aLine);
				// Blank lines are skipped because the field parsing requires quoted fields.
				if(aLine.trim().length() > 0)
					addDataToMap(aLine.trim());  // 将这一行的内容添加到map中
			}  
			mInputStream.close();
			mReader.close();
		} catch (IOException e) {
			MessageBox messageBox = new MessageBox(mContext);
			messageBox.showMessageTip("打开对应的数据文件失败。");
		}
	}
	
}
