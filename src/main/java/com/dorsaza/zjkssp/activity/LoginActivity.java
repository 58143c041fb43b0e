/*
 * Login screen: it checks that both fields are filled, then sends phone and password to the
 * UserLogin service. On a successful reply it builds a UserPojo, stores it through
 * LoadingUtil.login, posts an UpdateUserEvent on the default EventBus and closes. The reply
 * reaches handler with what HAND_UserLogin; a failed reply shows ErrMsg in a toast and keeps the
 * screen open.
 */
package com.dorsaza.zjkssp.activity;

import org.ksoap2.serialization.SoapObject;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsaza.zhangjiakoussp.event.UpdateUserEvent;
import com.dorsaza.zhangjiakoussp.parsesaop.ParseSoapStringResultInfo;
import com.dorsaza.zhangjiakoussp.parsesaop.StringResultInfo;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.UserLoginRequest;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.UserPojo;
import com.dorsaza.zhangjiakoussp.tools.LoadingUtil;
import com.dorsaza.zhangjiakoussp.webservice.WebserviceMethod;
import com.dorsaza.zjkssp.R;

import de.greenrobot.event.EventBus;

/**
 * 登录：手机号与密码，成功后保存用户信息并通知各界面
 */
public class LoginActivity extends BaseActivity {

	private static final int HAND_UserLogin = 1;

	private EditText phone;
	private EditText password;

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			StringResultInfo result = ParseSoapStringResultInfo.parse((SoapObject) msg.obj);
			if (result.OkFlag) {
				// On success, Data is split at ";", with the first part taken as the name and the
				// second as the image.
				String[] split = result.Data.split(";");
				UserPojo userPojo = new UserPojo();
				userPojo.userName = split[0];
				userPojo.userImage = split[1];
				// Phone and password are read from the fields when the reply arrives, not copied
				// from the request.
				userPojo.userPhone = phone.getText().toString();
				userPojo.userPassword = password.getText().toString();
				LoadingUtil.login(LoginActivity.this, userPojo);
				// Subscribers to UpdateUserEvent get the new user before the screen finishes.
				EventBus.getDefault().post(new UpdateUserEvent(userPojo));
				finish();
			} else {
				Toast.makeText(LoginActivity.this, "登录失败" + "\n" + result.ErrMsg, Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		((TextView) findViewById(R.id.head_title_text)).setText("登录");
		findViewById(R.id.head_title_image).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		phone = (EditText) findViewById(R.id.et_login_phone);
		password = (EditText) findViewById(R.id.et_login_password);
		findViewById(R.id.btn_login_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty input is rejected here, before any request is sent.
				if (TextUtils.isEmpty(phone.getText()) || TextUtils.isEmpty(password.getText())) {
					Toast.makeText(LoginActivity.this, "请输入手机号和密码", Toast.LENGTH_SHORT).show();
					return;
				}
				UserLoginRequest request = new UserLoginRequest();
				request.Phone = phone.getText().toString();
				request.Password = password.getText().toString();
				WebserviceMethod.SuiShouPai.UserLogin(handler, HAND_UserLogin, request);
			}
		});
		findViewById(R.id.btn_login_regist).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Registration opens on top, and this screen stays below it.
				startActivity(new Intent(LoginActivity.this, RegistActivity.class));
			}
		});
	}
}
