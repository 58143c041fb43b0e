/*
 * Lets a logged-in user change their name, password and head portrait, saving through SOAP
 * web-service calls and then logging in again. Picking a portrait from the camera or gallery leads
 * through onActivityResult to uploadAtt, whose UploadAsyncTask reports back to uploadFinished, and
 * that method fills mediaRequestPojo. The save button turns that pojo into JSON and sends it with
 * the update request. Every web-service reply arrives on the shared handler, keyed by message
 * code: a successful save calls login(), and a successful login stores the user locally, posts
 * UpdateUserEvent and closes the screen. The path field is shared by photo creation, saved
 * instance state and the camera upload.
 */
package com.dorsaza.zjkssp.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavik.common.StringUtil;
import com.google.gson.Gson;
import com.dorsaza.zhangjiakoussp.event.OutLogin;
import com.dorsaza.zhangjiakoussp.event.UpdateUserEvent;
import com.dorsaza.zhangjiakoussp.parsesaop.ParseSoapStringResultInfo;
import com.dorsaza.zhangjiakoussp.parsesaop.StringResultInfo;
import com.dorsaza.zhangjiakoussp.report.asynctask.UploadAsyncTask;
import com.dorsaza.zhangjiakoussp.report.jiekou.UploadMedia;
import com.dorsaza.zhangjiakoussp.report.pojo.MediaReposePojo;
import com.dorsaza.zhangjiakoussp.report.pojo.MediaRequestPojo;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.UpdateShareReportUserRequest;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.UserLoginRequest;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.UserPojo;
import com.dorsaza.zhangjiakoussp.tools.BitmapUtil;
import com.dorsaza.zhangjiakoussp.tools.LoadingUtil;
import com.dorsaza.zhangjiakoussp.tools.MeadUtil;
import com.dorsaza.zhangjiakoussp.webservice.WebserviceMethod;
import com.dorsaza.zhangjiakoussp.widget.FormerCircleImageView;
import com.dorsaza.zhangjiakoussp.widget.ProgressDialogView;
import com.dorsaza.zjkssp.R;
import com.dorsaza.zhangjiakoussp.webservice.WebServiceConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ksoap2.serialization.SoapObject;

public class PersonalCenter extends BaseActivity implements View.OnClickListener, UploadMedia {

    /**
     * Message code that makes the handler upload the camera photo stored at path, so the upload
     * starts on the main thread.
     */
    private static final int HAND_duometi = 6;
    /**
     * Codes handed to the web-service calls so that their replies can be told apart in
     * handleMessage.
     */
    private static final int HAND_UserEdit = 0x01;
    private static final int HAND_UserLogin = 0xee1;
    private String Attach_Name = "";//上传到服务器后的文件名称
    /**
     * Set by savePhoto2 before the camera opens and restored in onCreate, so the camera result can
     * still find its file after the activity is recreated.
     */
    private String path;//文件的路径
    /**
     * Stays null until an upload finishes; while it is null, the save request is sent without a
     * HeadPortrait.
     */
    private MediaRequestPojo mediaRequestPojo;

    private ProgressDialogView progressDialogView;

    private TextView registName;
    private TextView registPhone;
    private TextView registPw;
    private TextView registPwc;


    private Button btn_regist_regist;
    private FormerCircleImageView userImage;

