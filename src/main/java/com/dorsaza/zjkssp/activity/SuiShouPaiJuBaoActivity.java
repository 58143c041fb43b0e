/*
 * Runs the report-composing screen: the user enters a description, a summary and a specific
 * location, picks a district and one or more types, optionally attaches photos, and submits.
 * Submitting validates the fields in order, then uploads the photos one at a time through
 * UploadAsyncTask2. Each uploadFinished callback records that attachment's metadata and starts the
 * next upload, and after the last one submit() sends an AddShareRequest through WebserviceMethod.
 * The Handler receives the SOAP reply, reports success or failure, and on success posts
 * UpdateMyListEvent and closes the screen. The photo list, the upload index, the static capture
 * path and the selection arrays are the shared state tying these steps together.
 */
package com.dorsaza.zjkssp.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavik.common.LocalImageHelper;
import com.elsavik.common.StringUtil;
import com.elsavik.ui.LocalAlbum;
import com.google.gson.Gson;
import com.dorsaza.zhangjiakoussp.adapter.MediaGridViewAdapter;
import com.dorsaza.zhangjiakoussp.event.UpdateMyListEvent;
import com.dorsaza.zhangjiakoussp.parsesaop.ParseSoapStringResultInfo;
import com.dorsaza.zhangjiakoussp.parsesaop.StringResultInfo;
import com.dorsaza.zhangjiakoussp.report.asynctask.UploadAsyncTask;
import com.dorsaza.zhangjiakoussp.report.asynctask.UploadAsyncTask2;
import com.dorsaza.zhangjiakoussp.report.jiekou.UploadMedia;
import com.dorsaza.zhangjiakoussp.report.pojo.MediaReposePojo;
import com.dorsaza.zhangjiakoussp.report.pojo.MediaRequestPojo;
import com.dorsaza.zhangjiakoussp.serivce.LocalService;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.AddShareRequest;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.Photoset;
import com.dorsaza.zhangjiakoussp.tools.DataUtils;
import com.dorsaza.zhangjiakoussp.tools.DateHelp;
import com.dorsaza.zhangjiakoussp.tools.LoadingUtil;
import com.dorsaza.zhangjiakoussp.tools.MeadUtil;
import com.dorsaza.zhangjiakoussp.webservice.WebserviceMethod;
import com.dorsaza.zhangjiakoussp.widget.MyGridView;
import com.dorsaza.zhangjiakoussp.widget.ProgressDialogView;
import com.dorsaza.zjkssp.R;
import com.dorsaza.greenzhangjiakou.webservice.WebServiceConfig;
import com.tianditu.android.maps.MapView;
import com.tianditu.android.maps.TGeoAddress;
import com.tianditu.android.maps.TGeoDecode;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class SuiShouPaiJuBaoActivity extends BaseActivity implements
        UploadMedia, TGeoDecode.OnGeoResultListener {
    /**
     * Labels for the multi-choice type dialog; typesChose holds one flag per entry at the same
     * index, and getValues joins the checked labels.
     */
    private static final String[] types = {"水污染","大气污染","固废污染","辐射污染","其他类型"};
    /**
     * District names for the single-choice dialog; submit maps the chosen name to a code with
     * DataUtils.getCode.
     */
    private static final String[] citys = DataUtils.getCitys();
    private ImageView head_title_image;
    private Button activity_province_water_map;
    private TextView tianjiaweizhi;
    private EditText jcjl_weifashuoming;
    private EditText jcjl_gaiyao;
    private EditText jcjl_jutiweizhi;
    private ImageButton add;
    /**
     * Index last picked in the photo-source dialog, passed back as the preselected item the next
     * time that dialog opens.
     */
    private int selected;
    private int selected1;
    private int select = 0;
    /**
     * Target file of the camera or video capture, set by savePhoto2 or saveVideo before the
     * capture starts and read again in onActivityResult. The capture intent writes to
     * EXTRA_OUTPUT, so the result is found through this path. Being static, it is shared by every
     * instance of this activity.
     */
    private static String path;
    private MyGridView gridView;
    private Map<String, String> map;
    private Bitmap photodata;
    private MediaGridViewAdapter adapter;
    /**
     * Photos to attach, in upload order; each Photoset's map holds the file path under the key
     * "zhaopian".
     */
    private List<Photoset> list;
    /**
     * Index into list of the photo being uploaded; reset to 0 on each submit click and advanced in
     * uploadFinished.
     */
    private int page = 0;
    private Button submit;
    private String reportID;
    private String reportType;
    private ProgressDialogView progressDialogView;
    /**
     * Passed to the multi-choice dialog so it reopens showing the current checks.
     */
    private boolean[] typesChose = new boolean[types.length];
    private TextView quxian;
    private TextView leixing;
    /**
     * -1 means no district chosen, and as the dialog's checked item it shows nothing selected.
     */
    private int quxianchose = -1;


    private static final int HAND_duometi = 0X01;
    private static final int HAND_AddShare = 0x02;

    @SuppressLint("NewApi")
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case HAND_duometi:
                    // Uploads whatever file the static path currently names, without a photo
                    // index.
                    uploadAtt(path);
                    break;

                case HAND_AddShare:
                    if (progressDialogView != null) {
                        progressDialogView.dismiss();
                    }
                    // The message object is expected to be the SoapObject reply of AddShare.
                    StringResultInfo resultInfo = ParseSoapStringResultInfo
                            .parse((SoapObject) msg.obj);
                    if (resultInfo.OkFlag) {
                        Toast.makeText(SuiShouPaiJuBaoActivity.this,
                                "提交成功，待管理员审核通过后即可显示。", Toast.LENGTH_LONG).show();
                        // Posted before finish() so subscribers can refresh their lists of
                        // reports.
                        EventBus.getDefault().post(new UpdateMyListEvent());
                        finish();

                    } else {
                        Toast.makeText(SuiShouPaiJuBaoActivity.this,
                                "失败" + "\n" + resultInfo.ErrMsg,
                                Toast.LENGTH_LONG).show();
                    }

                    break;
                // Any other message only closes the progress dialog, so it never stays on screen.
                default:
                    if (progressDialogView != null) {
                        progressDialogView.dismiss();
                    }
                    break;
            }
        }
    };
    private int length;
    /**
     * Metadata of each uploaded attachment, in upload order; submit serializes it as AttachList,
     * and each submit click clears it so a retry does not send duplicates.
     */
    List<MediaRequestPojo> mediaRequestPojos = new ArrayList<MediaRequestPojo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and geo runs last because its
        // result writes to tianjiaweizhi, which initView binds.
        setContentView(R.layout.activity_suishoupai_jubao);
        initView();
        addListeners();
        geo();

    }

    // 初始化控件
    @SuppressWarnings("deprecation")
    private void initView() {
        ((TextView) findViewById(R.id.head_title_text)).setText("添加随手拍");
        new MapView(this, "");
        head_title_image = (ImageView) findViewById(R.id.head_title_image);
        activity_province_water_map = (Button) findViewById(R.id.activity_province_water_map);
        tianjiaweizhi = (TextView) findViewById(R.id.tianjiaweizhi);
        jcjl_weifashuoming = (EditText) findViewById(R.id.jcjl_weifashuoming);
        jcjl_gaiyao = (EditText) findViewById(R.id.jcjl_gaiyao);
        jcjl_jutiweizhi = (EditText) findViewById(R.id.jcjl_jutiweizhi);
        add = (ImageButton) findViewById(R.id.imageButton_report);
        submit = (Button) findViewById(R.id.btn_report_submit);
        gridView = (MyGridView) findViewById(R.id.gridView_report);
        list = new ArrayList<Photoset>();

        head_title_image.setVisibility(View.VISIBLE);

        head_title_image.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {
                finish();
            }
        });
        // The title-bar button is reused as the submit button.
        activity_province_water_map.setVisibility(View.VISIBLE);
        activity_province_water_map.setText("  提交  ");
        activity_province_water_map
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Checks run in a fixed order and stop at the first empty field; each
                        // field that passes has its earlier error cleared.
                        if (TextUtils.isEmpty(jcjl_weifashuoming.getText())) {
                            jcjl_weifashuoming.setError("描述不能为空！");
                        } else {
                            jcjl_weifashuoming.setError(null);

                            if (TextUtils.isEmpty(jcjl_gaiyao.getText())) {
                                jcjl_gaiyao.setError("概要不能为空！");
                            } else {
                                jcjl_gaiyao.setError(null);

                                if (TextUtils.isEmpty(jcjl_jutiweizhi.getText())) {
                                    jcjl_jutiweizhi.setError("具体不能为空！");
                                } else {
                                    jcjl_jutiweizhi.setError(null);

                                    // District and type are TextViews filled only by their
                                    // dialogs, so an error mark alone may go unnoticed and a toast
                                    // is shown too.
                                    if (TextUtils.isEmpty(quxian.getText())) {
                                        quxian.setError("区县不能为空！");
                                        Toast.makeText(SuiShouPaiJuBaoActivity.this,
                                                "区县不能为空！", Toast.LENGTH_SHORT).show();
                                    } else {
                                        quxian.setError(null);

                                        if (TextUtils.isEmpty(leixing.getText())) {
                                            leixing.setError("类型不能为空！");
                                            Toast.makeText(SuiShouPaiJuBaoActivity.this,
                                                    "类型不能为空！", Toast.LENGTH_SHORT).show();
                                        } else {
                                            leixing.setError(null);
                                            // Restarting at index 0 with an empty metadata list
                                            // keeps the indices reported by uploadFinished aligned
                                            // with list.
                                            page = 0;
                                            mediaRequestPojos.clear();
                                            if (list.size() > 0) {

                                                // Starts the upload chain with the first photo;
                                                // uploadFinished continues it and calls submit after
                                                // the last one. With no photos the report is sent at
                                                // once.
                                                uploadAttPhoto2(list.get(0)
                                                        .getmHashMap().get(
                                                                "zhaopian"), 0);
                                            } else {
                                                submit();
                                            }
                                        }
                                    }
                                }
                            }
                        }

                    }
                });

        leixing = (TextView) findViewById(R.id.jcjl_leixing);
        leixing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Each tick updates typesChose and the label, then the dialog closes, so every
                // opening changes one type.
                new AlertDialog.Builder(SuiShouPaiJuBaoActivity.this).setTitle("请选择污染类型").setMultiChoiceItems(types, typesChose, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        typesChose[which] = isChecked;
                        // For example, ticking entries 0 and 2 sets the label to types[0] and
                        // types[2] joined by a comma.
                        String values = getValues(typesChose);
                        leixing.setText(values);
                        dialog.dismiss();
                    }
                }).create().show();
            }
        });

        quxian = (TextView) findViewById(R.id.jcjl_quxian);
        quxian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                new AlertDialog.Builder(SuiShouPaiJuBaoActivity.this).setTitle("请选择所在区县").setSingleChoiceItems(citys, quxianchose, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The index is kept so the dialog reopens with it checked and submit can
                        // look the name up again.
                        quxianchose = which;
                        quxian.setText(citys[quxianchose]);
                        dialog.dismiss();
                    }
                }).create().show();
            }
        });
    }

    @SuppressLint("NewApi")
    private void addListeners() {
        tianjiaweizhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Request code 11 is handled in onActivityResult, which reads the chosen place
                // from the "weizhi" extra.
                startActivityForResult(new Intent(
                        SuiShouPaiJuBaoActivity.this,
                        PickupPlaceActivity.class), 11);
            }
        });
        add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String[] items = new String[]{"拍照", "从手机相册选择"};
                new AlertDialog.Builder(SuiShouPaiJuBaoActivity.this,R.style.MyDialog).setTitle("请选择")
                        .setSingleChoiceItems(items, selected,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        selected = which;
                                        switch (which) {
                                            case 0:
                                                // Frees any decoded bitmap held before a new capture
                                                // starts.
                                                destoryBitmap();
                                                String state = Environment
                                                        .getExternalStorageState();
                                                // The capture file is created on external storage,
                                                // so the camera is launched only when it is mounted.
                                                if (state
                                                        .equals(Environment.MEDIA_MOUNTED)) {
                                                    Intent intentPhoto = new Intent(
                                                            "android.media.action.IMAGE_CAPTURE");
                                                    // Sets the static path before launch; request code 2
                                                    // later adds that file to list.
                                                    Uri uriPhoto = savePhoto2();
                                                    intentPhoto
                                                            .putExtra(
                                                                    MediaStore.EXTRA_OUTPUT,
                                                                    uriPhoto);
                                                    startActivityForResult(
                                                            intentPhoto, 2);
                                                } else {
                                                    Toast.makeText(
                                                            SuiShouPaiJuBaoActivity.this,
                                                            "SD卡不存在", Toast.LENGTH_LONG)
                                                            .show();
                                                }

                                                break;

                                            case 1:
                                                Intent intentPic = new Intent(
                                                        SuiShouPaiJuBaoActivity.this,
                                                        LocalAlbum.class);
                                                // Request code 5 is answered through
                                                // LocalImageHelper's checked items rather than the
                                                // returned intent.
                                                startActivityForResult(intentPic,
                                                        5);

                                                break;

                                            case 999:
                                                Intent intent = new Intent();
                                                intent.setAction("android.media.action.VIDEO_CAPTURE");
                                                intent.addCategory("android.intent.category.DEFAULT");
                                                Uri uri = saveVideo();
                                                intent.putExtra(
                                                        MediaStore.EXTRA_OUTPUT,
                                                        uri);
                                                startActivityForResult(intent, 3);
                                                break;
                                        }

                                        dialog.dismiss();
                                    }
                                }).create().show();
            }
        });

    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request 3 on devices whose brand contains "samsung", the result code is ignored and
        // the upload runs only if the file at path exists.
        if (Build.BRAND.contains("samsung") && requestCode == 3) {
            File file = new File(path);
            if (!file.exists()) {
                return;
            }
            uploadAtt(path);
        } else if (requestCode == 5) { // 本地相册

            // The helper's flag marks a confirmed album selection; it is reset at once so the same
            // selection is not processed twice.
            if (LocalImageHelper.getInstance().isResultOk()) {
                LocalImageHelper.getInstance().setResultOk(false);
                List<LocalImageHelper.LocalFile> files = LocalImageHelper.getInstance()
                        .getCheckedItems();
                // The list is rebuilt from all checked items, so the album result replaces earlier
                // photos rather than adding to them.
                list.clear();
                gridView.setVisibility(View.VISIBLE);
                for (int i = 0; i < files.size(); i++) {
                    LocalImageHelper.LocalFile local = files.get(i);
                    Photoset photo = new Photoset();
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("zhaopian", local.getOriginalFileUri());
                    photo.setmHashMap(map);
                    photo.setI(i);
                    list.add(photo);
                }
                adapter = new MediaGridViewAdapter(this, list);
                gridView.setAdapter(adapter);
                if (gridView.getVisibility() == View.GONE
                        || gridView.getVisibility() == View.INVISIBLE) {
                    gridView.setVisibility(View.VISIBLE);
                }
            }

        } else if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: // 相册
                    gridView.setVisibility(View.VISIBLE);
                    if (data != null) {
                        Uri uri = data.getData();
                        String path = getpath(uri);
                        uploadAttPhoto(path);

                    } else {
                        Toast.makeText(SuiShouPaiJuBaoActivity.this, "请选择适合的照片",
                                Toast.LENGTH_LONG).show();
                    }

                    break;

                case 2: // 拍照
                    Photoset photo = new Photoset();
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("zhaopian", path);
                    photo.setmHashMap(map);
                    photo.setI(list.isEmpty() ? 0 : list.get(list.size() - 1).getI() + 1);
                    list.add(photo);

                    LocalImageHelper.LocalFile localFile = new LocalImageHelper.LocalFile();
                    localFile.setOriginalFileUri(path);

                    // Recording the capture as checked means a later album result, which rebuilds
                    // list from the checked items, keeps this photo.
                    LocalImageHelper.getInstance().getCheckedItems().add(localFile);
                    // A new adapter is set on every change instead of notifying the existing one.
                    adapter = new MediaGridViewAdapter(this, list);
                    gridView.setAdapter(adapter);

                    if (gridView.getVisibility() == View.GONE
                            || gridView.getVisibility() == View.INVISIBLE) {
                        gridView.setVisibility(View.VISIBLE);
                    }
                    break;

                case 3: // 录像
                    uploadAtt(path);
                    break;
            }
        }

        // Checked after the branches above and regardless of the result code; it acts only when
        // the "weizhi" extra is present.
        if (requestCode == 11) {
            if (data != null && data.hasExtra("weizhi")) {
                if (data.getStringExtra("weizhi").equals("")) {
                    tianjiaweizhi.setText("");
                } else {

                    // submit strips this prefix again before sending the address.
                    tianjiaweizhi.setText("位置：" + data.getStringExtra("weizhi"));
                }
            }
        }
    }

    // 上传图片接口
    private void uploadAttPhoto(String path) {
        // Uploads one file with the extra flag set; the task reports back through this activity's
        // UploadMedia callback.
        android.util.Log.e("uploadAttPhoto视频或拍照地址:", path != null ? path : "null");
        UploadAsyncTask asyncTask = new UploadAsyncTask(this,
                WebServiceConfig.server("http://203.0.113.1:8001/ZJKSuiShouPai/Attachment/FileUp.ashx"),
                new File(path), this, true);
        asyncTask.execute();
    }

    // 上传图片接口
    private void uploadAttPhoto2(String path, int page) {
        android.util.Log.e("uploadAttPhoto视频或拍照地址:", path != null ? path : "null");
        // Same upload as uploadAttPhoto, but the photo index is passed along with the file.
        UploadAsyncTask2 asyncTask = new UploadAsyncTask2(this,
                WebServiceConfig.server("http://203.0.113.1:8001/ZJKSuiShouPai/Attachment/FileUp.ashx"),
                new File(path), this, true, page);
        asyncTask.execute();
    }

    public String getpath(Uri uri) {
        return MeadUtil.getPath(SuiShouPaiJuBaoActivity.this, uri);
    }

    // 注销图片
    private void destoryBitmap() {
        if (photodata != null && !photodata.isRecycled()) {
            photodata.recycle();
            photodata = null;
        }
    }

    // 保存图片接口
    public Uri savePhoto2() {
        // mkdir creates only the last directory level; the file itself is written later by the
        // camera app.
        String saveDir = Environment.getExternalStorageDirectory() + "/images";
        File sdir = new File(saveDir);
        if (!sdir.exists()) {
            sdir.mkdir();
        }
        // The name holds the date, then seconds and milliseconds, so 13 digits sit between "AQI"
        // and ".jpg".
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddssSSS");
        String filename = "AQI" + dateFormat.format(new Date()) + ".jpg";
        File file = new File(sdir, filename);
        path = file.getPath();
        android.util.Log.e("savePhoto2视频或拍照地址:", path != null ? path : "null");
        return Uri.fromFile(file);

    }

    // 保存视频接口
    public Uri saveVideo() {
        // Same naming as savePhoto2, but in a "videos" directory with an ".mp4" suffix, and it
        // also sets the static path.
        String saveDir = Environment.getExternalStorageDirectory() + "/videos";
        File sdir = new File(saveDir);
        if (!sdir.exists()) {
            sdir.mkdir();
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddssSSS");
        String filename = "AQI" + dateFormat.format(new Date()) + ".mp4";
        File file = new File(sdir, filename);
        path = file.getPath();
        return Uri.fromFile(file);

    }

    @Override
    public void onConfigurationChanged(Configuration config) {

        // Only delegates; handling is left entirely to the superclass.
        super.onConfigurationChanged(config);
    }

    private void submit() {
        // Dismissed by the handler when the AddShare reply arrives.
        progressDialogView = new ProgressDialogView(this, "正在提交,请稍候...");
        progressDialogView.show();

        AddShareRequest request = new AddShareRequest();
        // Html.toHtml turns the styled text into HTML, then every tag not starting with br or img
        // is removed. For example, "<p dir=ltr>a<br>b</p>" becomes "a<br>b"; closing tags start
        // with "/" and are removed too.
        request.Content = Html.toHtml(jcjl_weifashuoming.getText()).replaceAll("<(?!br|img)[^>]+>", "").trim();
        request.CreatePhone = LoadingUtil.getUserPhone(this);
        // The date and time separated by a space become separated by "T".
        request.CreateTime = DateHelp.getCurrentTime().replace(" ", "T");
        request.Title = "";
        // Microdegree coordinates are divided by one million, so 40800000 becomes 40.8.
        request.Lat = LocalService.getMyGeoPoint().getLatitudeE6() / 1E6 + "";

        request.Lon = LocalService.getMyGeoPoint().getLongitudeE6() / 1E6 + "";

        // Removes the label prefix added in onActivityResult; a city name set by reverse geocoding
        // has no prefix and is sent unchanged.
        request.ShareAddress = tianjiaweizhi.getText().toString().replaceFirst("^位置：", "");
        request.ReportContent = jcjl_gaiyao.getText().toString();
        request.PollutionAddress = jcjl_jutiweizhi.getText().toString();

        Gson gson = new Gson();
        // Gson writes an empty list as "[]", which is what a report without photos sends.
        request.AttachList = gson.toJson(mediaRequestPojos);
        request.PollutionType = getValues(typesChose);
        // quxianchose is not -1 here, since validation requires the district text and only the
        // district dialog sets it.
        request.PollutionSiteID = DataUtils.getCode(citys[quxianchose]);

        Log.i("info", "新增分享");
        Log.i("info", "request.Content:" + request.Content);
        Log.i("info", "request.CreateName:"
                + LoadingUtil.getUserPhone(this));
        Log.i("info", "request.CreatePhone:" + request.CreatePhone);
        Log.i("info", "request.CreateTime:" + request.CreateTime);
        Log.i("info", "request.Title:" + request.Title);
        Log.i("info", "request.Lat:" + request.Lat);
        Log.i("info", "request.Lon:" + request.Lon);
        Log.i("info", "request.AttachList:" + request.AttachList);
        // The call returns its reply through handler with HAND_AddShare as the message code.
        WebserviceMethod.SuiShouPai
                .AddShare(handler, HAND_AddShare, request);

    }

    @Override
    public void uploadFinished(
            String path, MediaReposePojo pojo, int type) {

        // Builds one attachment record from the local path and the server reply, then decides
        // whether to upload another photo or submit.
        MediaRequestPojo mediaRequestPojo = new MediaRequestPojo();
        mediaRequestPojo.Attach_FileName = StringUtil.getFileName(path);

        // File.length gives the size in bytes, and 0 if the file does not exist.
        mediaRequestPojo.Attach_FileSize = new File(path).length() + "";

        // Keeps the server's file name up to its first dot, so "abc.def.jpg" becomes "abc".
        mediaRequestPojo.Attach_Name =
                pojo.fileName.split("\\.")[0];
        mediaRequestPojo.Attach_Type = "0";

        String[] split = path.split("\\.");
        // The text after the local path's last dot is the type, so "/images/AQI1.jpg" gives "jpg".
        mediaRequestPojo.Attach_FileType = split[split.length - 1];
        mediaRequestPojos.add(mediaRequestPojo);
        // type is the index of the uploaded photo; submit after the last one, otherwise upload the next
        if (type == list.size() - 1) {
            submit();
        } else if (type <= list.size() - 1) {
            page++;
            uploadAttPhoto2(list.get(page).getmHashMap().get("zhaopian"),
                    page);
        }
    }

    // 上传音频视频相片接口
    private void uploadAtt(String path) {
        // Uploads without the flag or a photo index used by the photo uploads.
        UploadAsyncTask asyncTask = new UploadAsyncTask(this,
                WebServiceConfig.server("http://203.0.113.1:8001/ZJKSuiShouPai/Attachment/FileUp.ashx"),
                new File(path), this);
        asyncTask.execute();
    }

    private void geo() {
        // This activity is the geocoder's listener, so the result arrives in onGeoDecodeResult.
        TGeoDecode geocoder = new TGeoDecode(this);
        System.out.println("定位信息：" + LocalService.getMyGeoPoint());
        geocoder.search(LocalService.getMyGeoPoint());
    }

    @Override
    public void onGeoDecodeResult(TGeoAddress addr, int error) {
        // A nonzero error is only logged, and the location label keeps its current text.
        if (error != 0) {
            Log.e("", "获取地址失败！");
        } else {
            // Shows only the city of the current point; the user can replace it through
            // PickupPlaceActivity.
            tianjiaweizhi.setText(addr.getCity());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // LocalImageHelper is reached through getInstance, so its checked items are cleared here
        // to keep one report's photos from carrying into the next.
        LocalImageHelper.getInstance().getCheckedItems().clear();
    }

    /**
     * Joins the checked labels in array order, with a comma before every label but the first. With
     * nothing checked it returns "", which validation treats as an empty type.
     */
    private static String getValues(boolean[] typesChose) {
        StringBuilder value = new StringBuilder();
        boolean flag = true;
        for (int i = 0; i < types.length; i++) {
            if (typesChose[i]) {
                if (flag) {
                    flag = false;
                } else {
                    value.append(",");
                }
                value.append(types[i]);
            }
        }
        return value.toString();
    }

}
