/*
 * Collects a public report, either real-name or anonymous as set by the "report" intent extra,
 * uploads photo or video attachments and submits the report to a SOAP web service; it also looks
 * up a report's progress by its query code. Attachments pass from the camera or gallery result
 * through onActivityResult to UploadAsyncTask, whose callback uploadFinished records a
 * MediaRequestPojo and a Photoset thumbnail that share an index. reportSubmit then serialises into
 * JSON the attachments whose thumbnails are still in list, and posts the request. Both web calls
 * answer through handler, where HAND_Submit and HAND_ReportQuery pick the branch. The path field
 * carries the capture file name from savePhoto2 or saveVideo to the result callback.
 */
package com.dorsaza.greenzhangjiakou.report.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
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
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.activity.BaseActivity;
import com.dorsaza.greenzhangjiakou.parsesaop.ParseSoapStringResultInfo;
import com.dorsaza.greenzhangjiakou.parsesaop.StringResultInfo;
import com.dorsaza.greenzhangjiakou.report.entity.ReportQueryRequest;
import com.dorsaza.greenzhangjiakou.report.entity.ReportSubmitRequest;
import com.dorsaza.greenzhangjiakou.report.webservice.Commons;
import com.dorsaza.greenzhangjiakou.report.webservice.WebserviceMethod;
import com.dorsaza.greenzhangjiakou.widget.ProgressDialogView;
import com.dorsaza.zhangjiakoussp.adapter.MediaGridViewAdapter;
import com.dorsaza.zhangjiakoussp.report.asynctask.UploadAsyncTask;
import com.dorsaza.zhangjiakoussp.report.jiekou.UploadMedia;
import com.dorsaza.zhangjiakoussp.report.pojo.MediaReposePojo;
import com.dorsaza.zhangjiakoussp.report.pojo.MediaRequestPojo;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.Photoset;
import com.dorsaza.zhangjiakoussp.tools.MeadUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * 公众参与
 * 
 * @fuction 1.可以进行实名与匿名举报，实名举报需要详细的个人信息；
 * 
 *          2.可以选择拍照和相册图片以及选择地区；
 *          3.以及在填写时可以进行ID查询举报的处理进度。
 */
public class ReportActivity extends BaseActivity implements UploadMedia {
    private GridView gridView;

    private Button select, submit;
    private ImageButton add;
    private EditText name, department, email, phone;
    private TextView starName, starDepart, starPhone, starAddress, starPostcode;// 各*
    private EditText address, postcode, title, place, content, et_reportID;

    /**
     * Indices of the last choice in the source and place dialogs. They are passed back as the
     * checked item, so each dialog reopens with the previous choice; both start at 0.
     */
    private int selectedSource, selectedPlace;

    /**
     * File path of the pending camera or video capture, set by savePhoto2 or saveVideo before the
     * capture app starts and read in onActivityResult.
     */
    private String path;
    private Bitmap photodata;
    /**
     * Backs gridView through MediaGridViewAdapter; emptied after a successful submit is confirmed.
     */
    private List<Photoset> list;
    private MediaGridViewAdapter adapter;

    /**
     * "实名举报" or "匿名举报" as sent by ReportFragment; initView and the submit check both read it, so
     * it must be set before either runs.
     */
    private String reportType;

    /**
     * Replaced on every submit or query; handler dismisses whichever dialog is current when a
     * reply arrives.
     */
    private ProgressDialogView progressDialogView;

    /**
     * Message.what codes that route web service replies to the matching branch of handler.
     */
    private final static int HAND_Submit = 2;
    private final static int HAND_ReportQuery = 3; // 举报进度查询

    private String reportID;

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // Must be read before initView, which uses it to hide the real-name sections.
        reportType = this.getIntent().getStringExtra("report");
        if (savedInstanceState != null) {
            // Restores the capture path when the activity is recreated, so onActivityResult can
            // still find the file the capture app wrote.
            path = savedInstanceState.getString("path");
        }

