/*
 * Shows a login form that fills itself from saved settings when the remember flag was stored,
 * saves the typed name, password and flag on every login attempt, then sends them as query
 * parameters in a request made on a worker thread. The reply text is filtered and parsed as an
 * integer back on the UI thread: 1 records the logged-in state in the database and closes the
 * screen, and 0 records the failed state and shows a toast. The fields name, password and remFlag
 * carry values between the settings read, the click handler and the save.
 */
package com.tortator.main;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.tortator.edu.dbAdapter.LoginState_DataBaseAdapter;
import com.tortator.edu.downservice.HttpDownloader;
import com.tortator.edu.qykwnew.Setting_qykw;
import com.tortator.edu.utils.FileUtilsNew;
import com.tortator.edu.utils.myStringUtils;

//用户登陆对话框
public class login_Activity1 extends Activity {
	
  //登陆参数
  private EditText EtName;
  private EditText Etpassword;
  private Button Login_btn;
  private Button Cancel_btn;
  private CheckBox RememberPasd_cb;
  
  private String name = null;
  private String password = null;
  private boolean remFlag = false;
  
  @Override
  public void onCreate(Bundle icicle) {
	 super.onCreate(icicle);
	 setContentView(R.layout.login);
	 findview();
	 // findview must run first, because setListener and the check box setup below both dereference
	 // the widget fields it assigns.
	 setListener();
	 
	 /*读取手机配置文件*/
	 readConfigure();
	 // The check box always shows the stored flag, but the text fields are filled only when that
	 // flag was true; otherwise they keep what the layout gives them.
	 RememberPasd_cb.setChecked(remFlag);
	 if (remFlag)
		 setConfigure();
  }
  
  /*实例控件*/
  private void findview(){
	  EtName = (EditText) findViewById(R.id.name_edittext);
	  Etpassword = (EditText) findViewById(R.id.pasd1_edittext);
	  Login_btn = (Button) findViewById(R.id.login_btn);
	  Cancel_btn = (Button) findViewById(R.id.Cancel_btn);
	  RememberPasd_cb = (CheckBox) findViewById(R.id.RememberPasd_cb);
  }
  
  /*读取手机配置文件*/
  private void readConfigure(){
	  /*读取登陆参数*/
	  Setting_qykw sp=new Setting_qykw(this);
	  sp.readconfig();
	  name = sp.getName();
	  password = sp.getpassword();
	  remFlag=sp.isRemFlag();
  }
  
  /*设置登陆对话框文本*/
  private void setConfigure(){
	  EtName.setText(name);
	  Etpassword.setText(password);
  }

  /*保存到配置文件*/
  private void saveConfigure(){
	    //保存登陆参数
	    Setting_qykw sp=new Setting_qykw(this);
	    sp.setName(name);
	    sp.setpassword(password);
	    sp.setRemFlag(remFlag);
	    sp.saveConfig();
  }

  /*设置按钮事件侦听*/
  private void setListener(){
	    Login_btn.setOnClickListener(listener);
	    Cancel_btn.setOnClickListener(listener);
  }

  private View.OnClickListener listener = new View.OnClickListener() {
      public void onClick(View v) {
          switch(v.getId()){
          case R.id.login_btn://登陆
        	  //参数
        	  name = EtName.getText().toString();
        	  password = Etpassword.getText().toString();
        	  // Settings are saved before the request goes out, so they persist even when the
        	  // login fails; with the box unchecked the flag is stored as false, and the next
        	  // start leaves the fields unfilled.
        	  remFlag = RememberPasd_cb.isChecked();
        	  //保存密码
        	  saveConfigure();
        	  //http
        	  final String httpurl1= "http://reg.example/login.asp?name=".concat(Uri.encode(name)).concat("&password=").concat(Uri.encode(password));
        	  //网络请求在后台线程，结果回到界面线程
        	  new Thread() {
        		  public void run() {
        			  // Each value in httpurl1 was passed through Uri.encode, so an & or a space
        			  // in the name or password stays inside its own parameter instead of
        			  // splitting the query.
        			  HttpDownloader hd1 = new HttpDownloader();  
        			  String result1=FileUtilsNew.convertStreamToText(hd1.getInputStreamFromURLNew(httpurl1)); //取得返回数据
        			  final String temp1 = myStringUtils.FilterStr(result1);
        			  // Widgets, toasts and finish() are touched only inside this Runnable, which
        			  // runOnUiThread runs on the main thread.
        			  runOnUiThread(new Runnable() {
        				  public void run() {
        					  int state1 = 0; //无法连接或返回的不是数字：登陆失败
        					  try {
        						  state1 = Integer.parseInt(temp1);
        					  } catch (NumberFormatException e) {}
        					  // A filtered reply of "1" updates the state and closes the screen,
        					  // while "0" or an unparsable reply reaches the state1 == 0 branch;
        					  // any other number, such as 2, matches neither branch and leaves the
        					  // screen open with nothing shown.
        					  if (state1== 1) {//登陆成功
        						  updateLogin(1);
        						  login_Activity1.this.finish();
        					  }
        					  if (state1== 0) {//登陆失败
        						  updateLogin(0);
        						  Toast.makeText(login_Activity1.this, "用户"+name+"登陆失败!", Toast.LENGTH_SHORT).show();
        					  }
        				  }
        			  });
        		  }
        	  }.start();
        	  break;
          case R.id.Cancel_btn:
        	  // Cancel closes the screen without saving settings or touching the login state.
        	  login_Activity1.this.finish();
        	  break;
          }
      }
  };
  
  /*更新数据库状态：1、登陆成功；0、登陆失败*/
  private void updateLogin(int flag){
	  // A new adapter is opened and closed on each call, so no database handle is held between
	  // login attempts.
	  LoginState_DataBaseAdapter db = new LoginState_DataBaseAdapter(this);
	  db.open();
	  db.updateLogin(flag);
	  db.close();
  }
}
