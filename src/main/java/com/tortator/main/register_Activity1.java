/*
 * Collects a user name, two password entries and a mobile number, and validates them in a fixed
 * order. When they pass, it sends them as query parameters in a request made on a worker thread.
 * The reply is filtered and parsed as an integer on the UI thread: 1 opens NewCategory_Activity1,
 * and any other result, including an unparsable reply, shows a failure toast. The click handler
 * sets name, password, pswd2 and mobile just before check() reads them.
 */
package com.tortator.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.tortator.edu.downservice.HttpDownloader;
import com.tortator.edu.qykwnew.NewCategory_Activity1;
import com.tortator.edu.utils.FileUtilsNew;
import com.tortator.edu.utils.MessageBox;
import com.tortator.edu.utils.myStringUtils;

//用户注册对话框
public class register_Activity1 extends Activity{
	
    //注册参数
	private EditText EtName;
	private EditText Etpassword;
	private EditText EtPswd2;
	private EditText Etmobile;
	private Button Register_btn;
	private Button Cancel_btn;
    private String name = null;
	private String password = null;
	private String pswd2 = null;
	private String mobile = null;
	    
	@Override
	public void onCreate(Bundle icicle) {
		 super.onCreate(icicle);
		 setContentView(R.layout.register);
		 findview();
		 setListener();		 
	}
	
	private void findview(){
		EtName = (EditText) findViewById(R.id.name_edittext);
		Etpassword = (EditText) findViewById(R.id.pasd1_edittext);
		EtPswd2 = (EditText) findViewById(R.id.pasd2_edittext);
		Etmobile = (EditText) findViewById(R.id.mobile_edittext);
		Register_btn = (Button) findViewById(R.id.register_btn);
		Cancel_btn = (Button) findViewById(R.id.Cancel_btn);
	}

	private void setListener(){
	    Register_btn.setOnClickListener(listener);
	    Cancel_btn.setOnClickListener(listener);
    }
	
	/**
	 * Stops at the first rule that fails and shows only that rule's message, since each later test
	 * runs only while flag is still true; it returns false on any failure.
	 */
	private boolean check(){
		boolean flag = true;
		MessageBox mb = new MessageBox(this);
		// The empty-name case returns at once, while the later rules clear flag instead, which has
		// the same effect.
		if (name.length()==0){
  	  	    mb.showMessageTip("用户名不能为空，请重新输入用户名。");
  	  	    return !flag;
		}
		
  	    if (flag){
          if (password.length()==0){ 
      	    mb.showMessageTip("密码不能为空，请重新输入密码。");
      	    flag =  !flag;
          }
  	    }
  	    
  	    if (flag){
          if (pswd2.length()==0){
         	 mb.showMessageTip("确认密码不能为空，请重新输入确认密码。");
         	 flag =  !flag;
          }
  	    }
  	    
  	    
  	    if (flag){
          // The comparison runs after both values were trimmed, so "abc " and "abc" count as
          // matching.
          if (!password.equals(pswd2)){
      		mb.showMessageTip("两次密码输入不一致，请重新输入确认密码。");
      		flag =  !flag;
          }
  	    }
  	    
  	    
  	    if (flag){
          if (mobile.length()==0){
   	    	 mb.showMessageTip("电话号码不能为空，请重新输入电话号码。");
    	  	 flag =  !flag;
          }
  	    }
  	    
  	    
  	    if (flag){
          // With "1381234567", 10 characters, the check fails here; "13812345678" passes this test
          // and then the leading-1 test. Only the length and the first character are checked.
          if (mobile.length()!=11){
       	 	mb.showMessageTip("电话号码不是11位，请重新输入电话号码。");
    	  	flag =  !flag;
          }
  	    }
  	    
  	  
  	    if (flag){
            if (!mobile.startsWith("1")){
         	 mb.showMessageTip("电话号码错误，请重新输入电话号码。");
      	  	 flag =  !flag;
            }
    	}
  	  
		return flag;
	}
	
    private View.OnClickListener listener = new View.OnClickListener() {
      public void onClick(View v) {
          switch(v.getId()){
          case R.id.Cancel_btn:
        	  register_Activity1.this.finish();
        	  break;
          case R.id.register_btn:
        	  //取得数据
        	  name = EtName.getText().toString().trim();
        	  // Every value is trimmed, so input made only of spaces counts as empty in check().
        	  password = Etpassword.getText().toString().trim();
        	  pswd2 = EtPswd2.getText().toString().trim();
        	  mobile = Etmobile.getText().toString().trim();
        	  //校验数据
        	  if (check()){
        		  // Uri.encode keeps reserved characters inside their parameter; only password is
        		  // sent, because check() has already required pswd2 to equal it.
        		  final String httpurl= "http://reg.example/reg.asp?name=".concat(Uri.encode(name)).concat("&mobile=").concat(Uri.encode(mobile)).concat("&password=").concat(Uri.encode(password));
        		  //网络请求在后台线程，结果回到界面线程
        		  new Thread() {
        			  public void run() {
        				  HttpDownloader hd = new HttpDownloader();  
        				  String result = FileUtilsNew.convertStreamToText(hd.getInputStreamFromURLNew(httpurl));
        				  final String temp = myStringUtils.FilterStr(result);
        				  runOnUiThread(new Runnable() {
        					  public void run() {
        						  int state = 0; //无法连接或返回的不是数字：注册失败
        						  try {
        							  state = Integer.parseInt(temp);
        						  } catch (NumberFormatException e) {}
        						  if (state == 1){  //注册成功
        							  Intent itemintent = new Intent(register_Activity1.this, NewCategory_Activity1.class);
        							  // This activity stays open beneath the new one, since
        							  // finish() is not called here.
        							  startActivity(itemintent);
        						  }else{  //注册失败
        							  Toast.makeText(register_Activity1.this, "用户"+name+"注册失败!", Toast.LENGTH_SHORT).show();	
        						  }
        					  }
        				  });
        			  }
        		  }.start();
        	  }        	  
        	  break;
          }
      }
   };
	
}
