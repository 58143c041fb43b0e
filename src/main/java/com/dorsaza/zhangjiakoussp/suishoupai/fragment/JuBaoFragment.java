/*
 * Loads the report-count ranking from the web service and shows it as a list. onCreateView
 * inflates the layout, finds the ListView and calls request, which starts the GetJuBaoPaiMing call
 * with this fragment's handler and HAND_ShareList as the reply code. The handler parses the SOAP
 * reply into GetJuBaoPaiMing rows and drops those with no event tag name. The remaining rows are
 * bound through MyAdapter, which renders rank, tag name, report count and last report date.
 */
package com.dorsaza.zhangjiakoussp.suishoupai.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsaza.zhangjiakoussp.parsesaop.DataTableResultInfo;
import com.dorsaza.zhangjiakoussp.parsesaop.ParseSoapDataTableResultInfo;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.GetJuBaoPaiMing;
import com.dorsaza.zhangjiakoussp.webservice.WebserviceMethod;
import com.dorsaza.zhangjiakoussp.widget.ProgressDialogView;
import com.dorsaza.zjkssp.R;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class JuBaoFragment extends Fragment {
	private Context context;
	private ListView listview;
	private ProgressDialogView progressDialogView;
	private static final int HAND_ShareList = 1;
	private View root;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		root = inflater.inflate(R.layout.activity_suishoupai_jubao_new, null);
		initView();
		request();

		return root;
	}

	private void initView() {
		listview = (ListView) root.findViewById(R.id.listview);
	}

	/**
	 * Runs on the thread that created it, so it may touch views. It dismisses any showing progress
	 * dialog first, then returns early if the fragment is detached, because getActivity would be
	 * null and the MyAdapter constructor calls it.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case HAND_ShareList:
				if (progressDialogView != null
						&& progressDialogView.isShowing()) {
					progressDialogView.dismiss();
				}
				if (getActivity() == null) {
					return;
				}
				DataTableResultInfo<GetJuBaoPaiMing> result = ParseSoapDataTableResultInfo
						.parse((SoapObject) msg.obj, GetJuBaoPaiMing.class);
				if (result.OkFlag) {
					
					List<GetJuBaoPaiMing> list = result.Data;
					// drop entries without an event tag name
					List<GetJuBaoPaiMing> delList=new ArrayList<GetJuBaoPaiMing>();                      
			         for(GetJuBaoPaiMing getPaiMing:list){                                                
			             if(getPaiMing.EventTag_Name==null||getPaiMing.EventTag_Name.equals("")){
			                 delList.add(getPaiMing);
			             }                                               
			         }                                                  
			         list.removeAll(delList);
					listview.setAdapter(new MyAdapter(context, list));
				} else {
					// On failure the server's ErrMsg follows a fixed prefix in a long toast, and
					// the ListView keeps whatever adapter it had before.
					Toast.makeText(context, "获取失败\n" + result.ErrMsg,
							Toast.LENGTH_LONG).show();
				}

				break;

			default:
				if (progressDialogView != null
						&& progressDialogView.isShowing()) {
					progressDialogView.dismiss();
				}
				break;
			}
		};
	};

	class MyAdapter extends BaseAdapter {
		private List<GetJuBaoPaiMing> list;
		private LayoutInflater inflater;

		public MyAdapter(Context context, List<GetJuBaoPaiMing> list) {
			super();
			this.list = list;
			inflater = (LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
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
		public View getView(int position, View convertView, ViewGroup arg2) {

			View root = inflater.inflate(R.layout.item_suishoupai, null);

			TextView item_paiming_1 = (TextView) root
					.findViewById(R.id.item_paiming_1);
			TextView item_paiming_2 = (TextView) root
					.findViewById(R.id.item_paiming_2);
			TextView item_paiming_3 = (TextView) root
					.findViewById(R.id.item_paiming_3);
			TextView item_paiming_4 = (TextView) root
					.findViewById(R.id.item_paiming_4);

			// Rank is position plus one, so the first row shows "1".
			item_paiming_1.setText(position + 1 + "");
			item_paiming_2.setText(list.get(position).EventTag_Name);
			item_paiming_3.setText(list.get(position).JuBaoCiSHu);
			String ZuiHouJuBaoTime = list.get(position).ZuiHouJuBaoTime;
			if (ZuiHouJuBaoTime != null) {
				// show only month-day of the date part
				String[] dateParts = ZuiHouJuBaoTime.split("T")[0].split("-");
				item_paiming_4.setText(dateParts[1] + "-" + dateParts[2]);
			} else {
				item_paiming_4.setText("");
			}
			// Even positions get white and odd positions light blue, so rows alternate starting
			// with white at position 0.
			if (position % 2 == 0) {
				root.setBackgroundColor(Color.parseColor("#FFFFFF"));
			} else {
				root.setBackgroundColor(Color.parseColor("#D8EDFF"));
			}
			return root;
		}

	}

	private void request() {
		// The dialog object is created once and reused on later requests; the reply comes back
		// through handler with what equal to HAND_ShareList.
		if (progressDialogView == null) {
			progressDialogView = new ProgressDialogView(context, "提交中，请稍候...");
		}
		WebserviceMethod.SuiShouPai.GetJuBaoPaiMing(handler, HAND_ShareList);
	}
}
