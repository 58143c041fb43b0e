/*
 * Shows one monitoring station's hourly readings for a chosen pollutant as a line chart that
 * compares the chosen day with the day before. onCreateView inflates the layout once, draws an
 * empty placeholder chart through noData and calls getDate. Unless the daily radio button is
 * checked, getDate sends a web-service request whose SoapObject reply comes back to handler under
 * HAND_A1. The handler parses the rows and passes them to initCharData, which splits them into the
 * two days, orders them by hour, works out the y range and hands the result to initChar and
 * setData. The date text field is shared state: it feeds the request, the day split and the
 * legend, and only the date dialog changes it.
 */
package com.dorsaza.greenzhangjiakou.aqi.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.dorsaza.greenzhangjiakou.R;
import com.dorsaza.greenzhangjiakou.aqi.web.ParseSoapDataTable;
import com.dorsaza.greenzhangjiakou.entity.request.dq.RequestGetAirStationHourData;
import com.dorsaza.greenzhangjiakou.entity.response.dq.ResponseGetAirStationHourData;
import com.dorsaza.greenzhangjiakou.tools.DateTool;
import com.dorsaza.greenzhangjiakou.webservice.WebserviceMethod;
import com.dorsaza.greenzhangjiakou.widget.MyDatePickerDialog;
import com.dorsaza.greenzhangjiakou.widget.ProgressDialogView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.ksoap2.serialization.SoapObject;

public class ZaiXianShuJuFragment extends Fragment {

    /**
     * Inflated once and kept across onCreateView calls, so the chart and the chosen settings
     * survive when the fragment's view is recreated.
     */
    private View view;

