/*
 * Drives a list whose position 0 is the fixed header view passed to the constructor, followed by
 * one row per entry of the caller's list, so list index equals position minus one. Each row shows
 * the author, relative time, attachments in a three-column staggered grid, location, praise and
 * review counts, and approval state with bonus. Tapping the praise count sends an
 * UpdatePraiseCount web-service call with the row index. The handler then bumps the cached count
 * and posts an UpdateEvent. HAND_ShanChuFenXian replies remove the entry at msg.arg1, and row or
 * location taps start activities carrying the entry as a Parcelable.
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

public class SuiShouPaiWoDeJuBaoAdapter extends BaseAdapter {
    /**
     * Values of msg.what that route web-service replies to the matching branch of handler.
     */
    public static final int HAND_DianZan = 2;
    public static final int HAND_ShanChuFenXian = 3;
    private static ImageSize imageSize60;
    private ImageSize imageSize40;
    /**
     * One dialog shared by every row: shown when a praise request is sent, dismissed when the
     * HAND_DianZan reply arrives.
     */
    private ProgressDialogView progressDialogView;
    private DisplayImageOptions displayImageOptions;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private View headerView;

    /**
     * The caller's list, held by reference; the delete branch of handler removes from it directly.
     */
    private List<ShareListResponse> list;
    private Context context;
    /**
     * Caches one row's view lookups. Its own list is the data list of galleryAdapter and is
     * refilled in place on each bind, so the gallery adapter keeps the same reference.
     */
    private class ViewHolder {
        private TextView public_flat_adpter_miaoshu;
        private TextView yichuli;
        private TextView jiangli;
        private TextView public_flat_adpter_nicheng;
        private TextView tianjiaweizhi;
        private TextView public_flat_adpter_time;
        private TextView public_flat_adpter_tianqi;
        private TextView public_flat_adpter_up;
        private TextView public_flat_adpter_pinglun;
        private RecyclerView recyclerView;
        private FormerCircleImageView public_flat_adpter_user_image;
        private List<String> list = new ArrayList<>();
        private GalleryAdapter galleryAdapter;
    }
    /**
     * view is returned unchanged for position 0. The display options start from App's shared
     * builder and add no_img as the image for failed loads and empty URIs.
     */
    public SuiShouPaiWoDeJuBaoAdapter(Context context, List<ShareListResponse> list,View view) {
        this.headerView = view;
        progressDialogView=new ProgressDialogView(context,"请稍候...");
        this.context = context;
        this.list = list;
        displayImageOptions = App.getDisplayImageOptions()
                .showImageOnFail(R.drawable.no_img)
                .showImageForEmptyUri(R.drawable.no_img).build();
    }

    @Override
    public int getCount() {
        // The header always counts, so a null or empty list gives 1 and five entries give 6.
        return list != null?list.size()+1:1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 yields the header; otherwise the entry is offset by one, e.g. position 3
        // returns list.get(2).
        return position==0?headerView:list.get(position-1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Two view types keep the ListView from recycling the header as a report row or the
        // reverse; this must agree with getViewTypeCount.
        return position==0?0:1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v=null;
        // The header is returned as-is and convertView is ignored for it.
        if(position==0){
            v=headerView;
        }else{
            // Captured as final so the click listeners below, which run later, see this row's
            // index.
            final int index=position-1;
            ViewHolder holder=null;
            if (convertView == null) {
                // Layout manager and gallery adapter are set up once per inflated row; later binds
                // only swap holder.list contents.
                convertView = LayoutInflater.from(context).inflate(R.layout.adapter_suishoupai, null);
                holder=new ViewHolder();
                holder.tianjiaweizhi=(TextView) convertView.findViewById(R.id.tianjiaweizhi);
                holder.public_flat_adpter_user_image = (FormerCircleImageView) convertView.findViewById(R.id.public_flat_adpter_user_image);
                holder.public_flat_adpter_nicheng = (TextView) convertView.findViewById(R.id.public_flat_adpter_nicheng);
                holder.public_flat_adpter_time = (TextView) convertView.findViewById(R.id.public_flat_adpter_time);
                holder.public_flat_adpter_up = (TextView) convertView.findViewById(R.id.public_flat_adpter_up);
                holder.public_flat_adpter_pinglun = (TextView) convertView.findViewById(R.id.public_flat_adpter_pinglun);
                holder.public_flat_adpter_tianqi = (TextView) convertView.findViewById(R.id.public_flat_adpter_tianqi);
                holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.recycler_view);
                StaggeredGridLayoutManager staggeredGridLayoutManager=new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                holder.recyclerView.setLayoutManager(staggeredGridLayoutManager);
                GalleryAdapter adapter=new GalleryAdapter(context,holder.list,imageLoader,displayImageOptions);
                holder.recyclerView.setAdapter(adapter);
                holder.galleryAdapter=adapter;
                holder.public_flat_adpter_miaoshu = (TextView) convertView.findViewById(R.id.public_flat_adpter_miaoshu);
                holder.yichuli= (TextView) convertView.findViewById(R.id.yichuli);
                holder.jiangli= (TextView) convertView.findViewById(R.id.jiangli);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Status and bonus labels appear only when AuditStateName equals the fixed state text;
            // INVISIBLE keeps their space in the layout.
            if(list.get(index).AuditStateName!=null&&list.get(index).AuditStateName.equals("通过")){
                holder.yichuli.setVisibility(View.VISIBLE);
                holder.jiangli.setVisibility(View.VISIBLE);
            }else{
                holder.yichuli.setVisibility(View.INVISIBLE);
                holder.jiangli.setVisibility(View.INVISIBLE);
            }
            // AuditBouns is formatted by StringUtil.changeNumberType with 0 and followed by the
            // currency unit.
            holder.jiangli.setText(StringUtil.changeNumberType(list.get(index).AuditBouns,0)+"元");
            holder.public_flat_adpter_miaoshu.setText("污染地区："+ DataUtils.getCityName(list.get(index).PollutionSiteID)+"   污染类别："+list.get(index).PollutionType);
            // Avatar URL is the IMAGE_URL prefix plus HeadPortrait, loaded without
            // displayImageOptions, so no no_img fallback applies here.
            String iconImg=WebServiceConfig.IMAGE_URL+list.get(index).HeadPortrait;
            ImageLoader.getInstance().displayImage(iconImg,holder.public_flat_adpter_user_image);
            holder.public_flat_adpter_nicheng.setText(list.get(index).CreateName);
            //附件
            List<String> attachList=StringUtil.getUrlList(list.get(index).AttachList,WebServiceConfig.IMAGE_URL);
            // A recycled row still holds the previous entry's image URLs, so they are cleared and
            // replaced before notifying the gallery. With no attachments the grid is only hidden.
            if(attachList.size()!=0){
                holder.recyclerView.setVisibility(View.VISIBLE);
                holder.list.clear();
                holder.list.addAll(attachList);
                holder.galleryAdapter.notifyDataSetChanged();
            }else{
                holder.recyclerView.setVisibility(View.GONE);
            }

            holder.public_flat_adpter_time.setText(DateHelp.getLongAgo(list.get(index).CreateTime));
            // An empty address hides the location label; otherwise it shows the address and acts
            // as the link to the map set below.
            if(list.get(index).ShareAddress.equals("")){
                holder.tianjiaweizhi.setVisibility(View.GONE);
            }else{
                holder.tianjiaweizhi.setVisibility(View.VISIBLE);
                holder.tianjiaweizhi.setText(list.get(index).ShareAddress);
            }
            // Counts are stored as strings and shown as they are.
            holder.public_flat_adpter_up.setText(list.get(index).PraiseCount);
            holder.public_flat_adpter_pinglun.setText(list.get(index).ReviewCount);
            holder.public_flat_adpter_tianqi.setText(Html.fromHtml(list.get(index).Content));
            // Listeners are replaced on every bind so a recycled row reports its current index,
            // not the one it was first built for.
            holder.public_flat_adpter_up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request is sent only when LoadingUtil.isLoading returns true; otherwise
                    // the tap does nothing.
                    boolean isLoading = LoadingUtil.isLoading(context);
                    if(isLoading){
                        if(progressDialogView!=null&&!progressDialogView.isShowing()){
                            progressDialogView.show();
                        }

                        UpdatePraiseCountRequest up=new UpdatePraiseCountRequest();
                        up.ShareID= list.get(index).ShareID;
                        up.PraisePhone=LoadingUtil.getUserPhone(context);
                        up.PraiseTime= DateHelp.getNYRSFM();

                        // The index goes with the request; the HAND_DianZan branch of handler
                        // reads msg.arg1 as the list index.
                        WebserviceMethod.SuiShouPai.UpdatePraiseCount(handler,HAND_DianZan,up,index);
                    }
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, SuiSHouPaiJuBaoXiangQingActivity.class);
                    // The entry is passed as a Parcelable under the key "ShiTiLei"; the map
                    // activity below uses "ShareListone".
                    intent.putExtra("ShiTiLei",(Parcelable) list.get(index));
                    context.startActivity(intent);
                }
            });
            holder.tianjiaweizhi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context, SuiShouPaiMap.class);
                    intent.putExtra("ShareListone",(Parcelable) list.get(index));
                    context.startActivity(intent);
                }
            });
            v=convertView;
        }
        return v;
    }
    /**
     * Created with the no-argument constructor, so messages are handled on the looper of the
     * thread that built the adapter.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HAND_DianZan:
                    // Dismissed before parsing, so the dialog closes whether the call succeeded or
                    // not.
                    if(progressDialogView!=null&&progressDialogView.isShowing()){
                        progressDialogView.dismiss();
                    }
                    SoapObject result = (SoapObject) msg.obj;
                    StringResultInfo praiseInfo = ParseSoapStringResultInfo.parse(result);
                    // On success PraiseCount is parsed, incremented and written back as a string,
                    // e.g. "7" becomes "8". The adapter does not refresh itself here; the change
                    // goes out through the posted UpdateEvent.
                    if(praiseInfo.OkFlag){
                        /*更新点赞*/
                        ShareListResponse shareListResponse = list.get(msg.arg1);
                        Integer count=Integer.valueOf(shareListResponse.PraiseCount);
                        shareListResponse.PraiseCount=count+1+"";
                        EventBus.getDefault().post(new UpdateEvent(shareListResponse));
                    }else{
                        Toast.makeText(context, praiseInfo.ErrMsg, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case HAND_ShanChuFenXian:
                    SoapObject deleteResult = (SoapObject) msg.obj;
                    StringResultInfo deleteInfo = ParseSoapStringResultInfo.parse(deleteResult);
                    // On success the entry at msg.arg1 is removed and the list redrawn; the toast
                    // includes ErrMsg in both outcomes.
                    if (deleteInfo.OkFlag) {
                        Toast.makeText(context, "删除成功！\n" + deleteInfo.ErrMsg, Toast.LENGTH_SHORT).show();
                        list.remove(msg.arg1);
                        notifyDataSetChanged();
                        break;
                    } else {
                        Toast.makeText(context, "删除失败\n" + deleteInfo.ErrMsg, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }


    };
}