        // 1.view
        initView();
        // 2.addListener
        addListeners();
    }

    /**
     * Binds the views. For the anonymous type it also sets the title and hides the six layout
     * sections; the real-name fields stay bound but empty, and reportSubmit replaces their empty
     * text with blanks.
     */
    private void initView() {
        name = (EditText) findViewById(R.id.et_report_name);
        department = (EditText) findViewById(R.id.et_report_department);
        phone = (EditText) findViewById(R.id.et_report_phone);
        email = (EditText) findViewById(R.id.et_report_email);
        address = (EditText) findViewById(R.id.et_report_address);
        postcode = (EditText) findViewById(R.id.et_report_postcode);
        title = (EditText) findViewById(R.id.et_report_titlename);
        content = (EditText) findViewById(R.id.et_report_content);
        et_reportID = (EditText) findViewById(R.id.et_reportid_report);

        select = (Button) findViewById(R.id.btn_select_report);
        submit = (Button) findViewById(R.id.btn_report_submit);
        add = (ImageButton) findViewById(R.id.imageButton_report);

        starName = (TextView) findViewById(R.id.starName);
        starDepart = (TextView) findViewById(R.id.starDep);
        starPhone = (TextView) findViewById(R.id.starPhone);
        starAddress = (TextView) findViewById(R.id.starAddress);
        starPostcode = (TextView) findViewById(R.id.starPostcode);

        gridView = (GridView) findViewById(R.id.gridView_report);
        place = (EditText) findViewById(R.id.tv_report_selectplace);
        phone.setText("");
        list = new ArrayList<Photoset>();
        if (reportType.equals("匿名举报")) {
            ((TextView) findViewById(R.id.tv_report_title)).setText("匿名举报");

            findViewById(R.id.activity_report_layout_1).setVisibility(View.GONE);
            findViewById(R.id.activity_report_layout_2).setVisibility(View.GONE);
            findViewById(R.id.activity_report_layout_3).setVisibility(View.GONE);
            findViewById(R.id.activity_report_layout_4).setVisibility(View.GONE);
            findViewById(R.id.activity_report_layout_5).setVisibility(View.GONE);
            findViewById(R.id.activity_report_layout_6).setVisibility(View.GONE);
        }

    }

    @SuppressLint("NewApi")
    private void addListeners() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Anonymous reports need only title, place and content; real-name reports also
                // need all six personal fields. Any empty field shows a toast and returns before
                // reportSubmit, so no request or progress dialog starts.
                if (reportType.endsWith("匿名举报")) {
                    if (title.getText().toString().isEmpty() || place.getText().toString().isEmpty()
                        || content.getText().toString().isEmpty()) {
                        Toast.makeText(ReportActivity.this, "带'*'的内容为必填项,请检查后再提交", Toast.LENGTH_LONG).show();
                        return;
                    }
                } else {
                    if (name.getText().toString().isEmpty() || department.getText().toString().isEmpty()
                        || phone.getText().toString().isEmpty() || email.getText().toString().isEmpty()
                        || address.getText().toString().isEmpty() || postcode.getText().toString().isEmpty()
                        || title.getText().toString().isEmpty() || place.getText().toString().isEmpty()
                        || content.getText().toString().isEmpty()) {
                        Toast.makeText(ReportActivity.this, "带'*'的内容为必填项,请检查后再提交", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                reportSubmit();
            }
        });
        add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The chosen index is the switch value below: 0 takes a photo, 1 picks from the
                // gallery.
                final String[] choices = { "拍照", "从手机相册选择" };
                new AlertDialog.Builder(ReportActivity.this, R.style.MyDialog).setTitle("请选择")
                    .setSingleChoiceItems(choices, selectedSource, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Stored so the dialog opens with this choice checked next time.
                            selectedSource = which;
                            switch (which) {
                            case 999:
                                Intent intent = new Intent();
                                // 调用系统录像Action
                                intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
                                // 类似Category分类，默认
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                Uri uri = saveVideo();
                                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                startActivityForResult(intent, 3);// 开启录像程序
                                break;
                            case 0:
                                // Releases any held bitmap before a new photo is taken.
                                destroyBitmap();
                                // The camera writes to a file under external storage, so capture
                                // starts only when storage is mounted; otherwise only a toast is
                                // shown.
                                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                    // 拍照
                                    Intent intentPhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                                    // Also sets the path field to the new file's path, which
                                    // onActivityResult case 2 uploads.
                                    Uri uriPhoto = savePhoto2();

                                    intentPhoto.putExtra(MediaStore.EXTRA_OUTPUT, uriPhoto);
                                    // Request code 2 routes the result to the camera branch of
                                    // onActivityResult.
                                    startActivityForResult(intentPhoto, 2);
                                } else {
                                    Toast.makeText(ReportActivity.this, "SD卡不存在", Toast.LENGTH_LONG).show();
                                }
                                break;
                            case 1:
                                // 选择图片
                                Intent intentPic = new Intent(Intent.ACTION_GET_CONTENT);
                                intentPic.setType("image/*");
                                // Request code 1: the result carries a content Uri that getPath
                                // turns into a file path.
                                startActivityForResult(intentPic, 1);
                                break;
                            }

                            // Dismissed after any choice, whether or not an activity was started.
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
            }
        });
        place.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(ReportActivity.this, R.style.MyDialog).setTitle("请选择")
                    .setSingleChoiceItems(Commons.places2, selectedPlace, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            selectedPlace = which;
                            place.setText(Commons.places2[which]);
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
            }
        });
        select.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new progress dialog for each query. The ID is sent as typed, even when it is
                // empty.
                progressDialogView = new ProgressDialogView(ReportActivity.this);
                progressDialogView.show();
                String queryCode = et_reportID.getText().toString();

                ReportQueryRequest request = new ReportQueryRequest();
                request.Report_ID = queryCode;

                // 调用进度查询webService
                WebserviceMethod.ReportQuery(handler, HAND_ReportQuery, request);
            }

        });
    }

    private Map<String, String> map;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // On Samsung devices, request code 3 ignores resultCode and uploads whenever the file at
        // path exists; in every other case the result must be RESULT_OK.
        if (Build.BRAND.contains("samsung") && requestCode == 3) {
            File f = new File(path);
            if (f.exists()) {
                uploadAtt(path);
            }
        } else {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                case 3:
                    uploadAtt(path);
                    break;
                case 1:
                    // The grid is shown before the upload finishes; uploadFinished shows it again.
                    gridView.setVisibility(View.VISIBLE);
                    if (data != null) {
                        Uri uri = data.getData();
                        // This local path shadows the field, so the pending capture path is left
                        // as it was.
                        String path = getPath(uri);
                        uploadAttPhoto(path);
                    } else {
                        // A null Intent means no image was returned.
                        Toast.makeText(this, "请选择适合的照片", Toast.LENGTH_LONG).show();
                    }
                    break;
                case 2:
                    try {
                        // Uses the path field set by savePhoto2 before the camera started (kept
                        // across a recreation by onSaveInstanceState). The camera writes to that
                        // file and returns no data.
                        uploadAttPhoto(path);
                    } catch (Exception e) {
                        // Shown if uploadAttPhoto throws, for example when path is null and new
                        // File rejects it.
                        Toast.makeText(this, "照片储存失败", Toast.LENGTH_LONG).show();
                    }

                    break;
                }
            }
        }

    }

    private void uploadAttPhoto(String path) {
        // Differs from uploadAtt only in the trailing true argument; both pass this activity as
        // the UploadMedia callback that receives uploadFinished.
        UploadAsyncTask asyncTask = new UploadAsyncTask(this, Commons.UPLOAD_URL, new File(path), this, true);
        asyncTask.execute();
    }

    public String getPath(Uri uri) {
        // Delegates to MeadUtil to turn a gallery Uri into a file path for upload.
        return MeadUtil.getPath(this, uri);
    }

    private void destroyBitmap() {
        // The isRecycled check stops recycle from running twice; the field is cleared only after
        // recycling.
        if (photodata != null && !photodata.isRecycled()) {
            photodata.recycle();
            photodata = null;
        }
    }

    /**
     * 暂时保存图片
     * 
     * @return 照片的Uri
     */

    public Uri savePhoto2() {

        // Creates the images folder in the external storage root if it is absent; mkdir creates
        // only that last level.
        String saveDir = Environment.getExternalStorageDirectory() + "/images";
        File sdir = new File(saveDir);
        if (!sdir.exists()) {
            sdir.mkdir();
        }
        // The name is AQI followed by year, month, day, seconds and milliseconds; hours and
        // minutes are not part of it.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddssSSS");
        String filename = "AQI" + format.format(new Date()) + ".jpg";

        // 照片的文件对象
        File file = new File(sdir, filename);
        // Overwrites any earlier pending path, so only the latest capture can be uploaded from
        // onActivityResult.
        path = file.getPath();
        // 获得照片的URL
        return Uri.fromFile(file);
    }

    /**
     * Same scheme as savePhoto2, but under /videos with an .mp4 name; it also sets path, which
     * request code 3 uploads.
     */
    public Uri saveVideo() {
        String saveDir = Environment.getExternalStorageDirectory() + "/videos";
        File sdir = new File(saveDir);
        if (!sdir.exists()) {
            sdir.mkdir();
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddssSSS");
        String filename = "AQI" + format.format(new Date()) + ".mp4";

        // 视频的文件对象
        File file = new File(sdir, filename);
        path = file.getPath();
        // 获得视频的URL
        return Uri.fromFile(file);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Kept for onActivityResult: the system may recreate this activity while the camera or
        // recorder writes to path.
        outState.putString("path", path);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    /**
     * Created with the activity on the main thread and bound to its Looper, so the dialogs and
     * view updates below run on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case HAND_Submit:
                if (progressDialogView != null) {
                    progressDialogView.dismiss();
                }
                // msg.obj is cast to SoapObject and parsed into OkFlag, Data and ErrMsg; both
                // branches read the reply this way.
                StringResultInfo info = ParseSoapStringResultInfo.parse((SoapObject) msg.obj);
                if (info.OkFlag) {
                    // On success Data is the query code the user later types into et_reportID to
                    // look up progress.
                    reportID = info.Data;
                    new AlertDialog.Builder(ReportActivity.this, R.style.MyDialog).setTitle("提示")
                        .setMessage("您所提交的举报内容的查询码为:" + reportID + "。请牢记此信息，以便于查询举报进度。")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                // The form is cleared only when the user confirms the dialog, and
                                // phone is not cleared. mediaRequestPojos keeps its entries, but
                                // once list is empty the next submit sends only attachments added
                                // by later uploads.
                                name.setText("");
                                department.setText("");
                                email.setText("");
                                address.setText("");
                                postcode.setText("");
                                title.setText("");
                                place.setText("");
                                content.setText("");
                                // adapter stays null until the first upload, so with no
                                // attachments this block is skipped.
                                if (adapter != null && list != null) {
                                    list.clear();
                                    adapter.notifyDataSetChanged();
                                    if (gridView.getVisibility() == View.VISIBLE) {
                                        gridView.setVisibility(View.GONE);
                                    }
                                }

                            }
                        })
                        .create()
                        .show();
                } else {
                    Toast.makeText(ReportActivity.this, "提交失败!\n" + info.ErrMsg, Toast.LENGTH_LONG).show();
                }
                break;
            case HAND_ReportQuery:
                if (progressDialogView != null) {
                    progressDialogView.dismiss();
                }
                StringResultInfo infoQuery = ParseSoapStringResultInfo.parse((SoapObject) msg.obj);
                // When OkFlag is false, only the progress dialog is dismissed and nothing is
                // shown.
                if (infoQuery.OkFlag) {
                    String queryResult = infoQuery.Data;

                    new AlertDialog.Builder(ReportActivity.this, R.style.MyDialog).setTitle("查询结果")
                        .setMessage("".equals(queryResult) ? "您所查询的内容暂无数据或正在审核中。" : queryResult)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
                }
                break;
            }
        }
    };

    /**
     * Builds the request from the form and sends it; the reply reaches handler as HAND_Submit.
     */
    private void reportSubmit() {
        progressDialogView = new ProgressDialogView(this);
        progressDialogView.show();

        ReportSubmitRequest request = new ReportSubmitRequest();
        // Empty personal fields become two spaces (email one space), so anonymous reports send
        // blanks instead of empty strings.
        request.Name = name.getText().toString().equals("") ? "  " : name.getText().toString();
        request.Department = department.getText().toString().equals("") ? "  " : department.getText().toString();
        request.Phone = phone.getText().toString().equals("") ? "  " : phone.getText().toString();
        request.Email = email.getText().toString().equals("") ? " " : email.getText().toString();
        request.Address = address.getText().toString().equals("") ? "  " : address.getText().toString();
        request.PostCode = postcode.getText().toString().equals("") ? "  " : postcode.getText().toString();
        request.Title = title.getText().toString();
        request.Place = place.getText().toString();
        request.Content = content.getText().toString();
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE); // 取得相关系统服务
        // getLine1Number can return null, depending on the SIM; null is replaced by two spaces.
        String ceaterPhone = tm.getLine1Number();

        request.CeaterPhone = (ceaterPhone == null) ? "  " : ceaterPhone;
        Gson gson = new Gson();
        // Only the attachments whose thumbnails are still shown: a Photoset's i is the index of its
        // MediaRequestPojo. No attachment serialises as "[]".
        List<MediaRequestPojo> attachments = new ArrayList<MediaRequestPojo>();
        for (Photoset photo : list) {
            // Example: three uploads give indices 0, 1 and 2. If the thumbnail with index 1 was
            // deleted, list holds 0 and 2, and the JSON array has those two pojos in list order.
            attachments.add(mediaRequestPojos.get(photo.getI()));
        }
        request.AttachList = gson.toJson(attachments);// 转化为json串
        Log.i("info", "举报attlist:" + request.AttachList);

        WebserviceMethod.ReportSubmit(handler, HAND_Submit, request);

    }

    /**
     * Filled by uploadFinished. A submit sends those whose thumbnails are still in list.
     */
    List<MediaRequestPojo> mediaRequestPojos = new ArrayList<MediaRequestPojo>();

    @Override
    public void uploadFinished(String path, MediaReposePojo pojo, int type) {
        gridView.setVisibility(View.VISIBLE);

        MediaRequestPojo mediaRequestPojo = new MediaRequestPojo();
        // Local file name, and size in bytes as text; length() gives 0 if the file is absent.
        mediaRequestPojo.Attach_FileName = new File(path).getName();
        mediaRequestPojo.Attach_FileSize = new File(path).length() + "";

        // Attach_Name keeps the server file name up to its first dot: for a.b.jpg it is a.
        String[] serverNameParts = pojo.fileName.split("\\.");
        mediaRequestPojo.Attach_Name = serverNameParts[0];
        mediaRequestPojo.Attach_Type = type + "";

        // Attach_FileType is the text after the last dot of the local path: /images/AQI1.jpg gives
        // jpg, and a path with no dot gives the whole path.
        String[] pathParts = path.split("\\.");

        mediaRequestPojo.Attach_FileType = pathParts[pathParts.length - 1];

        mediaRequestPojos.add(mediaRequestPojo);

        // 添加照片
        HashMap<String, String> map = new HashMap<String, String>();
        Photoset photo = new Photoset();
        // Type 0 stores the path under zhaopian and type 1 under shipin; any other type leaves the
        // map empty.
        if (type == 0) {
            map.put("zhaopian", path);
        } else if (type == 1) {
            map.put("shipin", path);
        }
        photo.setmHashMap(map);
        // The index of its MediaRequestPojo: unique, so the delete button removes this thumbnail.
        photo.setI(mediaRequestPojos.size() - 1);
        list.add(photo);

        // A new adapter is built on each upload; the submit-success dialog reads this field to
        // clear the grid.
        adapter = new MediaGridViewAdapter(this, list);
        gridView.setAdapter(adapter);
        if (gridView.getVisibility() == View.GONE || gridView.getVisibility() == View.INVISIBLE) {
            gridView.setVisibility(View.VISIBLE);
        }
    }

    private void uploadAtt(String path) {

        // Used for videos: unlike uploadAttPhoto it leaves out the trailing true argument.
        UploadAsyncTask asyncTask = new UploadAsyncTask(this, Commons.UPLOAD_URL, new File(path), this);
        asyncTask.execute();
    }

}
