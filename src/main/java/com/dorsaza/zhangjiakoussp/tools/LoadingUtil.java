/*
 * Stores the signed-in user's name, phone, image and password in one private preferences file and
 * reads them back. A non-empty phone entry is what counts as logged in. isLoading checks that
 * entry and opens the login screen when it is missing, while login and logout write all four
 * entries together.
 */
package com.dorsaza.zhangjiakoussp.tools;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dorsaza.zhangjiakoussp.suishoupai.entity.UserPojo;
import com.dorsaza.zjkssp.activity.LoginActivity;

public class LoadingUtil {
	
	private static String Userinfo = "userinfo";
	private static String Username = "username";
	private static String UserPhone = "userphone";
	private static String UserImage = "userimage";
	private static String Userpasswd = "passwd";
	
	/**
	 * Created on first use by getSharedPreferences and reused afterwards, so only the Context
	 * passed on the first call is used to open the file.
	 */
	static SharedPreferences sharedPreferences;
	
	public static boolean isLoading(Context context){
		getSharedPreferences(context);
		boolean isloading = true;
		// The phone is read with an empty-string default, so a missing key and a stored empty
		// value both mean not logged in.
		if(sharedPreferences.getString(UserPhone, "").equals("")){
			isloading = false;
		}else{
			isloading = true;
		}
		// Opening the login screen is a side effect of the check; the caller still receives false
		// and decides what to do next.
		if(!isloading){
			Intent intent = new Intent();
			intent.setClass(context, LoginActivity.class);
			context.startActivity(intent);
		}
		return isloading;
	}
	
	public static SharedPreferences getSharedPreferences(Context context){
		if(sharedPreferences == null){
			sharedPreferences = context.getSharedPreferences(Userinfo, Context.MODE_PRIVATE);
		}
		return sharedPreferences;
	}
	
	
	public static String getUsername(Context context){
		return getSharedPreferences(context).getString(Username, "");
	}

	public static String getUserPhone(Context context){
		// The default here is "-1", not the empty string that isLoading tests, so a logged-out
		// user reads as "-1" through this method.
		return getSharedPreferences(context).getString(UserPhone, "-1");
	}

	public static String getUserImage(Context context){
		return getSharedPreferences(context).getString(UserImage, "");
	}
	
	public static String getUserPasswd(Context context){
		return getSharedPreferences(context).getString(Userpasswd, "");
	}

	public static void logout(Context context) {
		SharedPreferences.Editor edit = getSharedPreferences(context).edit();
		// Writing null through the editor removes the key, so later reads fall back to each
		// getter's default.
		edit.putString(Username, null);
		edit.putString(UserPhone, null);
		edit.putString(UserImage, null);
		edit.putString(Userpasswd, null);
		// apply updates the in-memory values at once and writes to disk in the background, so
		// reads that follow in this process already see the change.
		edit.apply();
	}

	public static void login(Context context, UserPojo userInfo) {
		SharedPreferences.Editor edit = getSharedPreferences(context).edit();
		// Each UserPojo field is stored exactly as given; a null field removes its key, as in
		// logout.
		edit.putString(Username, userInfo. userName);
		edit.putString(UserPhone, userInfo.userPhone);
		edit.putString(UserImage, userInfo.userImage);
		edit.putString(Userpasswd, userInfo.userPassword);
		edit.apply();
	}
	
	

}
