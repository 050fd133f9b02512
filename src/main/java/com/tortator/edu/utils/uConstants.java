/*
 * Gathers shared constants: result and message codes, preference and broadcast keys, data field
 * names, remote addresses, file extensions, menu and option lists. It also defines enums for
 * word-test direction, download type, feature module and save target. Several int fields are
 * static but not final, so any class can change them at runtime.
 */
package com.tortator.edu.utils;

import android.graphics.Color;

public class uConstants {
	//返回值状态
	public static int RESULT_CANCEL=0;
	/**
	 * RESULT_OK and RESULT_CANCEL use -1 and 0, the same values as Android's Activity.RESULT_OK
	 * and RESULT_CANCELED.
	 */
	public static int RESULT_OK=-1;
	
	public static int MSG_SUCCESS=0;
	public static int MSG_FAIL=-1;
	/**
	 * Marks an item that already exists, distinct from success 0 and failure -1.
	 */
	public static int MGS_EXIST=1;
	
	
	public static final String MXYY_STR_START="<br><strong>";
	public static final String MXYY_STR_END="#comment";
	public static final String STR_FALSE="FALSE";
	public static final String STR_TRUE="TRUE";
	public static final String PARAM_FLAG="FLAG";
	public static final String PARAM_VALUE="VALUE";
	
	public static final String Downstate="downstate";
	
	public static final String NewConcept_URL="http://test.edu-app.example/SituationEnglishNew/NewConcept/NewConceptCategory.xml";
	public static final String IMAGE_URL="http://mosesenglish.com/upload/image/topicPic/";
	/**
	 * Has a different value from the private HTTP_qjkw in MoudleInfo; the two constants are not
	 * linked.
	 */
	public static final String HTTP_qjkw="http://www.webservice-host.example/Webservice/test/qjkw.xml";
	public static final String QJYY_TEXTFILE="qjyy.txt";
	//PREFS名称
		public static final String PREFS_NAME="readConfig";
	public static final String English_edu="/EnglishEdu/";
	
	
	 /**
     * 英语资源
     */
    public static final String English_qjkw="qjkw/";
	/**
	 * FOLDER_English has slashes on both sides and each book folder has a trailing one, so
	 * appending a book folder gives a nested path such as /newconcept/newconcept1/.
	 */
	public static final String FOLDER_English="/newconcept/";
	public static final String FOLDER_NewCon1="newconcept1/";
	public static final String FOLDER_NewCon2="newconcept2/";
	public static final String FOLDER_NewCon3="newconcept3/";
	public static final String FOLDER_NewCon4="newconcept4/";
	/**
	 * Menu ids are numbered from 1, matching the digit in the first three book folder names.
	 */
	public static final int  MENU_NEWCON1=1;
	public static final int  MENU_NEWCON2=2;
	public static final int  MENU_NEWCON3=3;
	
	public static final int SMALLCATID = 1;
	//标题
	public static final String TITLE="titleEN";
	//中文标题
	public static final String TITLECN="titleCN";
	//描述
	public static final String DESCRIPTION="description";
	//目录编号
	public static final String CATID="catid";
	//课文编号
	public static final String BOOKID="bookID";
	
	//图片
	public final static String IMAGE="image";
	public final static String Image="imagelink";
	//链接
	public final static String LINK="link";
	//点击课文课本编号
	public static final String BOOKNO="bookno";
	public static final String TITLEEN="titleen";
	
	public static final String[] texts={"背诵单词","单词库","设置","操作说明"};
	/**
	 * These ids share the numbers 1 to 3 with the MENU_NEWCON ids, so the two sets stay distinct
	 * only in separate menus.
	 */
	public static final int MENU_SETFONTSIZE=1;
	public static final int MENU_SETFONTCOLOR=2;
	public static final int MENU_SETBACKCOLOR=3;
	public static final int MENU_MODELRC=4;
	
//咨询大类+子类
	public static final String CATEGORY="category";
	public static final String CATEGROYID="500";
	/**
	 * 单词测试模式
	 **/
	public static enum WORDTEST_MODE{
		tmE2C,
		tmC2E
	}
	
	/**
	 * 下载类型
	 */
	public static enum DownType{
		/**下载MP3**/
		DOWNTYPE_MP3,
		/**下载图片**/
		DOWNTYPE_BITMAP,
	}
	
	
	//MP3状态的常量
	public static final String MP3DOWNSTATE="mp3Downstate";
	public static final String MP3URL="mp3url";
	public static final String MP3NAME="mp3Name";
	public static final String MP3SIZE="mp3Size";
	/**
	 * 列表上颜色的渐变
	 */
	public static int[] COLORS_LISTVIEW={Color.parseColor("#ffCCCCBD"),Color.parseColor("#ff829A7B")};
	public static final String[] STRS_CATEGORY={"新概念英语一/1","新概念英语一/2","新概念英语一/3","新概念英语一/4","新概念英语一/5","新概念英语一/6","新概念英语一/7","新概念英语一/8"};
	