    /**
     * Built on the main thread, so both the upload trigger and the web-service replies are handled
     * on that thread and can touch views directly.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HAND_duometi:
                    uploadAtt(path);
                    break;

                case HAND_UserEdit:
                    if (null != progressDialogView && progressDialogView.isShowing()) {
                        progressDialogView.dismiss();
                    }

                    // The reply's SoapObject is parsed into OkFlag, ErrMsg and Data; ErrMsg is
                    // shown in the toast whether the save worked or not.
                    StringResultInfo resultInfo = ParseSoapStringResultInfo
                            .parse((SoapObject) msg.obj);
                    if (resultInfo.OkFlag) {
                        Toast.makeText(PersonalCenter.this,
                                "保存成功" + "\n" + resultInfo.ErrMsg, Toast.LENGTH_SHORT).show();
                        // A successful save is followed by a fresh login with the new password, so
                        // the locally stored user matches the server.
                        login();
                    } else {
                        Toast.makeText(PersonalCenter.this,
                                "保存失败" + "\n" + resultInfo.ErrMsg, Toast.LENGTH_LONG).show();
                    }
                    break;
                case HAND_UserLogin:

                    StringResultInfo loginResult = ParseSoapStringResultInfo
                            .parse((SoapObject) msg.obj);
                    if (loginResult.OkFlag) {
                        // Data is read as "name;image": for example, "a;b.jpg" gives userName "a"
                        // and userImage "b.jpg". The phone comes from local storage and the
                        // password from the field that was just saved.
                        String[] split = loginResult.Data.split(";");
                        UserPojo userPojo = new UserPojo();
                        userPojo.userName = split[0];
                        userPojo.userImage = split[1];
                        userPojo.userPhone = LoadingUtil.getUserPhone(PersonalCenter.this);
                        userPojo.userPassword = registPw.getText().toString();
                        // The local login record is written before the event is posted, so
                        // subscribers that read LoadingUtil already see the new values.
                        LoadingUtil.login(PersonalCenter.this,userPojo);
                        finish();
                        EventBus.getDefault().post(new UpdateUserEvent(userPojo));
                    } else {
                        Toast.makeText(PersonalCenter.this,
                                "登录失败" + "\n" + loginResult.ErrMsg, Toast.LENGTH_SHORT)
                                .show();
                    }
                    // The screen closes whether the login succeeded or failed.
                    finish();
                    break;
            }
        }

    };
    private Button btn_logout;


    /**
     * Only posts HAND_duometi; the upload itself is started by the handler, so
     * UploadAsyncTask.execute runs on the main thread.
     */
    private Thread thread = new Thread() {
        @Override
        public void run() {
            Message msg = new Message();
            msg.what = HAND_duometi;
            handler.sendMessage(msg);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_persen_center);
        // Restores the photo path if the activity was recreated while the camera was open.
        if (savedInstanceState != null) {
            path = savedInstanceState.getString("path");
        }
        progressDialogView = new ProgressDialogView(this,"提交中，请稍候...");
        initView();
        initData();
        initLis();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 拍照期间界面可能被重建，照片地址需保留
        outState.putString("path", path);
    }

