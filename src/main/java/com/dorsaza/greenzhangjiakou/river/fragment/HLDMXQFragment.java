/*
 * Shows the fixed details of one river section as a list of labels. onCreateView restores the
 * section from the "container" argument if needed, inflates the layout, and doThing finds each
 * TextView and then fills it. setData appends each section field after the text the layout already
 * gives that label. A MonitoringTime of "年月" is shown as "--年--月" instead.
 */
package com.dorsaza.greenzhangjiakou.river.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.entity.response.shj.ResponseGetRivers;

/**
 * 断面详情
 */
public class HLDMXQFragment extends Fragment {
	private View inflate;
	
	private TextView huku_dedails_dmmc;
	private TextView huku_dedails_dmlx;
	private TextView huku_dedails_jingdu;
	private TextView huku_dedails_weidu;
	private TextView huku_dedails_jianceheliu;
	private TextView huku_dedails_hllx;
	private TextView huku_dedails_khmb;
	private TextView huku_dedails_ssxq;
	private TextView huku_dedails_szzk;
	private TextView huku_dedails_jcny;
	private TextView huku_dedails_szdz;
	
	/**
	 * Set by the one-argument constructor, or read back from the arguments when the framework
	 * re-creates the fragment with the no-argument constructor.
	 */
	private ResponseGetRivers section;
	
	public HLDMXQFragment(){
	}

	/**
	 * Holds the section whose details are written into the labels. It is kept in the arguments
	 * too, so a fragment the system re-creates has it.
	 */
	public HLDMXQFragment(ResponseGetRivers section){
		this.section = section;
		Bundle args = new Bundle();
		args.putSerializable("container", section);
		setArguments(args);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (this.section == null) {
			this.section = (ResponseGetRivers) getArguments().getSerializable("container");
		}
		inflate = inflater.inflate(R.layout.river_fragment_hldmxq, null);
		doThing();
		return inflate;
	}

	/**
	 * initView must run first, because setData writes into the views it finds.
	 */
	private void doThing() {
		initView();
		setData(section);
	}

	private void initView() {
		huku_dedails_dmmc = (TextView) inflate.findViewById(R.id.huku_dedails_dmmc);
		huku_dedails_dmlx = (TextView) inflate.findViewById(R.id.huku_dedails_dmlx);
		huku_dedails_jingdu =  (TextView) inflate.findViewById(R.id.huku_dedails_jingdu);
		huku_dedails_weidu = (TextView) inflate.findViewById(R.id.huku_dedails_weidu);
		huku_dedails_jianceheliu =  (TextView) inflate.findViewById(R.id.huku_dedails_jianceheliu);
		huku_dedails_hllx = (TextView) inflate.findViewById(R.id.huku_dedails_hllx);
		huku_dedails_khmb =  (TextView) inflate.findViewById(R.id.huku_dedails_khmb);
		huku_dedails_ssxq = (TextView) inflate.findViewById(R.id.huku_dedails_ssxq);
		huku_dedails_szzk =  (TextView) inflate.findViewById(R.id.huku_dedails_szzk);
		huku_dedails_jcny =  (TextView) inflate.findViewById(R.id.huku_dedails_jcny);
		huku_dedails_szdz =  (TextView) inflate.findViewById(R.id.huku_dedails_szdz);
	}

	private void setData(ResponseGetRivers responseGetRivers) {
		
		// The layout's own text acts as a prefix and the value is appended to it. Calling setData
		// a second time on the same views would append the values again.
		huku_dedails_dmmc.setText(huku_dedails_dmmc.getText().toString() + responseGetRivers.SectionName);
		huku_dedails_dmlx.setText(huku_dedails_dmlx.getText().toString() + responseGetRivers.SectionType);
		huku_dedails_jingdu.setText(huku_dedails_jingdu.getText().toString() + responseGetRivers.Long);
		huku_dedails_weidu.setText(huku_dedails_weidu.getText().toString() + responseGetRivers.Lat);
		huku_dedails_jianceheliu.setText(huku_dedails_jianceheliu.getText().toString() + responseGetRivers.RiversName);
		huku_dedails_hllx.setText(huku_dedails_hllx.getText().toString() + responseGetRivers.RiversType);
		huku_dedails_khmb.setText(huku_dedails_khmb.getText().toString() + responseGetRivers.WaterQualityTarget);
		huku_dedails_ssxq.setText(huku_dedails_ssxq.getText().toString() + responseGetRivers.CityName);
		huku_dedails_szzk.setText(huku_dedails_szzk.getText().toString() + responseGetRivers.WaterQualityStat);
		// MonitoringTime must not be null here. The exact text "年月" means no month is known, and
		// dashes are shown in its place.
		if(!responseGetRivers.MonitoringTime.equals("年月")){
			huku_dedails_jcny.setText(huku_dedails_jcny.getText().toString() + responseGetRivers.MonitoringTime);
		}else{
			huku_dedails_jcny.setText(huku_dedails_jcny.getText().toString() + "--年--月");
		}
		huku_dedails_szdz.setText(huku_dedails_szdz.getText().toString() + responseGetRivers.DetailAddress);
		
	}
	
	
}
