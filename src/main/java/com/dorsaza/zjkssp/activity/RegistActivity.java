/*
 * Runs a registration form where the user enters a name, phone and password twice, and can attach
 * a profile photo taken with the camera or picked from the gallery. Picking a photo uploads it at
 * once through UploadAsyncTask; the uploadFinished callback stores the result in mediaRequestPojo
 * and shows the image. When register runs later, it serializes that pojo to JSON as HeadPortrait,
 * so a photo counts only if its upload has already finished. The SOAP reply comes back through the
 * handler, which closes the progress dialog and finishes the activity on success.
 */
package com.dorsaza.zjkssp.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.elsavik.common.StringUtil;
import com.google.gson.Gson;
import com.dorsaza.zhangjiakoussp.parsesaop.ParseSoapStringResultInfo;
import com.dorsaza.zhangjiakoussp.parsesaop.StringResultInfo;
import com.dorsaza.zhangjiakoussp.report.asynctask.UploadAsyncTask;
import com.dorsaza.zhangjiakoussp.report.jiekou.UploadMedia;
import com.dorsaza.zhangjiakoussp.report.pojo.MediaReposePojo;
import com.dorsaza.zhangjiakoussp.report.pojo.MediaRequestPojo;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.UserRegisterRequest;
import com.dorsaza.zhangjiakoussp.tools.BitmapUtil;
import com.dorsaza.zhangjiakoussp.tools.MeadUtil;
import com.dorsaza.zhangjiakoussp.tools.Validate;
import com.dorsaza.zhangjiakoussp.webservice.WebserviceMethod;
import com.dorsaza.zhangjiakoussp.widget.ProgressDialogView;
import com.dorsaza.zjkssp.R;
import com.dorsaza.greenzhangjiakou.webservice.WebServiceConfig;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ksoap2.serialization.SoapObject;

/**
 * 信息填写界面
 */
public class RegistActivity extends BaseActivity implements UploadMedia {

	private EditText et_name;// 姓名
	private EditText et_phone;// 电话
	private EditText et_password;// 密码
	private EditText et_pwdConfirm;// 再次输入密码
	private Button btn_regist;// 注册
	private SharedPreferences sharedPreferences;

	// 图片地址
	private String path;
	/**
	 * Shows the chosen photo once its upload completes, and opens the camera-or-gallery chooser
	 * when tapped.
	 */
	private ImageView circleImg;
	// 数据上传处理
	private MediaRequestPojo mediaRequestPojo;

	// 进度条对话框
	private ProgressDialogView progressDialogView;
	/**
	 * Index of the last option picked, passed back to the chooser as its preselected item; it
	 * starts at 0, so the camera option is preselected the first time.
	 */
	private int selected;
	private static final int HAND_CODER = 2;

