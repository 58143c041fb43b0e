/*
 * Displays one river cross-section record handed over by the list adapter. onCreate reads the
 * record from the intent, and only when it is present does it build the views and fill the title.
 * initView creates three fragments that all share that same record, puts them in a ViewPager
 * through LNWRYFragmentPagerAdapter, and lets a three-button RadioGroup choose the page. The back
 * image and the map image both close the activity.
 */
package com.dorsaza.greenzhangjiakou.river.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.activity.BaseFragmentActivity;
import com.dorsaza.greenzhangjiakou.entity.response.shj.ResponseGetRivers;
import com.dorsaza.greenzhangjiakou.river.fragment.HLDMSZYBFragment;
import com.dorsaza.greenzhangjiakou.river.fragment.HLDMXQFragment;
import com.dorsaza.greenzhangjiakou.river.fragment.HLDMXZXYBFragment;
import com.dorsaza.greenzhangjiakou.utils.BitmapUtil;
import com.dorsaza.greenzhangjiakou.wry.adapter.LNWRYFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 河流断面 Home-河流断面 List -详情
 */
public class HLDMDedailsActivity extends BaseFragmentActivity{

    ImageButton go_back,gis_position;
    ImageView city_detail_water_image,fanhui,hldm_map;
    TextView main_title;

    /** 传入数据 */
    ResponseGetRivers responseGetRivers;


    private ViewPager viewPager;
    LNWRYFragmentPagerAdapter viewadapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hldm_details);
        // The key "SectionName" carries the whole ResponseGetRivers object, put there by
        // HeLiuDuanMianAdapter's row click; a missing extra gives null.
        responseGetRivers = (ResponseGetRivers) getIntent().getSerializableExtra("SectionName");
        // With no record nothing below runs, so the inflated layout is left with no pager adapter,
        // no click listeners and no title text.
        if(responseGetRivers != null){
            initView();
            // setData must come after initView because it writes to main_title, which is only
            // looked up there.
            setData();
        }
    }

    private void initView() {
        fanhui = (ImageView)findViewById(R.id.fanhui);
        hldm_map = (ImageView)findViewById(R.id.hldm_map);
        main_title = (TextView) findViewById(R.id.main_title);
        go_back = (ImageButton) findViewById(R.id.go_back);
        gis_position = (ImageButton) findViewById(R.id.gis_position);
        city_detail_water_image = (ImageView)findViewById(R.id.city_detail_water_image);
        viewPager = (ViewPager)findViewById(R.id.viewPager);
        // The order of adds fixes the page indexes used by the radio listener: HLDMXQFragment is
        // page 0, HLDMXZXYBFragment page 1 and HLDMSZYBFragment page 2.
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new HLDMXQFragment(responseGetRivers));
        fragments.add(new HLDMXZXYBFragment(responseGetRivers));
        fragments.add(new HLDMSZYBFragment(responseGetRivers));

        LNWRYFragmentPagerAdapter lnwryFragmentPagerAdapter=new LNWRYFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(lnwryFragmentPagerAdapter);

        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.activity_main_radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each radio id maps to a fixed page, e.g. checking activity_main_radio_c shows
                // HLDMXZXYBFragment at index 1; any other id leaves the current page unchanged.
                if(checkedId==R.id.activity_main_radio_l){
                    viewPager.setCurrentItem(0);
                }else if(checkedId==R.id.activity_main_radio_c){
                    viewPager.setCurrentItem(1);
                }else if(checkedId==R.id.activity_main_radio_r){
                    viewPager.setCurrentItem(2);
                }
            }
        });

        // The youjiantou_lan drawable is passed to BitmapUtil.setRotate with 180 degrees before
        // fanhui gets its click handler.
        BitmapUtil.setRotate(this,fanhui,R.drawable.youjiantou_lan,180.0F);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping the map image closes the screen too, the same as fanhui.
        hldm_map.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
    }

    private void setData() {
        main_title.setText(responseGetRivers.SectionName);
    }
}
