/*
 * Shows how monthly section records split across water-quality classes, as a pie chart and a
 * SampleChart of class names and colours. The view is inflated once, with the no-data image
 * visible. handler expects message HAND_A1 carrying a SOAP table, which it parses into rows. It
 * then shows either the no-data image or the two chart containers, and passes non-empty rows to
 * setDate. setDate counts rows per class and turns the counts into pie angles. DrawPie builds both
 * chart views and swaps them into their containers.
 */
package com.dorsaza.greenzhangjiakou.river.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.aqi.help.AirStationHelp;
import com.dorsaza.greenzhangjiakou.aqi.web.ParseSoapDataTable;
import com.dorsaza.greenzhangjiakou.entity.response.shj.ResponseGetRiversSectionByMonth;
import com.dorsaza.greenzhangjiakou.widget.PieView;
import com.dorsaza.greenzhangjiakou.widget.ProgressDialogView;
import com.dorsaza.greenzhangjiakou.widget.SampleChart;

import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class SYDSZFragment extends Fragment {
	private static final int HAND_A1 = 0x01;
	private View root;
	private FrameLayout zxzjimg;// 占比统计
	private FrameLayout zxzsimp;// 水质样本
	private ProgressDialogView progressDialogView;// 进度条
	private ImageView zanwushuju;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (null == root) {
			root = LayoutInflater.from(getActivity()).inflate(
					R.layout.fragment_heliushuizhi, null);
			initView(root);
			// Until a reply with rows arrives, only the no-data image is meant to show.
			zanwushuju.setVisibility(View.VISIBLE);
		}
		ViewGroup parent = (ViewGroup) root.getParent();
		if (parent != null) {
			parent.removeView(root);
		}
		return root;
	}

	public void getDate(String year, String month) {
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (getActivity() == null || getActivity().isFinishing()) {
				return;
			}
			super.handleMessage(msg);
			switch (msg.what) {
			case HAND_A1:
				if (progressDialogView != null) {
					progressDialogView.dismiss();
				}
				// A null reply and an empty parsed list both end the same way: no-data image
				// shown, both chart containers hidden.
				if (msg.obj != null) {
					List<ResponseGetRiversSectionByMonth> list = ParseSoapDataTable
							.parse((SoapObject) msg.obj,
									ResponseGetRiversSectionByMonth.class);
					if (list != null && list.size() > 0) {
						zanwushuju.setVisibility(View.GONE);
						zxzjimg.setVisibility(View.VISIBLE);
						zxzsimp.setVisibility(View.VISIBLE);
						setDate(list);
					} else {
						zanwushuju.setVisibility(View.VISIBLE);
						zxzjimg.setVisibility(View.GONE);
						zxzsimp.setVisibility(View.GONE);
					}
				} else {
					zanwushuju.setVisibility(View.VISIBLE);
					zxzjimg.setVisibility(View.GONE);
					zxzsimp.setVisibility(View.GONE);
				}
				break;

			default:
				if (progressDialogView != null) {
					progressDialogView.dismiss();
				}
				break;
			}
		}
	};

	/**
	 * Each row increments exactly one counter, and any label not matched above falls into F, shown
	 * as "no data". So the sum of the counts equals list.size(), which handler only passes when it
	 * is above zero, and the division below never divides by zero.
	 */
	private void setDate(List<ResponseGetRiversSectionByMonth> list) {
		int A = 0;
		int B = 0;
		int C = 0;
		int D = 0;
		int E = 0;
		int F = 0;
		for (int i = 0; i < list.size(); i++) {
			ResponseGetRiversSectionByMonth tg = list.get(i);
			if (tg.WaterQualityStat.equals("Ⅰ、Ⅱ")) {
				A++;
			} else if (tg.WaterQualityStat.equals("Ⅲ")) {
				B++;
			} else if (tg.WaterQualityStat.equals("Ⅳ")) {
				C++;
			} else if (tg.WaterQualityStat.equals("Ⅴ")) {
				D++;
			} else if (tg.WaterQualityStat.equals("劣Ⅴ")) {
				E++;
			} else{
				F++;
			}
		}
		int data[] = { A, B, C, D, E,F };
		String zxname[] = { "Ⅰ、Ⅱ类", "Ⅲ类", "Ⅳ类", "Ⅴ类", "劣Ⅴ类","暂无数据" };
		int size = 0;
		for (int i = 0; i < data.length; i++) {
			size += data[i];
		}

		int[] datar = new int[data.length];

		for (int j = 0; j < data.length; j++) {
			// Multiplying before dividing keeps integer precision, but truncation remains. For
			// counts {2,1,0,0,0,4}, size is 7 and the angles are 102, 51, 0, 0, 0 and 205, which
			// total 358, not 360.
			datar[j] = data[j] * 360 / size;
		}
		// If drawing throws, the exception is printed and the containers keep their previous
		// content.
		try {
			this.DrawPie(datar, 1, data, zxname);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void DrawPie(int[] datar, int flag, int[] data, String[] strs)
			throws Exception {

		// Six colours repeat four times, giving 24 entries. Index i pairs with class i in data and
		// strs; bg_color follows the same order.
		int[] colors = new int[] { Color.parseColor("#9FFFFE"),
				Color.parseColor("#8BFCA9"), Color.parseColor("#FDFD84"),
				Color.parseColor("#F9DE72"), Color.parseColor("#FB9596"),
				Color.parseColor("#BABEB6")
				, Color.parseColor("#9FFFFE"),
				Color.parseColor("#8BFCA9"), Color.parseColor("#FDFD84"),
				Color.parseColor("#F9DE72"), Color.parseColor("#FB9596"),
				Color.parseColor("#BABEB6")
				, Color.parseColor("#9FFFFE"),
				Color.parseColor("#8BFCA9"), Color.parseColor("#FDFD84"),
				Color.parseColor("#F9DE72"), Color.parseColor("#FB9596"),
				Color.parseColor("#BABEB6")
				, Color.parseColor("#9FFFFE"),
				Color.parseColor("#8BFCA9"), Color.parseColor("#FDFD84"),
				Color.parseColor("#F9DE72"), Color.parseColor("#FB9596"),
				Color.parseColor("#BABEB6")};
		int[] bg_color = new int[] { Color.parseColor("#1EC4BF"),
				Color.parseColor("#29C25A"), Color.parseColor("#FFFF28"),
				Color.parseColor("#EFA436"), Color.parseColor("#F5101B"),
				Color.parseColor("#9CACA4")
				, Color.parseColor("#1EC4BF"),
				Color.parseColor("#29C25A"), Color.parseColor("#FFFF28"),
				Color.parseColor("#EFA436"), Color.parseColor("#F5101B"),
				Color.parseColor("#9CACA4")
				, Color.parseColor("#1EC4BF"),
				Color.parseColor("#29C25A"), Color.parseColor("#FFFF28"),
				Color.parseColor("#EFA436"), Color.parseColor("#F5101B"),
				Color.parseColor("#9CACA4")
				, Color.parseColor("#1EC4BF"),
				Color.parseColor("#29C25A"), Color.parseColor("#FFFF28"),
				Color.parseColor("#EFA436"), Color.parseColor("#F5101B"),
				Color.parseColor("#9CACA4")};
		// The SampleChart gets the colours and class names and is sized to the screen width read
		// from the display metrics.
		SampleChart chartView = new SampleChart(getActivity());
		chartView.setdata(colors, strs);
		DisplayMetrics dm = new DisplayMetrics();
		
			getActivity().getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
		
		chartView.setW(dm.widthPixels);

		// PieView takes both colour arrays and the angle array through AirStationHelp.getPieData,
		// and setList gives it the raw counts.
		PieView pieView = new PieView(getActivity(), colors, bg_color,
				AirStationHelp.getPieData(datar), null, "", 1);
		pieView.setList(data, null,null);

		// Only flag 1 places the views; any other value builds them and discards them. setDate
		// always passes 1.
		switch (flag) {
		case 1:
			// Both containers are cleared first, so a repeated reply replaces the charts instead
			// of stacking another copy.
			zxzsimp.removeAllViews();
			zxzsimp.addView(chartView);

			zxzjimg.removeAllViews();
			zxzjimg.addView(pieView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			break;

		default:
			break;
		}

	}

	/**
	 * The two FrameLayouts are hosts whose children DrawPie replaces. The nodata image toggles
	 * against them.
	 */
	private void initView(View view) {
		this.zxzjimg = (FrameLayout) view
				.findViewById(R.id.fragment_month_pie);
		this.zxzsimp = (FrameLayout) view
				.findViewById(R.id.fragment_month_sample);
		this.zanwushuju = (ImageView) view.findViewById(R.id.nodata);

	}
}
