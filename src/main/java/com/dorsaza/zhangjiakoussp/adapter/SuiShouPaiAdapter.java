/*
 * Binds a list of ShareListResponse posts to list rows and handles the web-service replies for
 * them. Each row shows the author's avatar and name, a relative time, an optional location, praise
 * and review counts, HTML content, and a three-column RecyclerView of attachment images fed by
 * that row's own GalleryAdapter. Tapping the praise count shows the progress dialog and sends
 * UpdatePraiseCount with this adapter's handler, the HAND_DianZan code and the row position. The
 * handler then closes the dialog, parses the SOAP reply, increments the stored count and posts an
 * UpdateEvent. The handler's HAND_ShanChuFenXian case removes the item at msg.arg1, so an index
 * carried in a message must still match the list when the reply arrives.
 */
package com.dorsaza.zhangjiakoussp.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavik.common.StringUtil;
import com.dorsaza.zhangjiakoussp.app.App;
import com.dorsaza.zhangjiakoussp.event.UpdateEvent;
import com.dorsaza.zhangjiakoussp.parsesaop.ParseSoapStringResultInfo;
import com.dorsaza.zhangjiakoussp.parsesaop.StringResultInfo;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.ShareListResponse;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.UpdatePraiseCountRequest;
import com.dorsaza.zhangjiakoussp.tools.DataUtils;
import com.dorsaza.zhangjiakoussp.tools.DateHelp;
import com.dorsaza.zhangjiakoussp.tools.LoadingUtil;
import com.dorsaza.zhangjiakoussp.webservice.WebserviceMethod;
import com.dorsaza.zhangjiakoussp.widget.FormerCircleImageView;
import com.dorsaza.zhangjiakoussp.widget.ProgressDialogView;
import com.dorsaza.zjkssp.R;
import com.dorsaza.zjkssp.activity.SuiSHouPaiJuBaoXiangQingActivity;
import com.dorsaza.zjkssp.activity.SuiShouPaiMap;
import com.dorsaza.zhangjiakoussp.webservice.WebServiceConfig;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class SuiShouPaiAdapter extends BaseAdapter {
    private static ImageSize imageSize60;
    private ImageSize imageSize40;
    private Context context;
    /**
     * Built once in the constructor and shared by every row's GalleryAdapter; it falls back to the
     * no_img drawable when a load fails or the URI is empty.
     */
    private DisplayImageOptions displayImageOptions;
    /**
     * Held by reference, not copied; getView and the handler index into it, and the delete reply
     * removes entries from it.
     */
    private List<ShareListResponse> list;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Shown when a praise request is sent and dismissed when the HAND_DianZan reply is handled.
     */
    private ProgressDialogView progressDialogView;

    public SuiShouPaiAdapter(Context context, List<ShareListResponse> list) {
        this.progressDialogView = new ProgressDialogView(context,
                "请稍候...");
        this.context = context;
        this.list = list;
        this.displayImageOptions = App.getDisplayImageOptions()
                .showImageOnFail(R.drawable.no_img)
                .showImageForEmptyUri(R.drawable.no_img).build();
    }

    public int getCount() {
        // A null list counts as zero rows.
        return this.list != null ? this.list.size() : 0;
    }

    public Object getItem(int position) {
        return this.list.get(position);
    }

    public long getItemId(int position) {
        // The id is the position itself, so ids shift after an item is removed.
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view;
        // A new row is inflated and its views cached in a ViewHolder stored as the tag; a recycled
        // row reuses that holder, so everything below must reset each view for the current item.
        if (convertView == null) {
            view = LayoutInflater.from(this.context).inflate(
                    R.layout.adapter_suishoupai, null);
            viewHolder = new ViewHolder();
            viewHolder.tianjiaweizhi = (TextView) view
                    .findViewById(R.id.tianjiaweizhi);
            viewHolder.public_flat_adpter_user_image = (FormerCircleImageView) view
                    .findViewById(R.id.public_flat_adpter_user_image);
            viewHolder.public_flat_adpter_nicheng = (TextView) view
                    .findViewById(R.id.public_flat_adpter_nicheng);
            viewHolder.public_flat_adpter_time = (TextView) view
                    .findViewById(R.id.public_flat_adpter_time);
            viewHolder.public_flat_adpter_up = (TextView) view
                    .findViewById(R.id.public_flat_adpter_up);
            viewHolder.public_flat_adpter_pinglun = (TextView) view
                    .findViewById(R.id.public_flat_adpter_pinglun);
            viewHolder.public_flat_adpter_tianqi = (TextView) view
                    .findViewById(R.id.public_flat_adpter_tianqi);
            viewHolder.public_flat_adpter_miaoshu = (TextView) view
                    .findViewById(R.id.public_flat_adpter_miaoshu);
            viewHolder.recyclerView = (RecyclerView) view
                    .findViewById(R.id.recycler_view);
            // Three columns, laid out vertically.
            viewHolder.recyclerView
                    .setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
            // The GalleryAdapter gets the holder's own list instance, so later clear/addAll on
            // viewHolder.list plus notifyDataSetChanged swaps the images without building a new
            // adapter.
            GalleryAdapter galleryAdapter = new GalleryAdapter(
                    SuiShouPaiAdapter.this.context, viewHolder.list,
                    SuiShouPaiAdapter.this.imageLoader,
                    SuiShouPaiAdapter.this.displayImageOptions);
            viewHolder.recyclerView.setAdapter(galleryAdapter);
            viewHolder.galleryAdapter = galleryAdapter;
            viewHolder.yichuli = (TextView) view.findViewById(R.id.yichuli); // 已处理
            viewHolder.jiangli = (TextView) view.findViewById(R.id.jiangli); // 奖励
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches set both views, because a recycled row would otherwise keep the previous
        // item's state; INVISIBLE keeps their space in the layout.
        if (list.get(position).AuditStateName != null
                && list.get(position).AuditStateName.equals("通过")) {
            viewHolder.yichuli.setVisibility(View.VISIBLE);
            viewHolder.jiangli.setVisibility(View.VISIBLE);
        } else {
            viewHolder.yichuli.setVisibility(View.INVISIBLE);
            viewHolder.jiangli.setVisibility(View.INVISIBLE);
        }
        // The reward text is set even when the view is hidden, using StringUtil.changeNumberType
        // with 0 and the yuan unit appended.
        viewHolder.jiangli.setText(StringUtil.changeNumberType(list.get(position).AuditBouns, 0) + "元");
        // The site ID is turned into a city name by DataUtils before being shown with the
        // pollution type.
        viewHolder.public_flat_adpter_miaoshu.setText("污染地区："+DataUtils.getCityName(list.get(position).PollutionSiteID)+"   污染类别："+list.get(position).PollutionType);
        // The avatar URL is the IMAGE_URL base plus HeadPortrait, loaded with the loader's default
        // options rather than displayImageOptions.
        ImageLoader.getInstance().displayImage(
                WebServiceConfig.IMAGE_URL + list.get(position).HeadPortrait,
                viewHolder.public_flat_adpter_user_image);
        viewHolder.public_flat_adpter_nicheng
                .setText(this.list.get(position).CreateName);
        // AttachList is turned into full image URLs using IMAGE_URL as the base.
        List<String> urlList = StringUtil.getUrlList(
                this.list.get(position).AttachList,
                WebServiceConfig.IMAGE_URL);
        // With no attachments the gallery is GONE, so it takes no space; its list keeps the old
        // URLs but is not shown.
        if (urlList.size() != 0) {
            viewHolder.recyclerView.setVisibility(View.VISIBLE);
            viewHolder.list.clear();
            viewHolder.list.addAll(urlList);
            viewHolder.galleryAdapter.notifyDataSetChanged();
        } else {
            viewHolder.recyclerView.setVisibility(View.GONE);
        }
        // CreateTime is shown as a relative "time ago" text by DateHelp.getLongAgo.
        viewHolder.public_flat_adpter_time.setText(DateHelp
                .getLongAgo(this.list.get(position).CreateTime));
        // An empty address hides the location view entirely, so it cannot be tapped to open the
        // map.
        if (list.get(position).ShareAddress.equals("")) {
            viewHolder.tianjiaweizhi.setVisibility(View.GONE);
        } else {
            viewHolder.tianjiaweizhi.setVisibility(View.VISIBLE);
            viewHolder.tianjiaweizhi.setText(list.get(position).ShareAddress);
        }
        // PraiseCount and ReviewCount are strings, so the CharSequence overload of setText is
        // used, not a resource id.
        viewHolder.public_flat_adpter_up
                .setText(this.list.get(position).PraiseCount);
        viewHolder.public_flat_adpter_pinglun
                .setText(this.list.get(position).ReviewCount);
        // Content is parsed as HTML so its markup renders as styled text.
        viewHolder.public_flat_adpter_tianqi.setText(Html
                .fromHtml(this.list.get(position).Content));
        // Listeners are reinstalled on every bind so the captured position matches the item now
        // shown in a recycled row.
        viewHolder.public_flat_adpter_up.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The request is only sent when LoadingUtil.isLoading returns true for this
                // context; otherwise the tap does nothing.
                if (LoadingUtil.isLoading(SuiShouPaiAdapter.this.context)) {
                    if (progressDialogView != null
                            && !progressDialogView.isShowing()) {
                        progressDialogView.show();
                    }
                    UpdatePraiseCountRequest up = new UpdatePraiseCountRequest();
                    up.ShareID = list.get(position).ShareID;
                    up.PraisePhone = LoadingUtil.getUserPhone(context);
                    up.PraiseTime = DateHelp.getNYRSFM();
                    // The HAND_DianZan branch reads msg.arg1 as the list index, which is expected
                    // to carry this position.
                    WebserviceMethod.SuiShouPai.UpdatePraiseCount(handler, HAND_DianZan, up, position);
                }
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(context,
                        SuiSHouPaiJuBaoXiangQingActivity.class);
                // The cast requires ShareListResponse to implement Parcelable, or a
                // ClassCastException is thrown on tap.
                intent.putExtra("ShiTiLei", (Parcelable) list.get(position));
                context.startActivity(intent);
            }
        });
        viewHolder.tianjiaweizhi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(context, SuiShouPaiMap.class);
                // The map screen receives the same item under a different extra key.
                intent.putExtra("ShareListone", (Parcelable) list.get(position));
                context.startActivity(intent);
            }
        });
        return view;
    }

    private class ViewHolder {
        private List<String> list;
        private TextView public_flat_adpter_nicheng;
        private TextView public_flat_adpter_miaoshu;
        private TextView public_flat_adpter_pinglun;
        private TextView public_flat_adpter_tianqi;
        private TextView public_flat_adpter_time;
        private TextView public_flat_adpter_up;
        private FormerCircleImageView public_flat_adpter_user_image;
        private RecyclerView recyclerView;
        private GalleryAdapter galleryAdapter;
        private TextView tianjiaweizhi;
        private TextView yichuli;    // 已处理
        private TextView jiangli;    // 奖励

        private ViewHolder() {
            this.list = new ArrayList<String>();
        }
    }


    /**
     * msg.what codes that handleMessage switches on.
     */
    public static final int HAND_DianZan = 2;
    public static final int HAND_ShanChuFenXian = 3;
    /**
     * A Handler built with no arguments is bound to the Looper of the thread constructing the
     * adapter, so replies are handled on that thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HAND_DianZan:
                    // The dialog is dismissed before parsing, so it closes whether the reply
                    // reports success or failure.
                    if (progressDialogView != null
                            && progressDialogView.isShowing()) {
                        progressDialogView.dismiss();
                    }
                    StringResultInfo info = ParseSoapStringResultInfo
                            .parse((SoapObject) msg.obj);
                    if (info.OkFlag) {
                        ShareListResponse shareListResponse = list.get(msg.arg1);
                        // PraiseCount must be a numeric string or Integer.valueOf throws; for
                        // example "7" becomes "8".
                        Integer count = Integer.valueOf(shareListResponse.PraiseCount);
                        shareListResponse.PraiseCount = "" + (count + 1);
                        // The adapter does not call notifyDataSetChanged here; the new count is
                        // shown by UpdateEvent subscribers or at the next bind.
                        EventBus.getDefault().post(new UpdateEvent(shareListResponse));
                    } else {
                        Toast.makeText(context, info.ErrMsg, Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Unlike the praise case, this branch does not touch the progress dialog.
                case HAND_ShanChuFenXian:
                    info = ParseSoapStringResultInfo
                            .parse((SoapObject) msg.obj);
                    if (info.OkFlag) {
                        Toast.makeText(context, "删除成功！\n" + info.ErrMsg, Toast.LENGTH_SHORT).show();
                        // remove(int) deletes by index, then notifyDataSetChanged rebinds the rows
                        // so later items move up.
                        list.remove(msg.arg1);
                        notifyDataSetChanged();
                    } else {
                        Toast.makeText(context, "删除失败\n" + info.ErrMsg, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };
}