	public static final String SELECTSTATE = "selectState";
	/**
	 * 功能模块
	 */
	public static enum Moudle{
		/**情景英语**/
		QJYY,
		/**情景课文**/
		QJKW,
		/**单词练习**/
		DCLX,
		/**热门金曲**/
		OMJQ,
		/**tlzx**/
		TLZX,
		
		/**英语词典**/
		YYCD,
		/**voa**/
		VOA,
		
		/**
		 * Declaration order fixes the ordinals, QJYY 0 to ZYZX 8, so inserting a value shifts
		 * every later ordinal.
		 */
		MXYY,
		/**ZYZX**/
		ZYZX,
	}
	
	public static final String STR_RETRUN="\n";
	public static final String STR_RETRUNLINE="\r\n";
	public static final String STR_P="<p>";
	
	//文件扩展名
	public static final String FILEEX_MP3=".mp3";
	public static final String FILEEX_JPG=".jpg";
	public static final String FILEEX_PNG=".png";
	public static final String FILEEX_TXT=".txt";
	
	
	/**
	 * Audio播放时名称
	 */
	public static final String AUDIONMAE="audioname";
	
	
		/**
		 * Entries 1 to 4 of selectBooks name the same volumes as books entries 0 to 3, and
		 * selectBooks entry 0 stands for the whole set.
		 */
		public static final String[] books={"新概念英语一","新概念英语二","新概念英语三","新概念英语四"};
		
		public static final String[] selectBooks={"全四册","第一册","第二册","第三册","第四册"};
		
		public static final String[] DCLX_COUNT={"10","20","30","40","50","60","70","80","90","100"};
		/**
		 * VOA下播放
		 */
		public static final String[] VOA_SELECTOR={"最快","快速","一般","慢"};		
		
		//内容广播
		public static final String DCLX_ACTION_UPDATEBOOKLIST="ACTION_UPDATEBOOKLIST";
		/**
		 * Intent action strings and the preference file name used by the word-practice module.
		 */
		public static final String DCLX_ACTION_UPDATE="ACTION_UPDATE";
		public static final String DCLX_ACTION_TITLE="ACTION_TITLE";
		public static final String DCLX_PREFS_NAME="MyPrefsFile";
		/**
		 * 单词练习的帮助文件
		 */
		public static final String DCLX_MANUAL="dclxManual.txt";
		
		public static final String DCLX_CMD_VIEW="view";
		public static final String DCLX_CMD_TITLE="title";
		public static final String About_Software="本软件是《新概念英语》全四册课文阅读手机客户端，界面清晰美观、操作简便。无需联网下载就可以轻松学习新概念英语。掌上学英语so easy！欢迎读者提出建议和意见。\r\nQQ:10000000 \r\nsupport@edu-app.example";
	//颜色设置		
		public static final String[] FONTCOLORSTRING={"白色", "黑色", "蓝色", "红色", "灰色", "绿色", "透明色"};
		/**
		 * Seven colours that match FONTCOLORSTRING entry for entry; the last one is fully
		 * transparent.
		 */
		public static final int[] FONTCOLOR ={Color.WHITE, Color.BLACK, Color.BLUE, Color.RED, Color.GRAY, Color.GREEN, Color.TRANSPARENT};
		public static final String[] FONTSIZE = { "16", "20", "24", "26", "28", "30", "32" };
		
	//认知背诵	
		public static final String[] second_texts1 = { " 原文" , "课文", "译文", "难点", " 单词"  ,"朗读"};
		/**
		 * Identical to second_texts1 except for the last label, so the two arrays differ only in
		 * that slot.
		 */
		public static final String[] second_texts2 = { " 原文" , "课文", "译文", "难点", " 单词" , "暂停"};
		
		public static final String MANUAL = "manual.txt";
		
	//SAVETYPE保存
		public static enum SaveType{
			/**
			 * Chooses between external storage and the internal data directory as a save target.
			 */
			SAVETYPE_SD,
			SAVETYPE_DATA
		}
		
		//MP3的播放操作
		public static int MP3ACTION_NONE=0;
		/**
		 * Playback actions numbered 0 to 3, with NONE as 0; like the other non-final ints, they
		 * can be reassigned.
		 */
		public static int MP3ACTION_PLAY=1;
		public static int MP3ACTION_PAUSE=2;
		public static int MP3ACTION_STOP=3;
}
