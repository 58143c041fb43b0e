/*
 * Binds review entries to rows showing avatar, floor number, author, relative time and
 * HTML-rendered content. Tapping a row hands the entry and its position to the MyOnclick callback
 * supplied by the caller.
 */
package com.dorsaza.zhangjiakoussp.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorsaza.zhangjiakoussp.report.jiekou.MyOnclick;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.ShareReviewListResponse;
import com.dorsaza.zhangjiakoussp.tools.DateHelp;
import com.dorsaza.zhangjiakoussp.widget.FormerCircleImageView;
import com.dorsaza.zjkssp.R;
import com.dorsaza.zhangjiakoussp.webservice.WebServiceConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SuiShouPaiXingQingPingLunAdapter extends BaseAdapter {
    private Context context;
    /**
     * The caller's list, held by reference; it must not be null because getCount reads its size
     * directly.
     */
    private List<ShareReviewListResponse> list;
    private MyOnclick myOnclick;
    private class ViewHolder {
        private FormerCircleImageView item_user_image;
        private TextView item_user_fllow;
        private TextView item_user_name;
        private TextView item_user_time;
        private TextView item_comment;

    }

    /**
     * myOnclick receives every row tap, so it is expected to be non-null.
     */
    public SuiShouPaiXingQingPingLunAdapter(Context context, List<ShareReviewListResponse> list, MyOnclick myOnclick) {
        this.context = context;
        this.list = list;
        this.myOnclick = myOnclick;
    }

    @Override
    public int getCount() {
        // No header row here, so positions map straight to list indices.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder=null;
        // A recycled row reuses its cached lookups; a new one inflates the layout and stores them
        // as the view's tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_suishoupai_xiangqing_pinglun, null);
            holder=new ViewHolder();
            holder.item_user_image = (FormerCircleImageView) convertView.findViewById(R.id.item_user_image);
            holder.item_user_fllow = (TextView) convertView.findViewById(R.id.item_user_fllow);
            holder.item_user_name = (TextView) convertView.findViewById(R.id.item_user_name);
            holder.item_user_time = (TextView) convertView.findViewById(R.id.item_user_time);
            holder.item_comment = (TextView) convertView.findViewById(R.id.item_comment);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Avatar URL is the IMAGE_URL prefix plus HeadPortrait, loaded with ImageLoader's default
        // options.
        String iconImg=WebServiceConfig.IMAGE_URL+list.get(position).HeadPortrait;
        ImageLoader.getInstance().displayImage(iconImg,holder.item_user_image);
        // Floor numbers follow list order starting at one, e.g. position 0 shows "1楼".
        holder.item_user_fllow.setText((position + 1) + "楼");
        holder.item_user_name.setText(list.get(position).CreateName);
        holder.item_user_time.setText(DateHelp.getLongAgo(list.get(position).CreateTime));
        // ReviewContent is parsed as HTML, so markup in it is rendered, not shown as text.
        holder.item_comment.setText(Html.fromHtml(list.get(position).ReviewContent));

        // Replaced on every bind so a recycled row reports its current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the entry and its position with the fixed values -1 and 0 for the other
                // two arguments.
                myOnclick.onClickMy(list.get(position),-1,position,0);
            }
        });
        return convertView;
    }
}