    private void initLis() {
        userImage.setOnClickListener(new View.OnClickListener() {
            // Index 0 opens the camera and 1 opens the gallery; selected keeps the last choice, so
            // the dialog marks it the next time it opens.
            String[] items = {"拍照", "从手机相册选择"};
            private int selected;

            public void onClick(View v) {
                new AlertDialog.Builder(PersonalCenter.this, R.style.MyDialog)
                        .setTitle("请选择").setSingleChoiceItems(items, selected, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        selected = which;
                        switch (which) {
                            case 0:
                                // The camera writes into external storage, so that storage must be
                                // mounted first.
                                if (Environment.getExternalStorageState().equals(
                                        Environment.MEDIA_MOUNTED)) {
                                    Intent intentPhoto = new Intent(
                                            MediaStore.ACTION_IMAGE_CAPTURE);
                                    //照片
                                    Uri uriPhoto = savePhoto2();

                                    // With EXTRA_OUTPUT the camera writes the image to the
                                    // savePhoto2 file instead of returning it in the Intent, which
                                    // is why request code 2 is later handled through path.
                                    intentPhoto.putExtra(MediaStore.EXTRA_OUTPUT, uriPhoto);
                                    // Request code 2 means camera and 1 means gallery;
                                    // onActivityResult switches on these codes.
                                    startActivityForResult(intentPhoto, 2);
                                } else {
                                    Toast.makeText(PersonalCenter.this, "SD卡不存在",
                                            Toast.LENGTH_LONG).show();
                                }
                                break;

                            case 1:
                                Intent intentPic = new Intent(
                                        Intent.ACTION_GET_CONTENT);
                                intentPic.setType("image/*");
                                startActivityForResult(intentPic, 1);
                                break;
                        }
                        dialog.dismiss();

                    }
                })
                        .create().show();
            }
        });
    }

    private void initView() {
        ((TextView) findViewById(R.id.head_title_text)).setText("个人中心");
        ImageView head_title_image = (ImageView) findViewById(R.id.head_title_image);
        head_title_image.setVisibility(View.VISIBLE);
        head_title_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_regist_regist = (Button) findViewById(R.id.btn_regist_regist);
        btn_logout = (Button) findViewById(R.id.btn_regist_logout);
        btn_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored login, then posts OutLogin and a null UpdateUserEvent so
                // subscribers drop the user before this screen closes with RESULT_CANCELED.
                LoadingUtil.logout(PersonalCenter.this);
                EventBus.getDefault().post(new OutLogin());
                EventBus.getDefault().post(new UpdateUserEvent(null));
                finish();
                setResult(RESULT_CANCELED);
            }
        });
        userImage = (FormerCircleImageView) findViewById(R.id.circleImg);
        registName = (TextView) findViewById(R.id.et_regist_name);
        registPhone = (TextView) findViewById(R.id.et_regist_phone);
        registPw = (TextView) findViewById(R.id.et_regist_password);
        registPwc = (TextView) findViewById(R.id.et_regist_passwordconfirm);
        // The portrait URL is the image base URL followed by the stored image name.
        ImageLoader.getInstance().displayImage(WebServiceConfig.IMAGE_URL + LoadingUtil.getUserImage(this),
                userImage);
        System.out.println("img:" + WebServiceConfig.IMAGE_URL + LoadingUtil.getUserImage(this));
        btn_regist_regist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before validation, so the mismatch branch has to dismiss it
                // again.
                progressDialogView.show();
                // A password mismatch stops the save before any request is sent.
                if (registPw.getText().toString().equals(registPwc.getText().toString()) == false) {
                    Toast.makeText(getApplicationContext(), "密码不一致！", Toast.LENGTH_LONG)
                            .show();
                    if (null != progressDialogView && progressDialogView.isShowing()) {
                        progressDialogView.dismiss();
                    }
                } else {

                    UpdateShareReportUserRequest userR = new UpdateShareReportUserRequest();
                    // The phone number comes from the stored login, not from the phone field.
                    userR.Phone = LoadingUtil.getUserPhone(PersonalCenter.this);
                    userR.Password = registPw.getText().toString();
                    userR.Name = registName.getText().toString();
                    if (mediaRequestPojo != null) {
                        Gson gson = new Gson();
                        // The uploaded attachment's metadata goes to the server as a JSON string.
                        userR.HeadPortrait = gson.toJson(mediaRequestPojo);
                    }
                    // The reply comes back to the handler as HAND_UserEdit.
                    WebserviceMethod.SuiShouPai.UpdateShareReportUser(handler,HAND_UserEdit,userR);
                }

            }
        });

    }


    private void initData() {
        registName.setText(LoadingUtil.getUsername(this));
        registPhone.setText(LoadingUtil.getUserPhone(this));
        // Both password fields are filled with the stored password, so saving without editing
        // passes the match check.
        registPw.setText(LoadingUtil.getUserPasswd(this));
        registPwc.setText(LoadingUtil.getUserPasswd(this));
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Only names a file under external storage /images and records it in path; the camera writes
     * the file itself. The name is "AQI", then the current time in the pattern yyyyMMddssSSS, then
     * ".jpg". mkdir creates only the last directory level.
     */
    public Uri savePhoto2() {
        //存储路径
        String saveDir = Environment.getExternalStorageDirectory() + "/images";
        //创建目录
        File sdir = new File(saveDir);
        if (!sdir.exists()) {
            sdir.mkdir();
        }
        //创建文件的名字
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddssSSS");//精确到毫秒
        //新建文件
        String filename = "AQI" + dateFormat.format(new Date()) + ".jpg";
        File file = new File(sdir, filename);//存放到SD卡中
        path = file.getPath(); //获取路径
        return Uri.fromFile(file);
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Log.i("info", "回到onActivityResult");
        // For the matched brand with request code 3, the result code is ignored and the upload
        // depends only on a file existing at path.
        if (Build.BRAND.contains("samsung") && requestCode == 3) {//三星手机
            File f = new File(path);
            if (f.exists()) {
                uploadAtt(path);
            }

        } else if (resultCode == RESULT_OK) {//如果成功
            switch (requestCode) {
                case 1:
                    Log.i("info", "进入switch 1");
                    if (data != null) {
                        Uri uri = data.getData();
                        // The gallery returns a content Uri, which MeadUtil turns into a file
                        // path; this local variable hides the field, so path still holds the
                        // camera file.
                        String path = getpath(uri);
                        uploadAtt(path);
                    } else {
                        Toast.makeText(this, "请选择适合的照片", Toast.LENGTH_LONG).show();
                    }
                    break;

                case 2:
                    try {
                        // The camera has already written the photo to path; the thread posts
                        // HAND_duometi so the upload starts through the handler.
                        exc(thread);
                    } catch (Exception e) {
                        Toast.makeText(this, "照片储存失败", Toast.LENGTH_LONG).show();
                    }

                    break;
            }
        }
    }


    /**
     * 上传
     */
    private void uploadAtt(String path) {

        // The upload result comes back through uploadFinished, because this activity is passed in
        // as the callback.
        UploadAsyncTask asyncTask = new UploadAsyncTask(this, WebServiceConfig.UPLOAD_URL,
                new File(path), this);
        asyncTask.execute();

    }

    @Override
    public void uploadFinished(String path, MediaReposePojo pojo, int type) {
        // Example: for local path "/x/a.jpg" and server fileName "k9.jpg", Attach_FileName is
        // taken from the path, Attach_Name becomes "k9", Attach_FileType becomes "jpg", and
        // Attach_FileSize is the local file's length as text.
        mediaRequestPojo = new MediaRequestPojo();
        Attach_Name = pojo.fileName;
        mediaRequestPojo.Attach_FileName = StringUtil.getFileName(path);
        mediaRequestPojo.Attach_FileSize = new File(path).length() + "";
        // The regex "\\." splits on literal dots, and the part before the first dot becomes the
        // attachment name.
        String[] split2 = pojo.fileName.split("\\.");

        mediaRequestPojo.Attach_Name = split2[0];
        mediaRequestPojo.Attach_Type = type + "";
        String[] split = path.split("\\.");

        // Takes the text after the last dot; a path with no dot gives the whole path.
        mediaRequestPojo.Attach_FileType = split[split.length - 1];
        Map<String, String> mMap = new HashMap<String, String>();
        if (type == 0) {
            mMap.put("zhaopian", path);
        } else if (type == 1) {
            mMap.put("shipin", path);
        }
        // Shows a scaled preview of the uploaded local file in the portrait view.
        userImage.setImageBitmap(BitmapUtil.getScaleBitmap(this, path));
    }

    public String getpath(Uri uri) {
        return MeadUtil.getPath(this, uri);
    }

    private void exc(Thread thread) {

        // Each call creates a new cached pool; the Thread object runs only as a Runnable, so its
        // run() executes on a pool thread.
        ExecutorService executors = Executors.newCachedThreadPool();
        executors.execute(thread);

    }

    private void login() {

        UserLoginRequest ur = new UserLoginRequest();
        ur.Phone = LoadingUtil.getUserPhone(PersonalCenter.this);
        // Logs in with the password field's current value, which is the value just saved.
        ur.Password = registPw.getText().toString();
        WebserviceMethod.SuiShouPai.UserLogin(handler,HAND_UserLogin,ur);
    }

}