    /**
     * Spinner positions index straight into this array, so its order decides which name is sent
     * for each dropdown row.
     */
    private static final String[] pollNames = {"PM2.5", "PM10",
            "SO2", "NO2", "O3", "CO", "AQI"};
    private Spinner spinner;
    private ArrayAdapter<String> adapter;
    private TextView shj_main_riqi;
    private TextView shj_main_chaxun;
    private RadioButton rijunzhi;
    private RadioButton shijunzhi;
    /**
     * Starts equal to pollNames[0], the spinner's initial row, so the first request before any
     * selection still matches what the dropdown shows.
     */
    private String pollName = "PM2.5";
    private LineChart mChart;
    /**
     * Message what-code that getDate passes to the web-service call and that handler switches on
     * to recognise the station hour-data reply.
     */
    private static final int HAND_A1 = 1;
    /**
     * Created lazily by the first getDate and reused afterwards; handler dismisses it whichever
     * what-code arrives.
     */
    private ProgressDialogView progressDialogView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The first call sets up the views, draws the placeholder chart and starts the first
        // query; later calls reuse the cached view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_aqi_zaixianshuju, null);
            initView();
            noData();
            getDate();
        }
        // A cached view may still be attached to the container of an earlier call, and it has to
        // be detached before it can be returned and attached again.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (null != parent) {
            parent.removeView(view);
        }
        return view;
    }

    private void initView() {
        rijunzhi = (RadioButton) view.findViewById(R.id.rijunzhi);
        shijunzhi = (RadioButton) view.findViewById(R.id.shijunzhi);
        shj_main_riqi = (TextView) view.findViewById(R.id.shj_main_riqi);
        shj_main_chaxun = (TextView) view.findViewById(R.id.shj_main_chaxun);
        mChart = (LineChart) view.findViewById(R.id.lineChart);


        shj_main_riqi.setText(DateTool.getYear() + "-" + DateTool.getMonth() + "-" + DateTool.getDay());
        // 选择年月
        shj_main_riqi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showYearAndMonth(getActivity());
            }
        });

        shj_main_chaxun.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                getDate();
            }
        });

        //下拉菜单  污染物选择
        spinner = (Spinner) view.findViewById(R.id.spinner);
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, pollNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(new SpinnerSelectedListener());
    }

    /**
     * Only records the chosen pollutant; the chart is not refreshed until the query button calls
     * getDate again.
     */
    class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            pollName = pollNames[position];
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Receives the web-service result; msg.obj is expected to be a SoapObject table whose rows
     * ParseSoapDataTable maps onto ResponseGetAirStationHourData.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity has gone or is finishing are dropped, so the
            // chart and dialog are not touched.
            if (getActivity() != null && !getActivity().isFinishing()) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case HAND_A1:
                        if (progressDialogView != null) {
                            progressDialogView.dismiss();
                        }
                        // A null result and an empty parsed list both fall back to the placeholder
                        // chart rather than keeping the previous lines.
                        if (msg.obj != null) {
                            List<ResponseGetAirStationHourData> responses = ParseSoapDataTable.parse((SoapObject) msg.obj, ResponseGetAirStationHourData.class);

                            if (responses != null && responses.size() > 0) {
                                initCharData(responses);
                            } else {
                                noData();
                            }
                        } else {
                            noData();
                        }
                        break;

                    // Other what-codes only close the loading dialog.
                    default:
                        if (progressDialogView != null) {
                            progressDialogView.dismiss();
                        }
                        break;
                }

            }
        }
    };


    /**
     * Shows the loading dialog before deciding anything; in the daily-average branch it is closed
     * again straight away and no request is made.
     */
    private void getDate() {
        if (progressDialogView == null) {
            progressDialogView = new ProgressDialogView(getActivity(), "正在加载，请稍候.........");
        }
        if (progressDialogView != null && !progressDialogView.isShowing()) {
            progressDialogView.show();
        }

        if (rijunzhi.isChecked()) {
            progressDialogView.dismiss();
        } else {
            RequestGetAirStationHourData request = new RequestGetAirStationHourData();
            // The station name is fixed, so every query covers this one station whatever the date
            // or pollutant.
            request.PositionName = "北泵房(*)";
            // Sends the date exactly as the text field shows it, such as 2016-5-3 after the date
            // dialog.
            request.date = shj_main_riqi.getText().toString();
            request.pollName = pollName;
            // Asynchronous: the reply is delivered later to handler with what set to HAND_A1,
            // where the dialog is dismissed.
            WebserviceMethod.DQ.GetAirStationHourData(handler, HAND_A1, request);
        }
    }

    /**
     * Expects DATETIME as year/month/day, a space, then hour:…, such as 2016/5/3 8:00:00; these
     * two split steps run outside any try block.
     */
    private void initCharData(List<ResponseGetAirStationHourData> responses) {
        Map<String, ResponseGetAirStationHourData> map = new HashMap<String, ResponseGetAirStationHourData>();
        for (ResponseGetAirStationHourData responseGetAirStationHourData : responses) {
            // For 2016/5/3 8:00:00 the key becomes 3-8时, the day of month plus the hour, so rows
            // from different days in the same hour stay apart.
            String[] date = responseGetAirStationHourData.DATETIME.split(" ");
            String keyday = date[0].split("/")[2];
            String keyshi = date[1].split(":")[0] + "时";
            String key = keyday + "-" + keyshi;
            // With duplicate keys only the first row for each day and hour is kept.
            if (!map.containsKey(key)) {
                map.put(key, responseGetAirStationHourData);
            }
        }
        // Collects the kept row for every key found in responses; the HashSet drops repeats, so
        // each day and hour appears once, in no set order until the later sort.
        Set<ResponseGetAirStationHourData> list = new HashSet<ResponseGetAirStationHourData>();
        for (int i = 0; i < map.size(); i++) {
            for (int j = 0; j < responses.size(); j++) {
                String[] date = responses.get(j).DATETIME.split(" ");
                String keyday = date[0].split("/")[2];
                String keyshi = date[1].split(":")[0] + "时";
                String key = keyday + "-" + keyshi;
                if (map.containsKey(key)) {
                    list.add(map.get(key));
                }
            }
        }

        // now takes rows dated on the day in the date field, before takes rows from the day
        // before; rows matching neither day are left out.
        List<ResponseGetAirStationHourData> now = new ArrayList<ResponseGetAirStationHourData>();
        List<ResponseGetAirStationHourData> before = new ArrayList<ResponseGetAirStationHourData>();


        for (ResponseGetAirStationHourData responseGetAirStationHourData : list) {
            try {
                String[] date = responseGetAirStationHourData.DATETIME.split(" ");
                // Zero-pads month and day, turning 2016/5/2 into 2016-05-02, the form compared
                // against DateTool.getBeforeDay.
                String[] dateParts = date[0].replace("/", "-").split("-");
                String month;
                if (dateParts[1].length() > 1) {
                    month = dateParts[1];
                } else {
                    month = "0" + dateParts[1];
                }
                String day;
                if (dateParts[2].length() > 1) {
                    day = dateParts[2];
                } else {
                    day = "0" + dateParts[2];
                }
                String beforeDay = dateParts[0] + "-" + month + "-" + day;

                String textTime = shj_main_riqi.getText().toString();
                String[] textT = textTime.split("-");
                // The chosen-day test compares the unpadded server date with the field text, so
                // 2016/5/3 matches 2016-5-3 but not 2016-05-03.
                if (date[0].replace("/", "-").equals(textTime)) {
                    now.add(responseGetAirStationHourData);

                } else if (beforeDay.equals(DateTool.getBeforeDay(textT[0], textT[1], textT[2]))) {
                    before.add(responseGetAirStationHourData);
                }
            } catch (Exception e) {
                // A row whose date cannot be split adds an empty record to both lists, which later
                // shows up as a -- label and a 0 value.
                now.add(new ResponseGetAirStationHourData());
                before.add(new ResponseGetAirStationHourData());
            }
        }
        // Orders both lists by hour of day, so the x positions run from early to late hours.
        Comparator<Object> comp = new MyComparator();
        Collections.sort(now, comp);
        Collections.sort(before, comp);


        float[] yNow = new float[now.size()];
        float[] yBefore = new float[before.size()];
        // The label array is as long as the longer list; labels come from that list, or from
        // before when both are the same length.
        String[] x = new String[now.size() > before.size() ? now.size() : before.size()];
        if (now.size() > before.size()) {
            for (int i = 0; i < now.size(); i++) {
                try {
                    String[] date = now.get(i).DATETIME.split(" ");
                    x[i] = date[1].split(":")[0] + "时";
                }catch (Exception e){
                    x[i] = "--";
                }
            }
        } else {
            for (int i = 0; i < before.size(); i++) {
                try {
                    String[] date = before.get(i).DATETIME.split(" ");
                    x[i] = date[1].split(":")[0] + "时";
                }catch (Exception e){
                    x[i] = "--";
                }
            }
        }

        // x[i] is overwritten with -- when the chosen day's value at that position cannot be
        // parsed, even if the labels came from before.
        for (int i = 0; i < now.size(); i++) {
            try {
                yNow[i] = Float.parseFloat(now.get(i).POLL_VALUE);
            }catch (Exception e){
                yNow[i] = 0;
                x[i] = "--";
            }
        }

        for (int i = 0; i < before.size(); i++) {
            try {
                yBefore[i] = Float.parseFloat(before.get(i).POLL_VALUE);
            }catch (Exception e){
                yBefore[i] = 0;
            }
        }

        // The y range is taken from ascending-sorted copies; yNow and yBefore themselves keep hour
        // order for plotting.
        float min;
        float max;
        float[] yNow2 = new float[yNow.length];
        // Copied before sorting because yNow is later plotted in hour order and must not be
        // reordered.
        for (int j = 0; j < yNow2.length; j++) {
            yNow2[j] = yNow[j];
        }
        // After these swaps yNow2 is ascending, so index 0 holds the smallest value and the last
        // index the largest.
        for (int j = 0; j < yNow2.length; j++) {
            for (int k = j + 1; k < yNow2.length; k++) {
                if (yNow2[j] > yNow2[k]) {
                    float temp = yNow2[k];
                    yNow2[k] = yNow2[j];
                    yNow2[j] = temp;
                }
            }
        }
        float[] yBefore2 = new float[yBefore.length];
        for (int j = 0; j < yBefore.length; j++) {
            yBefore2[j] = yBefore[j];
        }
        for (int k = 0; k < yBefore2.length; k++) {
            for (int k2 = k + 1; k2 < yBefore2.length; k2++) {
                if (yBefore2[k] > yBefore2[k2]) {
                    float temp = yBefore2[k2];
                    yBefore2[k2] = yBefore2[k];
                    yBefore2[k] = temp;
                }
            }
        }
        // Index 0 and the last index are read directly, so a day with no records takes the other
        // day's values for the range.
        if (yNow2.length == 0) {
            yNow2 = yBefore2;
        } else if (yBefore2.length == 0) {
            yBefore2 = yNow2;
        }
        // The minimum is the smaller of the two smallest values; for now {30, 45} and before {20,
        // 50} min is 20.
        if (yNow2[0] > yBefore2[0]) {
            min = yBefore2[0];
        } else {
            min = yNow2[0];
        }

        if (yNow2[yNow2.length - 1] < yBefore2[yBefore2.length - 1]) {
            max = yBefore2[yBefore2.length - 1];
        } else {
            max = yNow2[yNow2.length - 1];
        }

        // Padding below and above the data: with min 20 and max 50 the axis runs from 18 to 60.
        initChar(min - 2, max + 10);
        setData(x.length, x, yNow, yBefore);

    }

    /**
     * Placeholder for the no-data case: 24 hour labels with both lines at -1, drawn against a
     * fixed 0 to 160 axis, so the lines sit just below the visible range.
     */
    private void noData() {

        String[] x = {"0时", "1时", "2时", "3时", "4时", "5时", "6时", "7时", "8时", "9时", "10时", "11时", "12时", "13时", "14时", "15时", "16时", "17时", "18时", "19时", "20时", "21时", "22时", "23时"};
        float[] yNow = new float[x.length];
        float[] yBefore = new float[x.length];
        for (int i=0;i< x.length;i++){
            yNow[i] = -1;
            yBefore[i] = -1;
        }
        initChar(0,160);
        setData(x.length, x, yNow, yBefore);
    }

    /**
     * Compares two records by the hour in DATETIME; if either hour cannot be read, the pair counts
     * as equal and keeps its relative order.
     */
    class MyComparator implements Comparator<Object> {
        @Override
        public int compare(Object lhs, Object rhs) {

            int i = 0;
            try {
                ResponseGetAirStationHourData r1 = (ResponseGetAirStationHourData) lhs;
                ResponseGetAirStationHourData r2 = (ResponseGetAirStationHourData) rhs;
                String keyshi = r1.DATETIME.split(" ")[1].split(":")[0];
                int hour1 = Integer.parseInt(keyshi);
                String keyshi2 = r2.DATETIME.split(" ")[1].split(":")[0];
                int hour2 = Integer.parseInt(keyshi2);
                // Difference of hours, so 8 against 14 gives -6 and the 8 o'clock record sorts
                // first.
                i = hour1 - hour2;
                return i;
            } catch (Exception e) {
                return i;
            }
        }
    }

    /**
     * Applied before every setData call so the axis limits match the values being drawn.
     */
    private void initChar(float yMinValue, float yMaxValue) {
        mChart.setDescription("");
        mChart.setNoDataTextDescription("You need to provide data for the chart.");

        // enable value highlighting
        mChart.setHighlightEnabled(true);

        // enable touch gestures
        mChart.setTouchEnabled(true);

        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);

        mChart.setDrawGridBackground(false);

        // enable pinch zoom to avoid scaling x- and y-axis separately
        mChart.setPinchZoom(true);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setSpaceBetweenLabels(2);

        YAxis leftAxis = mChart.getAxisLeft();
        // Both axes get the same limits because the datasets are drawn against the right axis,
        // which is hidden; the visible left labels only line up with the lines when the ranges
        // agree.
        leftAxis.setLabelCount(8);
        leftAxis.setAxisMinValue(yMinValue);
        leftAxis.setAxisMaxValue(yMaxValue);
        leftAxis.setStartAtZero(false);
        // Axis labels are shown as whole numbers with grouping separators and a trailing space, so
        // 1234.6 becomes 1,235.
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                DecimalFormat mFormat = new DecimalFormat("###,###,###,##0");
                return mFormat.format(value) + " ";
            }
        });
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        leftAxis.setSpaceTop(15f);
        leftAxis.setDrawGridLines(false);

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setAxisMinValue(yMinValue);
        rightAxis.setAxisMaxValue(yMaxValue);
        rightAxis.setStartAtZero(false);
        rightAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                DecimalFormat mFormat = new DecimalFormat("###,###,###,##0");
                return mFormat.format(value) + " ";
            }
        });
        // Hidden, but still the axis both LineDataSets depend on, so its limits set where the
        // lines are drawn.
        rightAxis.setEnabled(false);

        Legend legend = mChart.getLegend();
        legend.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT);
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setFormSize(9f);
        legend.setTextSize(11f);
        legend.setXEntrySpace(4f);
    }

    /**
     * Pads to count positions: missing labels become empty strings and missing y values become 0,
     * so both lines always have count entries.
     */
    private void setData(int count, String[] x, float[] yNow, float[] yBefore) {

        ArrayList<String> xVals = new ArrayList<String>();
        // count is the label array's length, so the shorter day's line is padded with 0 at the
        // hours it lacks.
        for (int i = 0; i < count; i++) {
            if (i < x.length) {
                xVals.add(x[i]);
            } else {
                xVals.add("");
            }
        }


        ArrayList<Entry> yValsNow = new ArrayList<Entry>();
        for (int i = 0; i < count; i++) {
            if (i < yNow.length) {
                yValsNow.add(new Entry(yNow[i], i));
            } else {
                yValsNow.add(new Entry(0, i));
            }
        }

        // create a dataset and give it a type
        LineDataSet setNow = new LineDataSet(yValsNow, pollName + "(" + shj_main_riqi.getText().toString() + ")");
        // Drawn against the hidden right axis, whose range initChar set equal to the left one.
        setNow.setAxisDependency(YAxis.AxisDependency.RIGHT);
        setNow.setColor(Color.parseColor("#E48701"));
        setNow.setCircleColor(Color.parseColor("#E48701"));
        setNow.setDrawCubic(true);
        setNow.setLineWidth(2f);
        setNow.setCircleSize(3f);
        setNow.setFillAlpha(65);
        setNow.setFillColor(Color.RED);
        setNow.setDrawCircleHole(false);
        setNow.setHighLightColor(Color.rgb(244, 117, 117));

        ArrayList<Entry> yValsBefore = new ArrayList<Entry>();
        for (int i = 0; i < count; i++) {
            if (i < yBefore.length) {
                yValsBefore.add(new Entry(yBefore[i], i));
            }else {
                yValsBefore.add(new Entry(0, i));
            }
        }
        // The chosen day's legend shows the pollutant and the field date, while this line is
        // always labelled as the previous day.
        LineDataSet setBefore = new LineDataSet(yValsBefore, "前一天");
        setBefore.setAxisDependency(YAxis.AxisDependency.RIGHT);
        setBefore.setColor(Color.parseColor("#86D1E4"));
        setBefore.setCircleColor(Color.parseColor("#86D1E4"));
        setBefore.setDrawCubic(true);
        setBefore.setLineWidth(2f);
        setBefore.setCircleSize(3f);
        setBefore.setFillAlpha(65);
        setBefore.setFillColor(Color.RED);
        setBefore.setDrawCircleHole(false);
        setBefore.setHighLightColor(Color.rgb(244, 117, 117));

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(setNow);
        dataSets.add(setBefore);

        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);
        data.setValueTextColor(Color.BLACK);
        data.setValueTextSize(9f);

        // set data
        mChart.setData(data);
        // Limits the visible span to 8 x positions at a time, so the rest of the day is reached by
        // dragging.
        mChart.setVisibleXRange(0, 8);
        mChart.invalidate();
    }

    /**
     * 显示年月
     *
     * @param context
     */
    public void showYearAndMonth(Context context) {
        // The dialog opens on the current time plus three hours, so near the end of the day it can
        // start on the next date.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        Date mydate = new Date(); // 获取当前日期Date对象
        mydate.setTime(System.currentTimeMillis() + 3 * 3600 * 1000);
        calendar.setTime(mydate);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);// 得到是几月，（月份值从0开始的）
        int day = calendar.get(Calendar.DATE);


        // No date-set listener is passed; the date is read from the picker only when the button
        // carrying the 确定 label is pressed.
        MyDatePickerDialog dlg = new MyDatePickerDialog(context, null, year, month, day);
        final DatePicker dp = dlg.getDatePicker();


        // The positive-slot button carries the 取消 label and does nothing, so the dialog closes and
        // the field is left unchanged.
        dlg.setButton(DialogInterface.BUTTON_POSITIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });
        // The negative-slot button carries the 确定 label and is the one that writes the chosen date
        // into the field.
        dlg.setButton(DialogInterface.BUTTON_NEGATIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Month is zero-based in DatePicker, hence the +1; the text is not padded, for
                // example 2016-5-3, and no query runs until the query button is tapped.
                shj_main_riqi.setText(dp.getYear() + "-" + (dp.getMonth() + 1)
                        + "-" + dp.getDayOfMonth());
            }
        });
        dlg.show();
    }

    /**
     * Depth-first search returning the first DatePicker inside the group, or null when the group
     * is null or has none.
     */
    private static DatePicker findDatePicker(ViewGroup group) {
        if (group != null) {
            // Nested groups are searched as soon as they are met, so a picker deep in an earlier
            // child is found before one in a later child.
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
