/*
 * Hosts a two-page ViewPager with an AQIFragment first and a SortCityFragent second, titled "aqi"
 * and "排名". This fragment is handed to both pages as their OnGetPaiMing. onGetPaiMing either
 * switches the pager between the two pages or forwards a value to the AQIFragment. The root view
 * and the pager are built once and reused across onCreateView calls.
 */
package com.dorsaza.greenzhangjiakou.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.aqi.interf.OnGetPaiMing;
import com.dorsaza.greenzhangjiakou.wry.adapter.LNWRYFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AQIFragmentNew extends Fragment implements OnGetPaiMing {

	private LNWRYFragmentPagerAdapter viewadapter;
	List<Fragment> fragmentList = new ArrayList<Fragment>();
    private ViewPager viewPager;
	private View root;
	private AQIFragment aqiFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
    	// The view, the pages and the adapter are created only on the first call, so later calls
    	// return the same root with the same pages.
    	if( root==null){

    		root = LayoutInflater.from(getActivity()).inflate(
    				R.layout.fragment_aqi_new2, null);

    		initView();
    	

    	}
    	
    	// The cached root is detached from its old parent so it can be returned again, because
    	// Android throws when a view that already has a parent is added.
    	ViewGroup parent = (ViewGroup) root.getParent();
		if (parent != null) {
			parent.removeView(root);
		}
    	
    	return root;
    }


    private void initView() {
		aqiFragment = new AQIFragment();
		aqiFragment.setOnGetPaiMing(this);
		fragmentList.add(aqiFragment);
		fragmentList.add(new SortCityFragent(this));

		viewadapter = new LNWRYFragmentPagerAdapter(getActivity()
				.getSupportFragmentManager(), fragmentList);
		viewadapter.settitle(new String[]{"aqi","排名"});

	
		
		viewPager = (ViewPager)root.findViewById(R.id.fragment_sortcity_pager);
		viewPager.setAdapter(viewadapter);
	}


	/**
	 * The value "-1" selects page 1 and "-2" selects page 0, but only once the pager has at least
	 * two child views. Any other value is split on "T" and its first part goes to setPaiMing, so
	 * "12T5" gives "12". Exceptions in that branch are ignored.
	 */
	@Override
	public void onGetPaiMing(String paiming) {
		if(paiming.equals("-1")){
			if(viewPager!=null&&viewPager.getChildCount()>=2){
				viewPager.setCurrentItem(1);
			}
		}else if(paiming.equals("-2")){
			if(viewPager!=null&&viewPager.getChildCount()>=2){
				viewPager.setCurrentItem(0);
			}
		}else{
			if(aqiFragment!=null){
				try{
					String[] parts =paiming.split("T");
					aqiFragment.setPaiMing(parts[0]);
				}catch(Exception e){
				}
			}
		}
		
		
	}
    
    
    

}
