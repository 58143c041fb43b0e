/*
 * Shows this year's air-quality statistics for the city as pie charts with a written summary
 * beside them. Each time the view is created, getData sends the current year to a web service and
 * shows a progress dialog until the reply arrives through a Handler. The first returned row
 * becomes a seven-slice pie in getPieData: the six AQI levels plus 暂无数据. showChart draws that pie
 * into both charts, and text1 gets a summary sentence. A second path, showChart2 with the list
 * overload of getPieData, sorts stations into the same seven buckets and writes a station summary
 * into text2.
 */
package com.dorsaza.greenzhangjiakou.aqi.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.entity.request.dq.RequestGetCityAQIDate;
import com.dorsaza.greenzhangjiakou.entity.response.dq.ResponseGetAirStationAQI;
import com.dorsaza.greenzhangjiakou.entity.response.dq.ResponseGetCityAQIDate;
import com.dorsaza.greenzhangjiakou.parsesaop.ParseSoapDataTable;
import com.dorsaza.greenzhangjiakou.tools.DateTool;
import com.dorsaza.greenzhangjiakou.webservice.WebserviceMethod;
import com.dorsaza.greenzhangjiakou.widget.ProgressDialogView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

public class AQITOngJiFragment extends Fragment {
    /**
     * Inflated once and kept across onCreateView calls, so every findViewById in getData and in
     * the list overload of getPieData searches this same layout instance.
     */
    private View view;
    /**
     * Created lazily on the first getData call and reused after that; the reply handler dismisses
     * it whatever the result.
     */
    private ProgressDialogView progressDialogView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A later onCreateView reuses the layout inflated earlier instead of inflating it again,
        // so chart and text state carry over until new data arrives.
        if (view == null) {

            view = inflater.inflate(R.layout.fragment_aqi_tongji, null);
        }
        // The cached view may still be attached to the container from a previous creation. A View
        // can have only one parent, so it is detached here; adding it again while attached would
        // throw IllegalStateException.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // Runs on every onCreateView, so each recreation sends a new request and shows the
        // progress dialog again.
        getData();
        return view;
    }

    private void getData() {
        // The charts are looked up before the request so the callback can capture them as final
        // locals.
        final PieChart chart1 = (PieChart) view.findViewById(R.id.chart1);
        final PieChart chart2 = (PieChart) view.findViewById(R.id.chart2);
        if (progressDialogView == null) {
            progressDialogView = new ProgressDialogView(AQITOngJiFragment.this.getActivity(), "数据查询中，请稍候...");
        }
        progressDialogView.show();
        RequestGetCityAQIDate request = new RequestGetCityAQIDate();
        // The year goes to the request as its decimal string.
        request.year = DateTool.getYear() + "";
        // The Handler is created on the thread running onCreateView, so handleMessage runs on that
        // thread's looper and may update the charts and text views directly.
        WebserviceMethod.DQ.GetCityAQIDate(new Handler() {
                                               @Override
                                               public void handleMessage(Message msg) {
                                                   // Every reply closes the dialog; only a message with
                                                   // what == 1 is parsed.
                                                   progressDialogView.dismiss();
                                                   if (msg.what == 1) {
                                                       List<ResponseGetCityAQIDate> rows = ParseSoapDataTable.parse((SoapObject) msg.obj, ResponseGetCityAQIDate.class);
                                                       // A null or empty result leaves the charts and text
                                                       // as they were. Only the first row is used.
                                                       if (rows != null && rows.size() > 0) {
                                                           // Float.valueOf and Integer.parseInt throw
                                                           // NumberFormatException on a non-numeric count. Such
                                                           // an exception ends this block at the failing step
                                                           // and goes no further than the handler.
                                                           try {

                                                               showChart(chart1, getPieData(rows.get(0)), "");
                                                               showChart(chart2, getPieData(rows.get(0)), "");

                                                               TextView tView1 = (TextView) view.findViewById(R.id.text1);
                                                               // Days with AQI data, without the 暂无数据 days; a null
                                                               // count is 0, as in getPieData.
                                                               int sum = (rows.get(0).OptimalCount == null ? 0 : Integer.parseInt(rows.get(0).OptimalCount)) + (rows.get(0).GoodCount == null ? 0 : Integer.parseInt(rows.get(0).GoodCount)) + (rows.get(0).MildCount == null ? 0 : Integer.parseInt(rows.get(0).MildCount)) + (rows.get(0).ModerateCount == null ? 0 : Integer.parseInt(rows.get(0).ModerateCount)) + (rows.get(0).SevereCounr == null ? 0 : Integer.parseInt(rows.get(0).SevereCounr));
                                                               // With counts "100", "150", "60", "20" and a null
                                                               // SevereCounr, sum is 330. The following parts
                                                               // concatenate the raw fields, so the null one is
                                                               // printed as the text null.
                                                               tView1.setText("        本年,张家口市有AQI数据的天数共" + sum + "天，" +
                                                                       "其中" + rows.get(0).OptimalCount + "天为优，" + rows.get(0).GoodCount + "天为良，"
                                                                       + rows.get(0).MildCount + "天为轻度污染，" + rows.get(0).ModerateCount + "天为中度污染，"
                                                                       + rows.get(0).SevereCounr + "天为重度污染。");
                                                               // setData only stores the data. notifyDataSetChanged
                                                               // recomputes the chart from it and invalidate
                                                               // schedules the redraw.
                                                               chart1.notifyDataSetChanged();
                                                               chart1.invalidate();
                                                               chart2.notifyDataSetChanged();
                                                               chart2.invalidate();
                                                           } catch (Exception e) {

                                                           }
                                                       }
                                                   }
                                               }
                                           }, 1,
                request);
    }

    /**
     * Turns one row of yearly day counts into pie data. Each count string is parsed as a float, a
     * null field becomes 0, and a non-numeric field throws NumberFormatException back to the
     * caller.
     */
    private PieData getPieData(ResponseGetCityAQIDate cityAQIDate) {
        ArrayList<String> xValues = new ArrayList<String>();
        xValues.add("优 0-50");
        xValues.add("良 51-100");
        xValues.add("轻度污染 101-150");
        xValues.add("中度污染 151-200");
        xValues.add("重度污染 201-300");
        xValues.add("严重污染 >300");
        xValues.add("暂无数据");

        ArrayList<Entry> yValues = new ArrayList<>();
        float optimalCount;
        if (cityAQIDate.OptimalCount == null) {
            optimalCount = 0;
        } else {
            optimalCount = Float.valueOf(cityAQIDate.OptimalCount);
        }
        float goodCount;
        if (cityAQIDate.GoodCount == null) {
            goodCount = 0;
        } else {
            goodCount = Float.valueOf(cityAQIDate.GoodCount);
        }
        float mildCount;
        if (cityAQIDate.MildCount == null) {
            mildCount = 0;
        } else {
            mildCount = Float.valueOf(cityAQIDate.MildCount);
        }
        float moderateCount;
        if (cityAQIDate.ModerateCount == null) {
            moderateCount = 0;
        } else {
            moderateCount = Float.valueOf(cityAQIDate.ModerateCount);
        }
        float severeCount;
        if (cityAQIDate.SevereCounr == null) {
            severeCount = 0;
        } else {
            severeCount = Float.valueOf(cityAQIDate.SevereCounr);
        }
        // The row has no field for days above 300, so this slice is always 0 here. It is still
        // added so that the 暂无数据 value keeps index 6 and matches its label and color.
        float seriousCount = 0;
        float noDataCount;
        // OtherCounr feeds the 暂无数据 slice. It is not part of the sum shown in text1.
        if (cityAQIDate.OtherCounr == null) {
            noDataCount = 0;
        } else {
            noDataCount = Float.valueOf(cityAQIDate.OtherCounr);
        }
        // The second Entry argument is the x index. It ties each value to the label at the same
        // position in xValues and to the color at the same position in colors, so all three lists
        // must keep the same order.
        yValues.add(new Entry(optimalCount, 0));
        yValues.add(new Entry(goodCount, 1));
        yValues.add(new Entry(mildCount, 2));
        yValues.add(new Entry(moderateCount, 3));
        yValues.add(new Entry(severeCount, 4));
        yValues.add(new Entry(seriousCount, 5));
        yValues.add(new Entry(noDataCount, 6));

        PieDataSet pieDataSet = new PieDataSet(yValues, "图例");
        pieDataSet.setSliceSpace(0f);
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#119A11"));//优
        colors.add(Color.parseColor("#D4B211"));//良
        colors.add(Color.parseColor("#DA7815"));//轻度污染
        colors.add(Color.parseColor("#B51716"));//中度污染
        colors.add(Color.parseColor("#8A0244"));//重度污染
        colors.add(Color.parseColor("#64021D"));//严重污染
        colors.add(Color.parseColor("#D9DAD9"));//暂无数据

        pieDataSet.setColors(colors);
        PieData pieData = new PieData(xValues, pieDataSet);
        // Slice values are not drawn on the chart; the day counts appear in text1 instead.
        pieData.setDrawValues(false);
        return pieData;

    }


    /**
     * Sets up a chart the same way showChart does, but builds its data from a station list.
     * Through getPieData it also rewrites text2.
     */
    private void showChart2(PieChart chart2, List<ResponseGetAirStationAQI> stations, String description) {
        chart2.setHoleColorTransparent(false);
        chart2.setTransparentCircleRadius(64f);
        chart2.setHoleRadius(0f);
        chart2.setHighlightEnabled(false);
        chart2.setTouchEnabled(false);
        chart2.setDescription(description);
        chart2.setDrawSliceText(false);//去掉所有文字标注
        chart2.setDrawCenterText(false);
        chart2.setDrawHoleEnabled(false);
        chart2.setRotationAngle(90);
        chart2.setRotationEnabled(false);
        chart2.setUsePercentValues(false);
        chart2.setCenterText(null);
        // Calling this overload of getPieData also sets the text of text2, so it needs the
        // inflated view.
        chart2.setData(getPieData(stations));
        Legend mLegend = chart2.getLegend();
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        mLegend.setXOffset(20f);
        mLegend.setXEntrySpace(7f);
        mLegend.setYEntrySpace(5f);

    }

    /**
     * Applies one fixed, non-interactive look to a pie chart and attaches the given data. Callers
     * still call notifyDataSetChanged and invalidate afterwards.
     */
    private void showChart(PieChart pieChart, PieData pieData, String description) {


        pieChart.setHoleColorTransparent(false);
        pieChart.setTransparentCircleRadius(64f);
        // A zero hole radius together with setDrawHoleEnabled(false) draws a full pie rather than
        // a ring.
        pieChart.setHoleRadius(0f);
        pieChart.setHighlightEnabled(false);
        // Touch, highlighting and rotation are all turned off, so the chart cannot be moved or
        // selected.
        pieChart.setTouchEnabled(false);
        pieChart.setDescription(description);
        pieChart.setDrawSliceText(false);//去掉所有文字标注
        pieChart.setDrawCenterText(false);
        pieChart.setDrawHoleEnabled(false);
        pieChart.setRotationAngle(90);
        pieChart.setRotationEnabled(false);
        pieChart.setUsePercentValues(false);
        pieChart.setCenterText(null);
        pieChart.setData(pieData);
        Legend mLegend = pieChart.getLegend();
        mLegend.setPosition(Legend.LegendPosition.RIGHT_OF_CHART_CENTER);
        mLegend.setXOffset(20f);
        mLegend.setXEntrySpace(7f);
        mLegend.setYEntrySpace(5f);

    }

    /**
     * Counts stations per AQI level from each station's APICondition and writes a dated summary
     * into text2 as a side effect. It returns pie data in the same seven-slot order as the yearly
     * overload.
     */
    private PieData getPieData(List<ResponseGetAirStationAQI> listResponseGetAirStationAQI) {
        ArrayList<String> xValues = new ArrayList<String>();
        xValues.add("优 0-50");
        xValues.add("良 51-100");
        xValues.add("轻度污染 101-150");
        xValues.add("中度污染 151-200");
        xValues.add("重度污染 201-300");
        xValues.add("严重污染 >300");
        xValues.add("暂无数据");

        ArrayList<Entry> yValues = new ArrayList<>();
        float optimalCount = 0, goodCount = 0, mildCount = 0, moderateCount = 0, severeCount = 0, seriousCount = 0, noDataCount = 0;
        for (ResponseGetAirStationAQI station : listResponseGetAirStationAQI

                ) {
            // TextUtils.isEmpty also returns true for null. Such a station counts as 暂无数据 and its
            // value is not parsed.
            if (station.APICondition == null || TextUtils.isEmpty(station.APICondition)) {
                noDataCount += 1;
                continue;
            }
            // Non-numeric text throws NumberFormatException here and ends the whole count. A
            // negative value matches none of the ranges below, so it adds to no slice, though
            // size() in the summary still counts it.
            Integer api = Integer.valueOf(station.APICondition);
            // Stations with values "35", "120" and "" give optimal 1, mild 1 and no data 1, and
            // the summary reports 3 stations.
            if (api >= 0 && api <= 50) {

                optimalCount += 1;
            } else if (api >= 51 && api <= 100) {

                goodCount += 1;
            } else if (api >= 101 && api <= 150) {

                mildCount += 1;
            } else if (api >= 151 && api <= 200) {

                moderateCount += 1;
            } else if (api >= 201 && api <= 300) {

                severeCount += 1;
            } else if (api >= 301) {

                seriousCount += 1;
            }

        }
        yValues.add(new Entry(optimalCount, 0));
        yValues.add(new Entry(goodCount, 1));
        yValues.add(new Entry(mildCount, 2));
        yValues.add(new Entry(moderateCount, 3));
        yValues.add(new Entry(severeCount, 4));
        yValues.add(new Entry(seriousCount, 5));
        yValues.add(new Entry(noDataCount, 6));

        // The time in the summary is the device's clock when the data is built, not a time taken
        // from the station records.
        Calendar instance = Calendar.getInstance(Locale.CHINA);
        TextView tView2 = (TextView) view.findViewById(R.id.text2);
        // Calendar.MONTH counts from 0, hence the +1 to get the calendar month.
        tView2.setText("张家口市共有" + listResponseGetAirStationAQI.size() + "个空气自动站，在"
                + instance.get(Calendar.YEAR) + "年" + (instance.get(Calendar.MONTH) + 1) +
                "月" + instance.get(Calendar.DATE) + "日" + instance.get(Calendar.HOUR_OF_DAY)
                + "时，有" + optimalCount + "个为优，" + goodCount + "个为良，" + mildCount + "个为轻度污染，" +
                moderateCount + "个中度污染，" + severeCount + "个重度污染，" + seriousCount + "个严重污染，" +
                "" + noDataCount + "个暂无数据。");

        // Unlike the yearly pie, this data set has an empty legend title and does not turn off
        // slice values.
        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        pieDataSet.setSliceSpace(0f);
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#119A11"));//优
        colors.add(Color.parseColor("#D4B211"));//良
        colors.add(Color.parseColor("#DA7815"));//轻度污染
        colors.add(Color.parseColor("#B51716"));//中度污染
        colors.add(Color.parseColor("#8A0244"));//重度污染
        colors.add(Color.parseColor("#64021D"));//严重污染
        colors.add(Color.parseColor("#D9DAD9"));//暂无数据

        pieDataSet.setColors(colors);
        return new PieData(xValues, pieDataSet);
    }

}
