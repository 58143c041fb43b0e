/*
 * Shows a live sound level as a line chart of incoming readings, their running mean and the
 * seconds since the last reset. All view updates go through one Handler. Messages with what 1
 * carry a Double reading, what 2 arrives every second from a timer to show the mean, and what 3
 * arrives every 100 ms to advance the clock. Setup runs on the first onFirstUserVisible, after the
 * view exists. Visibility changes stop or resume AudioRecordDemo, and onDestroyView stops the
 * recorder and the timers.
 */
package com.dorsaza.greenzhangjiakou.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dorsaza.greenzhangjiakou.audio.AudioRecordDemo;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class AudioFragment extends BaseLazyFragment {

    private View root;
    private AudioRecordDemo audioRecordDemo;//声音的监听类
    /**
     * nowPingjunzhi and size together form an incremental mean, so a reset must zero both of them.
     */
    private double nowPingjunzhi = 0;//当前的平均值
    private int size = 0;//存放的数据的总数量 用来计算平均数据的
    private long inTime;
    private DecimalFormat decimalFormat;//小数点的格式
    private DecimalFormat decimalFormat2;//秒的格式
    private String fenbei = "";//平均值
    private LineChart mChart;//图标的显示控件
    /**
     * Holds milliseconds, raised by 100 for each what 3 message.
     */
    private float miao = 0;//计时的秒
    private volatile boolean chongzhi;//用来判断是否重置 按钮 ，重置后在一定时间间隔内不再显示数字
    private Timer timer = null;
    private TextView text1;//显示平均数的
    private TextView text2;//显示 秒的

    /**
     * Timer runs its tasks on its own thread, so the tasks only post messages and the handler does
     * the view work.
     */
    private TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message message = Message.obtain();
            message.what = 2;
            handler.sendMessage(message);
        }
    };

    private TimerTask task2 = new TimerTask() {
        @Override
        public void run() {
            Message message = Message.obtain();
            message.what = 3;
            handler.sendMessage(message);
        }
    };
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {// 传送过来平均值
                addData((Double) msg.obj);
                // This is the incremental mean: mean += (x - mean) / n, with n raised first. For a
                // mean of 50 over 1 reading, a new 60 gives n 2 and mean 55, stored as "55.00".
                // Only fenbei changes here; text1 shows it on the next what 2 tick.
                fenbei = decimalFormat.format(nowPingjunzhi = nowPingjunzhi + ((Double) msg.obj - nowPingjunzhi) / (++size));
            } else if (msg.what == 2) {//更新显示 平均值
                // For about a second after a reset chongzhi is set, and the stored value is not
                // shown.
                if (!chongzhi) {
                    text1.setText(fenbei);
                }
            } else if (msg.what == 3) {// 计时器
                // miao starts at 0 and grows by 100, so dividing by 1000 gives seconds: 15 ticks
                // make 1500, shown as "1.5".
                miao += 100;
                if (miao % 100 == 0&&!chongzhi) {
                    text2.setText(decimalFormat2.format(miao / 1000));
                }
            }
        }

        ;
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (root == null) {

            root = LayoutInflater.from(getActivity()).inflate(
                    R.layout.audio_main, null);

        }

        ViewGroup parent = (ViewGroup) root.getParent();
        if (parent != null) {
            parent.removeView(root);
        }

        return root;
    }

    /**
     * initView must find text1, text2 and mChart before startAudio starts the timers and the
     * recorder that feed messages touching them.
     */
    private void doThings() {
        initView();
        startAudio();
        decimalFormat = new DecimalFormat("0.00");
        decimalFormat2 = new DecimalFormat("0.0");
    }

    private void initView() {
        root.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The reset clears the display, the clock and the mean, and the mean restarts from
                // the next reading.
                try {
                    text1.setText("0.00");
                    text2.setText("0.0");
                    miao = 0;
                    inTime = System.currentTimeMillis();
                    size = 0;
                    nowPingjunzhi = 0;
                    // Raises chongzhi at once, so no pending tick shows the old average, and clears it
                    // 1000 ms later off the main thread so the click handler returns immediately.
                    chongzhi = true;
                    new Thread() {
                        public void run() {
                            try {
                                chongzhi = true;
                                Thread.sleep(1000);
                                chongzhi = false;
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                        }

                    }.start();
                } catch (Exception e) {
                    // If the reset fails part-way, this keeps the display from staying muted.
                    chongzhi = false;
                }
            }
        });

        text1 = (TextView) root.findViewById(R.id.text1);
        text2 = (TextView) root.findViewById(R.id.text2);

        mChart = (LineChart) root.findViewById(R.id.audio_main_chart);
        mChart.setDrawGridBackground(false);
        mChart.setDescription("");// 数据描述
        mChart.setData(new LineData());// 折线图的 折线的Data

        YAxis leftAxis = mChart.getAxisLeft();//左侧Y轴
        YAxis rightAxis = mChart.getAxisRight();//右侧Y轴
        // The left axis is fixed to 0–120 and the right axis is disabled, so every reading is
        // plotted against the left scale.
        leftAxis.setAxisMaxValue(120f);//左侧Y轴最大值
        leftAxis.setAxisMinValue(0f);//左侧Y轴最小值
        leftAxis.setSpaceBottom(0f);
        leftAxis.setSpaceTop(120f);
        leftAxis.setDrawGridLines(true);//是否 Y轴线
        leftAxis.setValueFormatter(new ValueFormatter() {

            @Override
            public String getFormattedValue(float value) {
                // Labels are whole numbers with grouping and a trailing space, so 85.6 becomes "86
                // ".
                DecimalFormat format = new DecimalFormat(
                        "###,###,###,##0");
                return format.format(value) + " ";
            }
        });

        rightAxis.setEnabled(false);
        mChart.setBackgroundColor(Color.WHITE);// 整个折线图的背景
        mChart.setScaleEnabled(false);//琐放

        Legend legend = mChart.getLegend();
        legend.setEnabled(false);
        mChart.setVisibleXRange(0, 6);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//x坐标在下方
        xAxis.setDrawGridLines(false);//是否显示X轴线
        xAxis.setDrawLabels(false);//是否有标签
        mChart.setDrawGridBackground(false);//是否有网格背景
    }

    private void startAudio() {
        // A daemon Timer runs both tasks from time zero: task every 1000 ms sends what 2 and task2
        // every 100 ms sends what 3. A TimerTask can be scheduled only once, so this must run only
        // once per fragment instance.
        timer = new Timer(true);
        timer.schedule(task, 0, 1000);
        timer.schedule(task2, 0, 100);
        audioRecordDemo = new AudioRecordDemo(handler, 1);
        inTime = System.currentTimeMillis();
        audioRecordDemo.getNoiseLevel();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the plotted series: a filled area in one color, with zero line width, no circles and
     * no value labels, tied to the left axis.
     */
    private LineDataSet createSet() {

        LineDataSet set = new LineDataSet(null, "实时噪声");
        set.setDrawValues(false);
        set.setLineWidth(0);
        set.setDrawCubic(false);
        set.setDrawCircles(false);
        set.setFillColor(Color.parseColor("#195A00"));
        set.setDrawFilled(true);
        set.setColor(Color.parseColor("#195A00"));

        set.setCircleColor(Color.rgb(240, 99, 99));
        set.setHighLightColor(Color.rgb(190, 190, 190));
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setValueTextSize(10f);
        return set;
    }

    /**
     * Adds a new series of 500 zero entries at x 0 to 499 and widens the view to 500 positions.
     */
    private void addDefaultData() {
        LineData data = mChart.getData();

        LineDataSet set = createSet();
        data.addDataSet(set);
        for (int i = 0; i < 500; i++) {
            data.addXValue(set.getEntryCount() + "");

            int dataSetIndex = (int) (Math.random() * data.getDataSetCount());
            data.addEntry(new Entry(0, set.getEntryCount()), dataSetIndex);
        }
        mChart.notifyDataSetChanged();
        mChart.setVisibleXRange(0, 500);// 当前屏幕显示多少个
        mChart.invalidate();
    }

    private void addData(double value) {
        LineData data = mChart.getData();

        LineDataSet set = data.getDataSetByIndex(0);
        // On the first reading the series is created and 200 x positions are added with no
        // entries, so the plot begins with an empty stretch.
        if (set == null) {// 模拟一段基准线
            set = createSet();
            data.addDataSet(set);
            for (int i = 0; i < 200; i++) {
                data.addXValue(set.getEntryCount() + "");// 添加进set的数据格式是 EntryCount+""
            }
        }
        // Each reading adds one x position and an entry at x entryCount + 200, which lands on that
        // new position. The first reading goes to x 200 of 201 positions, the second to x 201 of
        // 202.
        data.addXValue(set.getEntryCount() + "");// 添加进set的数据格式是 EntryCount+""

        // While the chart holds a single data set, this random index is always 0.
        int dataSetIndex = (int) (Math.random() * data.getDataSetCount());
        data.addEntry(new Entry((float) value, set.getEntryCount() + 200),
                dataSetIndex);// 添加一个点
        mChart.notifyDataSetChanged();
        // Moving to xValCount − 200 and limiting the range to 200 keeps the newest 200 positions
        // on screen, so after 5 readings the view starts at x 5.
        mChart.moveViewTo(data.getXValCount() - 200, 50f, YAxis.AxisDependency.LEFT);// 移动到这个指定的x位置
        mChart.setVisibleXRange(0, 200);// 当前屏幕显示多少个
        mChart.invalidate();
    }

    /**
     * Releases the recorder, both tasks and the timer. Nulling the timer lets a later call skip
     * it.
     */
    private void stop() {
        if (audioRecordDemo != null) {
            audioRecordDemo.stop();
        }
        if (task2 != null) {
            task2.cancel();
        }
        if (task != null) {
            task.cancel();
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    @Override
    public void onFirstUserVisible() {
        doThings();
        super.onFirstUserVisible();
    }

    @Override
    public void onDestroyView() {
        stop();
        super.onDestroyView();
    }

    @Override
    public void onUserVisible() {

        if (audioRecordDemo != null) {
            audioRecordDemo.getNoiseLevel();
        }
        super.onUserVisible();
    }

    @Override
    public void onFirstUserInvisible() {
        super.onFirstUserInvisible();
    }

    @Override
    public void onUserInvisible() {
        if (audioRecordDemo != null) {
            audioRecordDemo.stop();
        }
        super.onUserInvisible();
    }
}
