/*
 * Wraps a Context to report whether the stored login state says the user is logged in, and to show
 * a prompt whose buttons start the registration or the login activity. Each isLogined call opens
 * and closes its own database adapter.
 */
package com.tortator.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.tortator.edu.dbAdapter.LoginState_DataBaseAdapter;

public class loginstate {

	private Context context;
	
	public loginstate(Context context) {
		this.context = context;
    }
	
	/*检查是否已经登陆*/
	public boolean isLogined(){
	  LoginState_DataBaseAdapter db = new LoginState_DataBaseAdapter(context);
	  db.open();
	  boolean flag = db.isLogined();
	  db.close();
	  return flag;
	}
	
	/*注册或者登陆对话框*/
	public void registerQueryDialog(String tip){
		// The caller supplies the message text; the positive button starts registration and the
		// neutral button starts login.
		new AlertDialog.Builder(context)
		 .setTitle("温馨提示")
         .setMessage(tip)
         .setIcon(R.drawable.manual32)
         .setPositiveButton("注册", new DialogInterface.OnClickListener() { 
              public void onClick(DialogInterface dialog, int whichButton) { 
            	  Intent itemintent = new Intent(context, register_Activity1.class);
    		      context.startActivity(itemintent); //开始注册程序
              }
         })
         .setNeutralButton("登录", new DialogInterface.OnClickListener() {
		               public void onClick(DialogInterface dialog, int which) {
		            	   Intent itemintent = new Intent(context, login_Activity1.class);
		 		            context.startActivity(itemintent); //开始登陆程序
		               }
         }) 
         .setNegativeButton("取消", new DialogInterface.OnClickListener() {
             // The handler is empty because pressing an AlertDialog button already dismisses the
             // dialog.
             public void onClick(DialogInterface dialog, int whichButton) {
             }
         })
         .show();
	}
}
