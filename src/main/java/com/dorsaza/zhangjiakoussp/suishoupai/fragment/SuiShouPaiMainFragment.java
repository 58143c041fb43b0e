/*
 * Shows a paged list of shared photo reports, loaded ten at a time from a SOAP web service, under
 * a header with buttons that open an info screen and a report screen and post an event. refresh
 * and getMore set the page number and call request, which hands the handler and a message code to
 * the web service call. The handler parses the SoapObject reply and appends rows to the list the
 * adapter shows. Pulling down on the list calls refresh, and reaching the bottom calls getMore.
 * EventBus events, received between onCreate and onDestroy, update the avatar and replace edited
 * list entries.
 */
package com.dorsaza.zhangjiakoussp.suishoupai.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsaza.zhangjiakoussp.adapter.SuiShouPaiAdapter;
import com.dorsaza.zhangjiakoussp.event.DisPlayCeLan;
import com.dorsaza.zhangjiakoussp.event.UpdateEvent;
import com.dorsaza.zhangjiakoussp.event.UpdateUserEvent;
import com.dorsaza.zhangjiakoussp.parsesaop.DataTableResultInfo;
import com.dorsaza.zhangjiakoussp.parsesaop.ParseSoapDataTableResultInfo;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.ShareListRequest;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.ShareListResponse;
import com.dorsaza.zhangjiakoussp.tools.LoadingUtil;
import com.dorsaza.zhangjiakoussp.webservice.WebserviceMethod;
import com.dorsaza.zhangjiakoussp.widget.DropDownListView;
import com.dorsaza.zhangjiakoussp.widget.FormerCircleImageView;
import com.dorsaza.zhangjiakoussp.widget.ProgressDialogView;
import com.dorsaza.zjkssp.R;
import com.dorsaza.zjkssp.activity.SuiShouPaiInfoActivity;
import com.dorsaza.zjkssp.activity.SuiShouPaiJuBaoActivity;
import com.dorsaza.zhangjiakoussp.webservice.WebServiceConfig;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class SuiShouPaiMainFragment extends Fragment{
	private Fragment[] fragments=new Fragment[3];
	private View root;
	private ImageView button_intomain;
	private RelativeLayout gerenzhongxin;
	private FormerCircleImageView public_flat_adpter_user_image;
	private TextView title;
	private DropDownListView listview;
	private ProgressDialogView progressDialogView=null;
	private List<ShareListResponse> list=new ArrayList<ShareListResponse>();
	private int page=1;
	/**
	 * These are the codes the web service reply comes back with; HAND_REFRESH evaluates to 1 << 1
	 * = 2 and HAND_GET_MORE is 3, so the two switch cases stay distinct.
	 */
	private static final int HAND_ShareList = 1;
	private static final int HAND_REFRESH = HAND_ShareList << 1;
	private static final int HAND_GET_MORE = 3;
	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * creates the fragment.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case HAND_REFRESH:
				DataTableResultInfo<ShareListResponse> dataTableResultInfo = ParseSoapDataTableResultInfo.parse((SoapObject)msg.obj, ShareListResponse.class);
				if (dataTableResultInfo.OkFlag) {
					// A full page of 10 rows is taken to mean more may follow, so it enables
					// pull-down and further loading; for example, 7 rows turn both off and end the
					// footer's loading state.
					if (dataTableResultInfo.Data.size() == 10) {
						listview.setDropDownStyle(true);
						listview.setHasMore(true);
					} else {
						listview.setDropDownStyle(false);
						listview.setHasMore(false);
						listview.onBottomComplete();
					}
					// refresh cleared the list before the request, so this append rebuilds it
					// from page 1.
					list.addAll(dataTableResultInfo.Data);
					suiShouPaiAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(context, "获取失败\n"+ dataTableResultInfo.ErrMsg, Toast.LENGTH_LONG) .show();
				}
				// It is posted rather than called directly, so the drop-down header is reset after
				// this message finishes; this happens on success and on failure.
				handler.post(new Runnable() {
					@Override
					public void run() {
						listview.onDropDownComplete();
					}
				});
				break;
			case HAND_GET_MORE:
				DataTableResultInfo<ShareListResponse> dataTableResultInfo_more = ParseSoapDataTableResultInfo.parse((SoapObject)msg.obj, ShareListResponse.class);
				if (dataTableResultInfo_more.OkFlag) {
					// Only hasMore changes here; the drop-down style set by the last refresh stays
					// as it was.
					if (dataTableResultInfo_more.Data.size() == 10) {
						listview.setHasMore(true);
					} else {
						listview.setHasMore(false );
					}
					list.addAll(dataTableResultInfo_more.Data);
					suiShouPaiAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(context, "获取失败\n"+dataTableResultInfo_more.ErrMsg, Toast.LENGTH_LONG) .show();
				}
				// The footer's loading state ends whether or not the request succeeded.
				listview.onBottomComplete();
				break ;
			// Any other code, HAND_ShareList included, only closes the progress dialog, and only
			// when one exists and is showing.
			default :
				if (progressDialogView != null && progressDialogView.isShowing()) {
					progressDialogView.dismiss();
				}
				break ;
			}
		};
	};
	private SuiShouPaiAdapter suiShouPaiAdapter;
	private Context context;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The context is kept for the handler's toasts and for the click listeners.
		context=getActivity();
		root=inflater.inflate(R.layout.activity_suishoupai, null);
		// initView must run before refresh, because refresh uses the adapter and list view it
		// creates.
		initView();
		refresh();
		return root;
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment registers here, before onCreateView builds the views, so the onEvent
		// methods can be called while those views are still null; the null checks in them cover
		// that case.
		EventBus.getDefault().register(this);
	}
	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	/**
	 * Reloads the avatar from the image base URL joined with the stored user image path.
	 */
	public void onEvent(UpdateUserEvent event){
	    if(public_flat_adpter_user_image!=null){
	        ImageLoader.getInstance().displayImage(WebServiceConfig.IMAGE_URL+LoadingUtil.getUserImage(getActivity()), public_flat_adpter_user_image);
	    }
	}
	/**
	 * Every row whose ShareID matches is replaced at the same index, so it keeps its position; an
	 * id that is not in the list changes nothing.
	 */
	public void onEvent(UpdateEvent event){
	    ShareListResponse shareListResponse=event.getShareListResponse();
	    for(int i=0;i<list.size();i++){
	        if(list.get(i).ShareID.equals(shareListResponse.ShareID)){
	            list.remove(i);
	            list.add(i, shareListResponse);
	            if(suiShouPaiAdapter!=null)suiShouPaiAdapter.notifyDataSetChanged();
	        }
	    }
	}
	private void initView() {
		gerenzhongxin=(RelativeLayout) root.findViewById(R.id.gerenzhongxin);
		public_flat_adpter_user_image=(FormerCircleImageView) root.findViewById(R.id.public_flat_adpter_user_image);
		ImageLoader.getInstance().displayImage(WebServiceConfig.IMAGE_URL+LoadingUtil.getUserImage(getActivity()), public_flat_adpter_user_image);
		title=(TextView) root.findViewById(R.id.head_title_text);
		title.setText("环保随手拍");
		button_intomain=(ImageView) root.findViewById(R.id.button_intomain);
		// The background is cleared so that only the image set on the next line shows.
		button_intomain.setBackgroundResource(0);
		button_intomain.setImageResource(R.drawable.yuanjuepaizhao);
		button_intomain.setVisibility(View.VISIBLE);
		root.findViewById(R.id.button_info).setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(),SuiShouPaiInfoActivity.class));
			}
		});
		button_intomain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The report screen opens only when LoadingUtil.isLoading returns true; otherwise
				// the tap does nothing.
				if(LoadingUtil.isLoading(context)){
					startActivity(new Intent(context,SuiShouPaiJuBaoActivity.class));
				}
			}
		});
		gerenzhongxin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Posts a DisPlayCeLan event; this fragment does not subscribe to that event
				// itself.
				EventBus.getDefault().post(new DisPlayCeLan());
			}
		});
		listview=(DropDownListView) root.findViewById(R.id.listview);
		listview.setShowFooterWhenNoMore(true);
		// Pull-down starts disabled; the refresh case in the handler turns it on once a full page
		// arrives.
		listview.setDropDownStyle(false);
		listview.setHeaderPaddingTopRate(5f);
		listview.setOnDropDownListener(new DropDownListView.OnDropDownListener() {
			@Override
			public void onDropDown() {
				refresh();
			}
		});
		listview.setOnBottomUpListener(new DropDownListView.OnBottomUpListener() {
			@Override
			public void onBottomUp() {
				getMore();
			}
		});
		// The adapter is given this fragment's list object; the fragment changes that list in
		// place and calls notifyDataSetChanged afterwards.
		suiShouPaiAdapter=new SuiShouPaiAdapter(context, list);
		listview.setAdapter(suiShouPaiAdapter);
		listview.setAutoLoadOnBottom(true);
	}
	private void refresh(){
		// Empties the list and resets to page 1 before requesting; onBottomBegin shows the footer
		// as loading until the reply arrives.
		list.clear();
		suiShouPaiAdapter.notifyDataSetChanged();
		listview.onBottomBegin();
		page=1;
		request(HAND_REFRESH);
	}
	private void getMore(){
		// The page advances before the request, so after pages 1 and 2 have loaded, the next
		// bottom reached asks for page 3.
		page+=1;
		request(HAND_GET_MORE);
	}
	private void request(int what) {
		ShareListRequest request=new ShareListRequest();
		// The request sends a fixed UserPhone of "-1" and the page number as a decimal string, for
		// example "2" for the second page.
		request.UserPhone="-1";
		request.pageindex=page+"";
		// The handler expects the reply to come back with msg.what equal to the given code and a
		// SoapObject in msg.obj, as its casts require.
		WebserviceMethod.SuiShouPai.ShareList(handler, what, request);
	}
	
	
}
