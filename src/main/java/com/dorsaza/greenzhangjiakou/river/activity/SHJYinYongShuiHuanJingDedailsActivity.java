/*
 * Shows the details of one water-source record. onCreate checks the intent for the "shuiyuandi"
 * extra, casts it to ResponseGetZJKWaterSource, and only then calls initView. initView sets the
 * header text, makes the header image close the screen, looks up sixteen TextViews, and ends by
 * calling setdata. setdata copies one string field of the record into each of those views. Without
 * the extra the layout is shown, but no view is bound or filled.
 */
package com.dorsaza.greenzhangjiakou.river.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.activity.BaseActivity;
import com.dorsaza.greenzhangjiakou.entity.response.shj.ResponseGetZJKWaterSource;

/**
 * 水环境 Home-饮用水环境 List -详情
 */
public class SHJYinYongShuiHuanJingDedailsActivity extends BaseActivity{

    ImageView head_title_image,city_detail_water_image;
    /**
     * Each of these TextViews is filled from exactly one field of waterSource in setdata. The
     * pairing is set by that method's statements, not by matching names; e.g. huku_dedails_hkmc
     * shows SYDName and huku_dedails_szdq shows CityName.
     */
    TextView
    huku_dedails_hkmc,
    huku_dedails_szdq,
    huku_dedails_szhl,
    huku_dedails_sklxs,
    huku_dedails_jingdu,
    huku_dedails_weidu,
    huku_dedails_yijibaohufanwei,
    huku_dedails_yijibaohumianji,
    huku_dedails_erjibaohufanwei,
    huku_dedails_erjibaohuaqumianji,
    huku_dedails_zhunbaohufanwei,
    huku_dedails_zhunbaohumianji,
    huku_dedails_suozaiquyurenkouzongshu,
    huku_dedails_shijigongshuirenkou,
    huku_dedails_shejigongshuinengli,
    huku_dedails_shijigongshuinengli;

    private TextView huku_dedails_erjibaohumianji;


    /**
     * Set once in onCreate from the intent and read only by setdata. It stays null when the extra
     * is absent, which is why initView is skipped in that case.
     */
    private ResponseGetZJKWaterSource waterSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yysyd_dedails);

        // hasExtra guards both the cast and the view setup, so a screen opened without
        // "shuiyuandi" only shows the inflated layout with its default texts.
        if(getIntent().hasExtra("shuiyuandi")){
            waterSource = (ResponseGetZJKWaterSource) getIntent().getSerializableExtra("shuiyuandi");
            initView();
        }
    }

    private void initView() {

        // The header text is a fixed string, not taken from the record, and the header image is
        // the only control here that leaves the screen.
        TextView title_tv = (TextView) findViewById(R.id.head_title_text);
        title_tv.setText("水源地详情");
        ImageView title_image = (ImageView) findViewById(R.id.head_title_image);
        title_image.setOnClickListener(new View.OnClickListener(){
            @Override public void onClick(View v) {
                finish();
            }
        });
        city_detail_water_image = (ImageView)findViewById(R.id.city_detail_water_image);


        // Every lookup must finish before setdata runs, since setdata uses each of these fields
        // without a null check. An id missing from activity_yysyd_dedails would make findViewById
        // return null and setdata throw.
        huku_dedails_hkmc = (TextView) findViewById(R.id.huku_dedails_hkmc);
        huku_dedails_szdq = (TextView) findViewById(R.id.huku_dedails_szdq);
        huku_dedails_szhl = (TextView) findViewById(R.id.huku_dedails_szhl);
        huku_dedails_sklxs = (TextView) findViewById(R.id.huku_dedails_sklxs);
        huku_dedails_jingdu = (TextView) findViewById(R.id.huku_dedails_jingdu);
        huku_dedails_weidu = (TextView) findViewById(R.id.huku_dedails_weidu);
        huku_dedails_yijibaohufanwei = (TextView) findViewById(R.id.huku_dedails_yijibaohufanwei);
        huku_dedails_yijibaohumianji = (TextView) findViewById(R.id.huku_dedails_yijibaohumianji);
        huku_dedails_erjibaohufanwei = (TextView) findViewById(R.id.huku_dedails_erjibaohufanwei);
        huku_dedails_erjibaohuaqumianji = (TextView)findViewById(R.id.huku_dedails_erjibaohuaqumianji);
        huku_dedails_zhunbaohufanwei = (TextView) findViewById(R.id.huku_dedails_zhunbaohufanwei);
        huku_dedails_zhunbaohumianji = (TextView)findViewById(R.id.huku_dedails_zhunbaohumianji);
        huku_dedails_suozaiquyurenkouzongshu = (TextView) findViewById(R.id.huku_dedails_suozaiquyurenkouzongshu);
        huku_dedails_shijigongshuirenkou = (TextView) findViewById(R.id.huku_dedails_shijigongshuirenkou);
        huku_dedails_shejigongshuinengli = (TextView)findViewById(R.id.huku_dedails_shejigongshuinengli);
        huku_dedails_shijigongshuinengli = (TextView) findViewById(R.id.huku_dedails_shijigongshuinengli);
        // setdata is called last so that all sixteen views are already bound when it writes to
        // them.
        setdata();
    }

    private void setdata() {
        // Values are written verbatim, with no formatting or units added; a null field leaves its
        // TextView empty.
        huku_dedails_hkmc.setText(waterSource.SYDName);
        huku_dedails_szdq.setText(waterSource.CityName);
        huku_dedails_szhl.setText(waterSource.SSHL);
        huku_dedails_sklxs.setText(waterSource.SYDType);
        huku_dedails_jingdu.setText(waterSource.JingDu);
        huku_dedails_weidu.setText(waterSource.WeiDu);
        huku_dedails_yijibaohufanwei.setText(waterSource.BaoHuQuRange1);
        huku_dedails_yijibaohumianji.setText(waterSource.BaoHuQuArea1);
        huku_dedails_erjibaohufanwei.setText(waterSource.BaoHuQuRange2);
        // BaoHuQuArea2 goes to huku_dedails_erjibaohuaqumianji. The similarly named private field
        // huku_dedails_erjibaohumianji is never assigned or written in this class.
        huku_dedails_erjibaohuaqumianji.setText(waterSource.BaoHuQuArea2);
        huku_dedails_zhunbaohufanwei.setText(waterSource.BaoHuQuRangeZhun);
        huku_dedails_zhunbaohumianji.setText(waterSource.BaoHuQuAreaZhun);
        huku_dedails_suozaiquyurenkouzongshu.setText(waterSource.ChengZhenRenKou);
        huku_dedails_shijigongshuirenkou.setText(waterSource.GongShuiRenKou);
        // SheJiGOngShui keeps its unusual capitalisation because a Java field access must match
        // the declared field name exactly.
        huku_dedails_shejigongshuinengli.setText(waterSource.SheJiGOngShui);
        huku_dedails_shijigongshuinengli.setText(waterSource.ShiJiGongShui);

    }
}
