/*
 * Shows the prize-award ranking for one month, fetched from the web service. The selected month is
 * held in three fields: time is the "yyyy-MM" text sent with the request and shown in
 * shj_main_riqi, while year and month are the picker's starting values. initView seeds them from
 * the clock, and request loads that month. Confirming a month in the year-month dialog updates all
 * three and requests again, and replies arrive through handler, which binds GetLingJiangPaiMing
 * rows to MyAdapter.
 */
package com.dorsaza.zhangjiakoussp.suishoupai.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsaza.zhangjiakoussp.parsesaop.DataTableResultInfo;
import com.dorsaza.zhangjiakoussp.parsesaop.ParseSoapDataTableResultInfo;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.GetLingJiangPaiMing;
import com.dorsaza.zhangjiakoussp.webservice.WebserviceMethod;
import com.dorsaza.zhangjiakoussp.widget.MyDatePickerDialog;
import com.dorsaza.zhangjiakoussp.widget.ProgressDialogView;
import com.dorsaza.zjkssp.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class LingJiangFragment extends Fragment {
	private Context context;
	private ListView listview;
	private ProgressDialogView progressDialogView;
	private static final int HAND_ShareList = 1;
	private View root;
	private TextView shj_main_chaxun;
	private TextView shj_main_riqi;
	private int year;
	private int month;
	private String time = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getActivity();
		root = inflater.inflate(R.layout.activity_suishoupai_new, null);
		initView();
		request();

		return root;
	}

	/**
	 * time is the current month formatted as yyyy-MM. The picker's year and month come from a
	 * Calendar set three hours ahead of now, and month stays zero-based as Calendar returns it.
	 */
	private void initView() {
		Date curDate = new Date(System.currentTimeMillis());
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
		time = formatter.format(curDate);

		Calendar calendar = Calendar.getInstance(Locale.CHINA);
		Date myDate = new Date();
		myDate.setTime(System.currentTimeMillis() + 3 * 3600000);
		calendar.setTime(myDate);
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);

		shj_main_riqi = (TextView) root.findViewById(R.id.shj_main_riqi);
		shj_main_riqi.setText(time);
		shj_main_riqi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				showYearAndMonth(getActivity());
			}
		});
		shj_main_chaxun = (TextView) root.findViewById(R.id.shj_main_chaxun);
		shj_main_chaxun.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
			}
		});
		listview = (ListView) root.findViewById(R.id.listview);
	}

	/**
	 * Dismisses any showing progress dialog and returns early when detached, because MyAdapter's
	 * constructor calls getActivity. It then either binds the parsed rows or shows the server's
	 * ErrMsg in a long toast.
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
				DataTableResultInfo<GetLingJiangPaiMing> result = ParseSoapDataTableResultInfo
						.parse((SoapObject) msg.obj, GetLingJiangPaiMing.class);
				if (result.OkFlag) {
					List<GetLingJiangPaiMing> list = result.Data;
					listview.setAdapter(new MyAdapter(context,  list));
				} else {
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
		private List<GetLingJiangPaiMing> list;
		private LayoutInflater inflater;

		public MyAdapter(Context context, List<GetLingJiangPaiMing> list) {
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

			// Columns are rank (position plus one), event tag name, AuditState_Bonus and Name.
			// Rows alternate white and light blue, starting with white at position 0.
			item_paiming_1.setText(position + 1 + "");
			item_paiming_2.setText(list.get(position).EventTag_Name);
			item_paiming_3.setText(list.get(position).AuditState_Bonus);
			item_paiming_4.setText(list.get(position).Name);
			if (position % 2 == 0) {
				root.setBackgroundColor(Color.parseColor("#FFFFFF"));
			} else {
				root.setBackgroundColor(Color.parseColor("#D8EDFF"));
			}
			return root;
		}

	}

	/**
	 * Sends time as the month parameter, so time must already hold the yyyy-MM text; each reply
	 * replaces the list with a new adapter.
	 */
	private void request() {
		if (progressDialogView == null) {
			progressDialogView = new ProgressDialogView(context, "提交中，请稍候...");
		}
		WebserviceMethod.SuiShouPai.GetLingJiangPaiMing(handler, HAND_ShareList,
				time);
	}

	/**
	 * Opens a date picker at year, month and day 1 with the day column hidden, so only a year and
	 * month can be chosen. The dialog gets a null date listener, so the choice is read from the
	 * picker only in the confirm button.
	 */
	@SuppressLint("NewApi")
	public void showYearAndMonth(Context context) {

		MyDatePickerDialog dlg = new MyDatePickerDialog(context, null,
		year, month, 1);
		final DatePicker dp = dlg.getDatePicker();

		// The cancel button has an empty listener, so dismissing leaves year, month and time
		// unchanged.
		dlg.setButton(DialogInterface.BUTTON1, "取消",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
					}
				});

		dlg.setButton(DialogInterface.BUTTON2, "确定",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
						year = dp.getYear();
						month = dp.getMonth();
						// Picker months are zero-based, so one is added and padded to two digits:
						// month 8 becomes "09" and month 10 becomes "11".
						String monthText = ((month + 1) < 10) ? "0" + (month + 1)
								: ((month + 1) + "");
						shj_main_riqi.setText(dp.getYear() + "-" + monthText);
						// time is read back from the label, so the request sends exactly the text
						// that is shown.
						time = shj_main_riqi.getText().toString();

						request();
					}
				});

		// Relies on the picker's internal view tree: the first child of its first child is taken
		// as the row of spinners, and the third view in that row is hidden. Any other layout would
		// hide a different view or fail a cast.
		if (dp != null) {
			ViewGroup group = (ViewGroup) dp.getChildAt(0);
			group = (ViewGroup) (group.getChildAt(0));
			group.getChildAt(2).setVisibility(View.GONE);//日
		}
		
		dlg.show();
	}

	/**
	 * Searches group and its descendants depth-first and returns the first DatePicker found in
	 * child order. It returns null when group is null or holds no DatePicker.
	 */
	private static DatePicker findDatePicker(ViewGroup group) {
		if (group != null) {
			for (int i = 0, j = group.getChildCount(); i < j; i++) {
				View child = group.getChildAt(i);
				if (child instanceof DatePicker) {
					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}
		return null;
	}
}
