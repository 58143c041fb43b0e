/*
 * Shows one enterprise's hourly online monitoring data as a line chart, switching between a water
 * branch and a gas branch on whether enterprise.Type trimmed equals "废气". The first onCreateView
 * calls init, which wires the date text, the query button and the radio group, and then calls
 * getPaiKou, which requests the list of monitoring points. The HAND_A2 reply fills the point and
 * indicator spinners through initView and then calls getDate, whose HAND_A1 reply is turned into
 * arrays and drawn by initChar and setData, or by the noData placeholder. The query fields pk_id,
 * zhiBiao, PaiKouType and the date text are shared state: the spinner listeners and the date
 * picker write them, and getDate reads them when it builds the next request.
 */
package com.dorsaza.greenzhangjiakou.wry.fragment;

import android.annotation.SuppressLint;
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
import android.widget.RadioGroup;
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
import com.dorsaza.greenzhangjiakou.entity.request.wryjk.RequestGetGas24HourInfo;
import com.dorsaza.greenzhangjiakou.entity.request.wryjk.RequestGetGasPKInfo;
import com.dorsaza.greenzhangjiakou.entity.request.wryjk.RequestGetWater24HourInfo;
import com.dorsaza.greenzhangjiakou.entity.request.wryjk.RequestGetWaterPKInfo;
import com.dorsaza.greenzhangjiakou.entity.response.wryjk.ResponseGetGas24HourInfo;
import com.dorsaza.greenzhangjiakou.entity.response.wryjk.ResponseGetGasPKInfo;
import com.dorsaza.greenzhangjiakou.entity.response.wryjk.ResponseGetWater24HourInfo;
import com.dorsaza.greenzhangjiakou.entity.response.wryjk.ResponseGetWaterPKInfo;
import com.dorsaza.greenzhangjiakou.entity.response.wryjk.ResponseGetZJKEnterprise;
import com.dorsaza.greenzhangjiakou.tools.DateTool;
import com.dorsaza.greenzhangjiakou.webservice.WebserviceMethod;
import com.dorsaza.greenzhangjiakou.widget.MyDatePickerDialog;
import com.dorsaza.greenzhangjiakou.widget.ProgressDialogView;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

/**
 * The lint check is suppressed because of the constructor that takes an enterprise. A re-created
 * instance instead gets its enterprise back from the arguments read in onCreateView.
 */
@SuppressLint("ValidFragment")
public class WRYQiYeZaiXianShuJuFragment extends Fragment {
    /**
     * Message codes for handler: HAND_A1 marks the hourly data reply and HAND_A2 marks the point
     * list reply. Any other code, HAND_FEIQI included, goes to the default branch, which only
     * dismisses the progress dialog.
     */
    private final static int HAND_A1 = 1;
    private final static int HAND_A2 = 2;
    private final static int HAND_FEIQI = 3;

    /**
     * Kept across onCreateView calls, so the layout is inflated and the first point list requested
     * only once per instance.
     */
    private View view;

    /**
     * Its PSCode keys every request, and its Type picks the water or gas branch in every method
     * that checks it.
     */
    private ResponseGetZJKEnterprise enterprise;
    private TextView shj_main_riqi, shj_main_chaxun;
    private RadioButton radio_feishui, radio_feiqi;

    private ProgressDialogView progressDialogView;
    /**
     * Request parameters read by getDate. pk_id and PaiKouType follow the selected point, and
     * PaiKouType is only set and sent on the water branch.
     */
    private String PSCode, pk_id, zhiBiao,PaiKouType;
    /**
     * Parsed from the HAND_A2 reply. jiancedian is built from these lists in the same order, so a
     * spinner position indexes straight into them.
     */
    private List<ResponseGetGasPKInfo> feiQiJianCedianList;
    private List<ResponseGetWaterPKInfo> feiShuiJianCedianList;