	// 注册
	private static final int HAND_UserRegist = 1;
	/**
	 * Message code that starts the upload of the camera photo on the main thread; the thread below
	 * posts it.
	 */
	private static final int HAND_duometi = 6;
	/**
	 * Handles both the registration reply (HAND_UserRegist) and the request to upload the camera
	 * photo (HAND_duometi).
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HAND_UserRegist:
				if (progressDialogView != null) {
					progressDialogView.dismiss();
				}
				// The SOAP result in msg.obj is turned into an OkFlag and ErrMsg pair; on failure
				// ErrMsg is appended to the toast.
				StringResultInfo info = ParseSoapStringResultInfo
						.parse((SoapObject) msg.obj);
				if (info.OkFlag) {
					Toast.makeText(RegistActivity.this, "注册成功", Toast.LENGTH_LONG)
							.show();
					finish();
				} else {
					Toast.makeText(RegistActivity.this,
							"注册失败\n" + info.ErrMsg, Toast.LENGTH_LONG).show();
				}
				break;
			case HAND_duometi:
				// Uses the path field, which savePhoto2 set before the camera opened or onCreate
				// restored from the saved state.
				uploadAtt(path);
				break;
			}
		};
	};

	/**
	 * Run through exc on a pool thread rather than started; its run only posts HAND_duometi back
	 * to the handler.
	 */
	private Thread thread = new Thread() {
		public void run() {
			Message message = new Message();
			message.what = HAND_duometi;
			handler.sendMessage(message);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sharedPreferences = getSharedPreferences("UserFlatAccount",
				MODE_PRIVATE);
		setContentView(R.layout.activity_regist);
		// Restores the photo path if the activity was recreated while the camera was open, so the
		// camera result can still find the file.
		if (savedInstanceState != null) {
			path = savedInstanceState.getString("path");
		}
		initView();
		addListeners();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// 拍照期间界面可能被重建，照片地址需保留
		outState.putString("path", path);
	}

	private void initView() {
		circleImg = (ImageView) findViewById(R.id.circleImg);
		et_name = (EditText) findViewById(R.id.et_regist_name);
		et_phone = (EditText) findViewById(R.id.et_regist_phone);
		et_password = (EditText) findViewById(R.id.et_regist_password);
		et_pwdConfirm = (EditText) findViewById(R.id.et_regist_passwordconfirm);
		btn_regist = (Button) findViewById(R.id.btn_regist_regist);
	}

	private void addListeners() {
		// 添加照片
		circleImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String[] str = new String[] { "拍照", "从手机相册选择" };

				new AlertDialog.Builder(RegistActivity.this, R.style.MyDialog)
						.setTitle("请选择")
						.setSingleChoiceItems(str, selected,
								new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,
											int which) {
										// Remembered so that the dialog reopens with this option
										// checked.
										selected = which;
										switch (which) {
										case 0:

											if (Environment
													.getExternalStorageState()
													.equals(
															Environment.MEDIA_MOUNTED)) {
												Intent intentPhoto = new Intent(
														"android.media.action.IMAGE_CAPTURE");
												// Sets the path field to the target file before the
												// camera starts; the camera result relies on that
												// value.
												Uri uriPhoto = savePhoto2();
												intentPhoto.putExtra(
														MediaStore.EXTRA_OUTPUT,
														uriPhoto);
												// Request code 2 marks a camera result in
												// onActivityResult.
												startActivityForResult(
														intentPhoto,
														2);
											} else {
												Toast
														.makeText(
																RegistActivity.this,
																"SD卡不存在",
																Toast.LENGTH_LONG)
														.show();
											}
											break;
										case 1:
											Intent intentPic = new Intent(
													Intent.ACTION_GET_CONTENT); // "android.intent.action.GET_CONTENT"
											intentPic.setType("image/*");
											// Request code 1 marks a gallery result in
											// onActivityResult.
											startActivityForResult(intentPic,
													1);
											break;
										}
										dialog.dismiss();
									}
								}).create().show();
			}
		});

		// 注册
		btn_regist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				register();
			}
		});

	}

	/**
	 * @Description:{进行注册}
	 */
	private void register() {
		// A dialog is made for every attempt; each failed check dismisses it, and on success the
		// handler dismisses it when the reply arrives.
		progressDialogView = new ProgressDialogView(this, "信息提交中");
		// 一系列判断工作
		String name = et_name.getText().toString();
		// The checks run in order and only the first failing field gets an error mark, so later
		// fields are not checked until earlier ones pass.
		if (!Validate.IsChinaName(name)) {
			et_name.setError("请输入正确的姓名");
			progressDialogView.dismiss();
		} else if (!Validate.IsMobilePhone(et_phone.getText().toString())) {
			et_phone.setError("请输入正确的电话号码");
			progressDialogView.dismiss();
		} else if (et_password.getText().toString().trim().equals("")) {
			// Only an empty or whitespace-only password is rejected here; the password that is
			// sent is the untrimmed text.
			et_password.setError("请输入密码");
			progressDialogView.dismiss();
		} else if (!TextUtils.equals(et_password.getText(),
				et_pwdConfirm.getText())) {
			// TextUtils.equals compares the two fields character by character, so matching text
			// passes even though the objects differ.
			et_password.setError("重复密码与原密码不一致");
			progressDialogView.dismiss();
		} else {
			UserRegisterRequest request = new UserRegisterRequest();
			request.Name = et_name.getText().toString();
			request.Phone = et_phone.getText().toString();
			request.Password = et_password.getText().toString();
			// With no finished upload the HeadPortrait field is not set and the request goes
			// without a photo.
			if (mediaRequestPojo != null) {
				Gson gson = new Gson();
				request.HeadPortrait = gson.toJson(mediaRequestPojo);
			}
			Log.i("info", "RegistActivity request.HeadPortrait :"
					+ request.HeadPortrait);
			// Runs the call and posts its SoapObject result to the handler under HAND_UserRegist.
			WebserviceMethod.SuiShouPai.UserRegister(handler, HAND_UserRegist,
					request);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Uri uri = null;
		Log.i("info", "回到onActivityResult");
		// On devices whose brand string matches, request code 3 takes this branch whatever the
		// resultCode, and the upload starts only if the file at path exists.
		if (Build.BRAND.contains("samsung") && requestCode == 3) {
			File f = new File(path);
			if (f.exists()) {
				uploadAtt(path);
			}
		} else if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 拍照返回
			case 2:
				try {
					// The camera branch does not read the returned Intent; the photo is expected
					// at the path field set by savePhoto2.
					exc(thread);
				} catch (Exception e) {
					Toast.makeText(RegistActivity.this, "照片储存失败", Toast.LENGTH_LONG)
							.show();
				}
				break;
			// 相册选择返回
			case 1:
				Log.i("info", "进入switch 1");
				if (data != null) {
					uri = data.getData();
					// This local path shadows the field, so a gallery pick leaves the field
					// unchanged; MeadUtil turns the content Uri into a file path.
					String path = getpath(uri);
					uploadAtt(path);
				} else {
					Toast.makeText(RegistActivity.this, "请选择适合的照片",
							Toast.LENGTH_LONG).show();
				}
				break;
			}
		}
	}

	private void exc(Thread thread) {
		// A new cached pool is created for each call; it only carries the short run that posts to
		// the handler.
		ExecutorService executors = Executors.newCachedThreadPool();
		executors.execute(thread);
	}

	public String getpath(Uri uri) {
		return MeadUtil.getPath(RegistActivity.this, uri);
	}

	/**
	 * @Description:{多媒体上传}
	 * @param path
	 */
	private void uploadAtt(String path) {
		// Uploads the file and calls back this activity's uploadFinished, which is declared by
		// UploadMedia.
		UploadAsyncTask asyncTask = new UploadAsyncTask(RegistActivity.this,
				WebServiceConfig.server("http://203.0.113.1:8001/ZJKSuiShouPai/Attachment/FileUp.ashx"),
				new File(path), this);
		asyncTask.execute();
	}

	/*
	 * 保存图片并获取路径Uri对象
	 */
	public Uri savePhoto2() {
		// Photos go to an images folder on external storage; mkdir creates only that last folder
		// level.
		String saveDir = Environment.getExternalStorageDirectory() + "/images";
		File sdir = new File(saveDir);
		if (!sdir.exists()) {
			sdir.mkdir();
		}
		// 用日期作为文件名
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddssSSS");
		// The name is "AQI" plus the formatted current time (year, month, day, seconds,
		// milliseconds) and ".jpg".
		String filename = "AQI" + (dateFormat.format(new Date())) + ".jpg";
		File file = new File(sdir, filename);
		// Stored so the camera result and onSaveInstanceState can find the file later.
		path = file.getPath();
		return Uri.fromFile(file);
	}

	@Override
	public void uploadFinished(String path, MediaReposePojo mediaReposePojo,
			int type) {
		// 存入到请求对象当中
		mediaRequestPojo = new MediaRequestPojo();
		// Each upload replaces mediaRequestPojo, so only the most recent photo is sent at
		// registration.
		mediaRequestPojo.Attach_FileName = StringUtil.getFileName(path);

		mediaRequestPojo.Attach_FileSize = new File(path).length() + "";

		String[] split2 = mediaReposePojo.fileName.split("\\.");
		// Keeps the part of the server's fileName before the first dot, so "abc.jpg" gives "abc".
		mediaRequestPojo.Attach_Name = split2[0];

		mediaRequestPojo.Attach_Type = type + "";

		String[] split = path.split("\\.");
		// Takes the text after the last dot of the local path, so "/images/a.b.jpg" gives "jpg"; a
		// path without a dot yields the whole path.
		mediaRequestPojo.Attach_FileType = split[split.length - 1];

		// 存入相关文件
		HashMap<String, String> hashMap = new HashMap<String, String>();
		if (type == 0) {// 如果是图片
			hashMap.put("zhaopian", path);
		} else if (type == 1) {// 如果是视频
			hashMap.put("shipin", path);
		}
		// 讲图片显示到ImageView上
		circleImg.setImageBitmap(BitmapUtil.getScaleBitmap(this, path));
	}

}