    /**
     * zhiBiaoNames points at one of the shared static arrays below, and jiancedian holds the point
     * names shown in spinner_jiancedian.
     */
    private String[] zhiBiaoNames, jiancedian;
    private static final String[] feiqi = {"烟尘", "SO2", "NOX"};
    private static final String[] feishui = {"COD", "NHN"};

    private ArrayAdapter<String> adapter_jiancedian;
    private ArrayAdapter<String> adapter_jiancezhibiao;
    private Spinner spinner_jiancedian, spinner;
    private LineChart mChart;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // On re-creation through the no-argument constructor enterprise starts null, so it is read
        // back from the "airStationDate" key that the other constructor stored.
        if (enterprise == null) {
            enterprise = (ResponseGetZJKEnterprise) getArguments().getSerializable("airStationDate");
        }
        // init and getPaiKou run only on the first inflation. A later onCreateView reuses the
        // chart and selections without sending a new request.
        if (view == null) { //判断Fragment布局是否为null。
            view = inflater.inflate(R.layout.fragment_wry_zaixianshuju, null);
            init();    //初始化布局的控件
            getPaiKou();
        }

        // A View can have only one parent, and adding the cached view again while it is still
        // attached would throw IllegalStateException.
        ViewGroup parent = (ViewGroup) view.getParent();    //获取父控件，如果为null，说明还没添加到父控件中去
        if (parent != null) {
            parent.removeView(view);   //如果已经被父类控件持有，那么需要移除
        }
        return view;
    }

    /**
     * Used when the system re-creates the fragment. enterprise stays null until onCreateView
     * restores it from the arguments.
     */
    public WRYQiYeZaiXianShuJuFragment() {
    }

    /**
     * Callers must pass a non-null enterprise. getPaiKou, getDate, the handler and setData all
     * read its Type without a null check. It is kept in the arguments too, so a fragment the
     * system re-creates has it.
     */
    public WRYQiYeZaiXianShuJuFragment(ResponseGetZJKEnterprise enterprise) {
        this.enterprise = enterprise;
        Bundle args = new Bundle();
        args.putSerializable("airStationDate", enterprise);
        setArguments(args);
    }

    /**
     * Draws a placeholder day: 24 hour labels from "0时" to "23时" with every value set to -1.
     */
    private void noData() {
        String[] x = {"0时", "1时", "2时", "3时", "4时", "5时",
                "6时", "7时", "8时", "9时", "10时", "11时",
                "12时", "13时", "14时", "15时", "16时", "17时",
                "18时", "19时", "20时", "21时", "22时", "23时"};
        float[] yNow = new float[x.length];
        for (int i = 0; i < x.length; i++) {
            yNow[i] = (float) -1;
        }
        initChar(0, 160);
        // Passing null for biaozhun draws a single series without a standard line.
        setData(x.length, x, yNow, null);
    }

    /**
     * Looks up the views. The listeners are attached only when enterprise is non-null, so without
     * one the date, query and radio controls do nothing.
     */
    private void init() {
        radio_feishui = (RadioButton) view.findViewById(R.id.radio_feishui);
        radio_feiqi = (RadioButton) view.findViewById(R.id.radio_feiqi);
        shj_main_riqi = (TextView) view.findViewById(R.id.shj_main_riqi);
        shj_main_chaxun = (TextView) view.findViewById(R.id.shj_main_chaxun);
        mChart = (LineChart) view.findViewById(R.id.lineChart);
        spinner_jiancedian = (Spinner) view.findViewById(R.id.spinner_jiancedian);
        spinner = (Spinner) view.findViewById(R.id.spinner);

        if (enterprise != null) {
            PSCode = enterprise.PSCode;

            // This text is sent verbatim as date1 by getDate, so whatever the picker later writes
            // here is exactly what the service receives.
            shj_main_riqi.setText(DateTool.getYear() + "-" + DateTool.getMonth()+ "-" + DateTool.getDay());

            shj_main_riqi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picking a date only changes the text. New data is fetched only when
                    // shj_main_chaxun is clicked.
                    showYearAndMonth(getActivity());
                }
            });

            shj_main_chaxun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDate();
                }
            });

            // Any change of the checked button re-requests the point list. getPaiKou chooses water
            // or gas from enterprise.Type, not from which radio button is checked.
            RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.junzhi);
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    getPaiKou();
                }
            });
        }
    }



    /**
     * Runs after a HAND_A2 reply has been parsed. With at least one point it preselects the first
     * point and the first indicator and rebuilds both spinner adapters. With none it leaves pk_id,
     * PaiKouType, zhiBiao and the spinners as they were.
     */
    private void initView() {
        if (jiancedian != null && jiancedian.length > 0) {
            // Only the water branch carries PaiKouType, which getDate sends only in the water
            // request.
            if (!enterprise.Type.trim().equals("废气")) {
                pk_id = feiShuiJianCedianList.get(0).PaikouId;
                PaiKouType = feiShuiJianCedianList.get(0).Jckbz;
            } else {
                if (feiQiJianCedianList.size() > 0)
                    pk_id = feiQiJianCedianList.get(0).PK_ID;
            }
            // zhiBiaoNames was switched to feishui or feiqi by the handler just before this call,
            // so index 0 belongs to the current branch.
            zhiBiao = zhiBiaoNames[0];

            setJianCeDianArray();
            setJianCeZhiBiaoArray();
        }
    }


    /**
     * A fresh adapter is built on each point list reply, so the spinner always shows the latest
     * jiancedian.
     */
    private void setJianCeDianArray() {
        adapter_jiancedian = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, jiancedian);
        adapter_jiancedian
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_jiancedian.setAdapter(adapter_jiancedian);
        spinner_jiancedian.setOnItemSelectedListener(new JianCeZhanSpinnerSelectedListener());
    }

    private void setJianCeZhiBiaoArray() {
        adapter_jiancezhibiao = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, zhiBiaoNames);
        adapter_jiancezhibiao
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter_jiancezhibiao);
        spinner.setOnItemSelectedListener(new ZhiBiaoSpinnerSelectedListener());
    }

    /**
     * Shows the progress dialog, creating it on first use, then posts the point list request. The
     * reply arrives in handler as HAND_A2.
     */
    private void getPaiKou() {
        if (progressDialogView == null) {
            progressDialogView = new ProgressDialogView(getActivity(), "正在加载，请稍候.........");
        }
        // Skipping show while the dialog is already up lets overlapping requests share one dialog.
        if (progressDialogView != null && !progressDialogView.isShowing())
            progressDialogView.show();
        if (!enterprise.Type.trim().equals("废气")) {
            RequestGetWaterPKInfo request = new RequestGetWaterPKInfo();
            request.PSCode = PSCode;
            WebserviceMethod.WRYJK.GetWaterPKInfo(handler, HAND_A2, request);
        } else {
            RequestGetGasPKInfo request = new RequestGetGasPKInfo();
            request.PSCode = PSCode;
            WebserviceMethod.WRYJK.GetGasPKInfo(handler, HAND_A2, request);
        }

    }

    /**
     * Builds the hourly request from the current query fields and the date text. The reply arrives
     * as HAND_A1.
     */
    private void getDate() {
        if (progressDialogView == null) {
            progressDialogView = new ProgressDialogView(getActivity(), "正在加载，请稍候.........");
        }
        if (progressDialogView != null && !progressDialogView.isShowing())
            progressDialogView.show();

        if (!enterprise.Type.trim().equals("废气")) {
            RequestGetWater24HourInfo request = new RequestGetWater24HourInfo();
            request.PSCode = PSCode;
            request.pk_id = pk_id;
            request.zhiBiao = zhiBiao;
            request.date1 = shj_main_riqi.getText().toString();
            request.PaiKouType = PaiKouType;
            WebserviceMethod.WRYJK.GetWater24HourInfo(handler, HAND_A1, request);
        } else {
            RequestGetGas24HourInfo request = new RequestGetGas24HourInfo();
            request.PSCode = PSCode;
            request.pk_id = pk_id;
            request.zhiBiao = zhiBiao;
            request.date1 = shj_main_riqi.getText().toString();
            WebserviceMethod.WRYJK.GetGas24HourInfo(handler, HAND_A1, request);
        }

    }

    /**
     * Handles the web service replies. msg.obj is cast to SoapObject when it is non-null, and a
     * null msg.obj is treated as having no result.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Once the activity is gone the reply is dropped without touching any view, and the
            // dialog is left as it is.
            if (getActivity() == null || getActivity().isFinishing()) { return; }
            super.handleMessage(msg);
            switch (msg.what) {
                case HAND_A1:
                    // The dialog is dismissed before parsing, so it closes for every HAND_A1
                    // reply, whether or not it has data.
                    if (progressDialogView != null)
                        progressDialogView.dismiss();
                    if (msg.obj != null) {

                        if (enterprise.Type.trim().equals("废气")) {
                            List<ResponseGetGas24HourInfo> data = ParseSoapDataTable
                                    .parse((SoapObject) msg.obj,
                                            ResponseGetGas24HourInfo.class);
                            // Gas rows are plotted by position. For example, MaxValue values
                            // "12.5", "abc" and "8" give yNow {12.5, 0, 8} and labels {"0", "--",
                            // "2"}.
                            if (data != null && data.size() > 0) {
                                float yNow[] = new float[data.size()];
                                float yBiaoZhun[] = new float[data.size()];
                                String x[] = new String[data.size()];

                                for (int i = 0; i < data.size(); i++) {
                                    try {
                                        yNow[i] = Float.parseFloat(data.get(i).MaxValue);
                                        // Every point takes the standard value from row 0, so the
                                        // standard series is flat. If row 0's StandardLine does
                                        // not parse, every row falls into the catch and becomes 0
                                        // with the label "--".
                                        yBiaoZhun[i] = Float.parseFloat(data.get(0).StandardLine);
                                        x[i] = i + "";
                                    } catch (Exception e) {
                                        yNow[i] = 0;
                                        yBiaoZhun[i] = 0;
                                        x[i] = "--";
                                    }
                                }
                                // The chart is restyled before each setData, so both the real data
                                // and the placeholder share one look.
                                initChar(0, 0);
                                setData(x.length, x, yNow, yBiaoZhun);
                            } else {
                                noData();
                            }
                        } else {
                            List<ResponseGetWater24HourInfo> data = ParseSoapDataTable
                                    .parse((SoapObject) msg.obj,
                                            ResponseGetWater24HourInfo.class);
                            if (data != null && data.size() > 0) {
                                float yNow[] = new float[data.size()];
                                float yBiaoZhun[] = new float[data.size()];
                                String x[] = new String[data.size()];

                                for (int i = 0; i < data.size(); i++) {
                                    try {
                                        // The hour label comes from the time part after the first
                                        // space. For example, a DatePoint ending in " 07:00:00"
                                        // gives t[1] "07:00:00", which becomes "07时".
                                        String t[] = data.get(i).DatePoint.split(" ");
                                        yNow[i] = Float.parseFloat(data.get(i).MaxValue);
                                        yBiaoZhun[i] = Float.parseFloat(data.get(0).StandardLine);
                                        // A DatePoint without a space, or a null one, throws here.
                                        // The row is then caught and plotted as 0 with the label
                                        // "--".
                                        x[i] = t[1].split(":")[0] + "时";
                                    } catch (Exception e) {
                                        yNow[i] = 0;
                                        yBiaoZhun[i] = 0;
                                        x[i] = "--";
                                    }
                                }
                                initChar(0, 0);
                                setData(x.length, x, yNow, yBiaoZhun);
                            } else {
                                noData();
                            }
                        }


                    } else{
                        // A null reply still replaces the chart with the placeholder, so an
                        // earlier day's curve is not left on screen.
                        noData();
                    }
                    break;
                // Point list reply. zhiBiaoNames is switched to the indicator set for the current Type,
                // and initView selects the first point and first indicator. getDate then queries
                // the hourly data right away, and the progress dialog stays up until the HAND_A1
                // reply dismisses it.
                case HAND_A2:

                    if (msg.obj != null) {
                        // An earlier list's names are dropped, so after an empty reply initView
                        // has no point to select.
                        jiancedian = null;
                        // zhiBiaoNames is switched together with the list, so indicator names and
                        // points always come from the same branch.
                        if (!enterprise.Type.trim().equals("废气")) {
                            zhiBiaoNames = feishui;
                            feiShuiJianCedianList = ParseSoapDataTable
                                    .parse((SoapObject) msg.obj,
                                            ResponseGetWaterPKInfo.class);
                            if (feiShuiJianCedianList != null && feiShuiJianCedianList.size() > 0) {
                                jiancedian = new String[feiShuiJianCedianList.size()];
                                for (int i = 0; i < feiShuiJianCedianList.size(); i++) {
                                    jiancedian[i] = feiShuiJianCedianList.get(i).PaikouName;
                                }
                            } else {
                                // The dialog closes here, but getDate below shows it again for the
                                // hourly request that still follows.
                                if (progressDialogView != null)
                                    progressDialogView.dismiss();
                            }
                        } else {
                            zhiBiaoNames = feiqi;
                            feiQiJianCedianList = ParseSoapDataTable
                                    .parse((SoapObject) msg.obj,
                                            ResponseGetGasPKInfo.class);
                            if (feiQiJianCedianList != null && feiQiJianCedianList.size() > 0) {
                                jiancedian = new String[feiQiJianCedianList.size()];
                                for (int i = 0; i < feiQiJianCedianList.size(); i++) {
                                    jiancedian[i] = feiQiJianCedianList.get(i).PK_NAME;
                                }
                            } else {
                                if (progressDialogView != null)
                                    progressDialogView.dismiss();
                            }
                        }
                        // initView must run first, because it sets pk_id and zhiBiao, which
                        // getDate then reads.
                        initView();
                        getDate();

                    } else {
                        // With no reply object the spinners and chart are left unchanged, and no
                        // hourly request is sent.
                        if (progressDialogView != null)
                            progressDialogView.dismiss();
                    }
                    break;
                default:
                    if (progressDialogView != null)
                        progressDialogView.dismiss();
                    break;
            }


        }
    };


    /**
     * Sets touch, axis and legend styling on mChart. It is called before every setData.
     */
    private void initChar(float yMinValue, float yMaxValue) {
        // no description text
        mChart.setDescription("");
        mChart.setNoDataTextDescription("You need to provide data for the chart.");

        // enable touch gestures
        mChart.setHighlightEnabled(true);
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setDrawGridBackground(false);
        mChart.setPinchZoom(true);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Leaves two label slots between drawn x labels, so the hour labels do not overlap.
        xAxis.setSpaceBetweenLabels(2);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setLabelCount(8); // 设置Y轴刻度个数
        leftAxis.setStartAtZero(false);
        // Labels are rounded to whole numbers with grouping. For example, 1234.6 shows as "1,235 "
        // with a trailing space.
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                DecimalFormat mFormat = new DecimalFormat("###,###,###,##0");
                return mFormat.format(value) + " ";
            }
        });
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART); // 设置刻度轴显示位置（外侧）
        leftAxis.setSpaceTop(15f);
        leftAxis.enableGridDashedLine(10f, 10f, 0f); // 刻度线为虚线

        // Both data sets in setData are bound to this axis, which is drawn hidden.
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setStartAtZero(false);
        rightAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                DecimalFormat mFormat = new DecimalFormat("###,###,###,##0");
                return mFormat.format(value) + " ";
            }
        });
        rightAxis.setEnabled(false);

        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.BELOW_CHART_LEFT); // 设置类别显示位置
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(9f);
        l.setTextSize(11f);
        l.setXEntrySpace(4f);

    }

    /**
     * count must not exceed the lengths of x, yNow or biaozhun. When biaozhun is null only one
     * series is drawn and the unit goes on its label. Otherwise the unit goes on the standard
     * series label, which also shows biaozhun[0].
     */
    private void setData(int count, String[] x, float[] yNow, float[] biaozhun) {
        // The unit follows the branch: mg/L for water and mg/m3 for gas.
        String unit = "";
        if (!enterprise.Type.trim().equals("废气")) {// 判断数据对应的单位
            unit = "mg/L";
        } else {
            unit = "mg/m3";
        }

        ArrayList<String> xVals = new ArrayList<String>();
        // Each entry's x index is its position i, matching xVals[i].
        for (int i = 0; i < count; i++) {
            xVals.add(x[i]);
        }
        ArrayList<Entry> yValsNow = new ArrayList<Entry>();
        for (int i = 0; i < count; i++) {
            yValsNow.add(new Entry(yNow[i], i));
        }
        LineDataSet setNow;

        if (biaozhun != null)
            setNow = new LineDataSet(yValsNow, zhiBiao);
        else
            setNow = new LineDataSet(yValsNow, (zhiBiao == null ? "" : zhiBiao + "    ") + "单位：" + unit);
        setNow.setAxisDependency(YAxis.AxisDependency.RIGHT);
        setNow.setColor(Color.parseColor("#E48701"));
        setNow.setCircleColor(Color.parseColor("#E48701"));
        setNow.setDrawCubic(true); // 设置折线为曲线
        setNow.setLineWidth(2f);
        setNow.setCircleSize(3f);
        setNow.setFillAlpha(65);
        setNow.setFillColor(Color.RED);
        setNow.setHighLightColor(Color.rgb(244, 117, 117));

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(setNow);

        if (biaozhun != null) {
            ArrayList<Entry> yValsNow2 = new ArrayList<Entry>();
            for (int i = 0; i < count; i++) {
                yValsNow2.add(new Entry(biaozhun[i], i));
            }
            // For example, biaozhun[0] = 50.0 on the gas branch gives the label "标准值(50.0)
            // 单位：mg/m3".
            LineDataSet setNow2 = new LineDataSet(yValsNow2, "标准值(" + biaozhun[0] + ")    单位：" + unit);
            setNow2.setAxisDependency(YAxis.AxisDependency.RIGHT);
            setNow2.setColor(Color.RED);
            setNow2.setCircleColor(Color.RED);
            setNow2.setDrawCubic(true); // 设置折线为曲线
            setNow2.setDrawValues(false); // 不绘制线上的数字
            setNow2.setLineWidth(1f);
            setNow2.setCircleSize(0f);
            setNow2.setFillAlpha(65);
            setNow2.setFillColor(Color.RED);
            setNow2.setDrawCircleHole(false);
            setNow2.setHighLightColor(Color.rgb(244, 117, 117));
            dataSets.add(setNow2);
        }
        LineData data = new LineData(xVals, dataSets);
        data.setValueTextColor(Color.BLACK); // 数字颜色
        data.setValueTextSize(9f);
        mChart.setData(data);
        // Limits the visible x range, so a full day of points is reached by dragging.
        mChart.setVisibleXRange(0, 8);
        mChart.invalidate();

    }

    /**
     * Opens a date picker preset to the current time plus three hours, using a Calendar created
     * with Locale.CHINA. Only the button labelled "确定", registered as BUTTON_NEGATIVE, writes the
     * date. The BUTTON_POSITIVE one, labelled "取消", has an empty handler.
     */
    @SuppressLint("NewApi")
    public void showYearAndMonth(Context context) {
        Calendar d = Calendar.getInstance(Locale.CHINA);
        Date myDate = new Date();
        // 3 * 3600 * 1000 = 10,800,000 ms, which is three hours and well within int range.
        myDate.setTime(System.currentTimeMillis() + 3 * 3600 * 1000);
        d.setTime(myDate);
        int year = d.get(Calendar.YEAR);
        int month = d.get(Calendar.MONTH);
        int day = d.get(Calendar.DAY_OF_MONTH);

        // No date-set listener is passed. The chosen date is read from dp when the button is
        // pressed.
        MyDatePickerDialog dlg = new MyDatePickerDialog(context, null, year,
                month, day);
        final DatePicker dp = dlg.getDatePicker();

        dlg.setButton(DialogInterface.BUTTON_POSITIVE, "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

        dlg.setButton(DialogInterface.BUTTON_NEGATIVE, "确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // DatePicker months are zero-based, hence the +1. Fields are not
                        // zero-padded, so month index 2 with day 5 writes "-3-5" after the year.
                        shj_main_riqi.setText(dp.getYear() + "-" + (dp.getMonth() + 1) + "-" + dp.getDayOfMonth());
                    }
                });
        dlg.show();
    }

    /**
     * Depth-first search through group's descendants. It returns the first DatePicker found, or
     * null when group is null or holds none.
     */
    private static DatePicker findDatePicker(ViewGroup group) {
        if (group != null) {
            DatePicker result = null;

            int j = group.getChildCount();
            for (int i = 0; i < j; i++) {
                View child = group.getChildAt(i);
                if (child instanceof DatePicker) {
                    result = (DatePicker) child;
                    return result;
                } else if (child instanceof ViewGroup) {
                    result = findDatePicker((ViewGroup) child);
                    if (result != null) return result;
                }
            }
        }
        return null;
    }

    /**
     * Looks up a public field of object by name, including inherited public fields, and returns
     * its value cast to String. It returns "0.0" when no field matches or access fails. A matching
     * field of another type throws ClassCastException, which is not caught.
     */
    private <T> String getFieldValue(String ziDuan, T object) {
        Field[] fields = object.getClass().getFields();
        for (Field field : fields) {
            field.setAccessible(true);
            try {
                if (field.getName().equals(ziDuan)) {
                    return (String) field.get(object);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return "0.0";
    }

    private void getUnit(String unit) {
        if (unit.equals("")) {

        }
    }

    /**
     * Maps the chosen position into the list for the current branch. Any exception is swallowed,
     * leaving the previous pk_id and PaiKouType in place.
     */
    class JianCeZhanSpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try {
                if (!enterprise.Type.trim().equals("废气")) {
                    // Selecting a point only updates the query fields. The chart changes on the
                    // next click of shj_main_chaxun.
                    pk_id = feiShuiJianCedianList.get(position).PaikouId;
                    PaiKouType = feiShuiJianCedianList.get(position).Jckbz;
                } else {
                    pk_id = feiQiJianCedianList.get(position).PK_ID;
                }
            } catch (Exception e) {
            }
        }

        public void onNothingSelected(AdapterView<?> arg0) {
        }
    }

    /**
     * zhiBiaoNames is either feishui or feiqi, depending on Type. The chosen name is sent as zhiBiao
     * and used as the series label.
     */
    class ZhiBiaoSpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            try {
                // An out-of-range position or a null zhiBiaoNames is swallowed, and the previous
                // zhiBiao is kept.
                zhiBiao = zhiBiaoNames[position];
            } catch (Exception e) {
            }
        }

        public void onNothingSelected(AdapterView<?> arg0) {
        }
    }

}
