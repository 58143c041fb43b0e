/*
 * Shows live noise readings on a filled line chart, with a running average and an elapsed-time
 * counter. The handler is given to AudioRecordDemo, and each Double it receives as what=1 is
 * plotted and folded into the average. A daemon Timer posts what=2 each second to show that
 * average in text1, and what=3 every 100 ms to advance the time shown in text2. Visibility
 * callbacks start and stop the timer, and onPause stops the recorder. The button zeroes everything
 * and for one second holds back both text updates.
 */
package com.dorsaza.greenzhangjiakou.audio.fragment;

import android.app.Activity;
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
import com.dorsaza.greenzhangjiakou.fragment.BaseLazyFragment;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.TimerTask;

public class AudioFragment extends BaseLazyFragment{
	private View root;
	private AudioRecordDemo audioRecordDemo;
	private DecimalFormat decimalFormat,decimalFormat2;
	private LineChart mChart;
	/**
	 * Running mean of all samples since the last reset; size counts those samples.
	 */
	private double nowPingjunzhi = 0;
	private int size = 0;
	private TextView text1,text2;
	/**
	 * While true, the handler leaves text1 and text2 alone; the button sets it for one second.
	 */
	private boolean chongzhi;
	/**
	 * Latest average as text; what=2 copies it into text1.
	 */
	private String fenbei = "";
	/**
	 * Elapsed milliseconds, advanced by 100 per what=3 message and shown in seconds.
	 */
	private float miao = 0;
	private Timer timer = null;
	/**
	 * Set at each start and each button reset.
	 */
	private long inTime;
	/**
	 * Runs once a second on the Timer thread and only posts what=2, so text1 is refreshed on handler's
	 * thread.
	 */
	private TimerTask task = new TimerTask() {
		@Override
		public void run() {
			Message msg = Message.obtain();
			msg.what = 2;
			handler.sendMessage(msg);
		}
	};
	
	/**
	 * Runs every 100 ms and posts what=3; handler advances miao by the same 100 ms step.
	 */
	private TimerTask task2 = new TimerTask() {
		@Override
		public void run() {
			Message msg = Message.obtain();
			msg.what = 3;
			handler.sendMessage(msg);
		}
	};
	
	private Handler handler = new Handler(){
	    @Override
	    public void handleMessage(Message msg) {
	    	super.handleMessage(msg);
	    	// The timers and the recorder can start before onFirstUserVisible has bound the views.
	    	if(decimalFormat == null)return;
	    	if(msg.what == 1){
	    		addData((Double) msg.obj);
	    		// running average of all samples since the last reset
	    		nowPingjunzhi = nowPingjunzhi+((double)msg.obj-nowPingjunzhi)/(double)(++size);
	    		// After samples 50 and 60 the average is 50+(60-50)/2 = 55, shown as "55.00".
	    		fenbei = decimalFormat.format(nowPingjunzhi);
	    	}else if(msg.what == 2){
	    		if(!chongzhi)text1.setText(fenbei);
	    	}else if(msg.what == 3){
	    		miao += 100;
	    		// For example, after 15 ticks miao is 1500 and text2 shows "1.5".
	    		if(miao%100 == 0 && !chongzhi)text2.setText(decimalFormat2.format(miao/1000f));
	    	}
	    	
	    }
	};
	private boolean isFirst = true;
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		root = inflater.inflate(R.layout.audio_main,null);
		return root;
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(hidden){
			//停止
			if(timer!=null)timer.cancel();
			if(task!=null)task.cancel();
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (getUserVisibleHint()) {
			// This can run before the views exist; startAudio touches no views, and the handler
			// drops messages until decimalFormat is set.
			startAudio();
		} else {
			//停止
			if(timer!=null)timer.cancel();
			if(task!=null)task.cancel();
		}
	}
	
	private void initView(){
		root.findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Zeroes the shown texts, counters and average, then a thread keeps chongzhi
					// true for one second so the zeros stay shown while fresh samples rebuild
					// fenbei.
					text1.setText("0.00");text2.setText("0.0");miao = 0;inTime = System.currentTimeMillis();size=0;nowPingjunzhi = 0;new Thread() {public void run() {
						try {
							chongzhi = true;
							Thread.sleep(1000);
							chongzhi = false;
						} catch (InterruptedException e) {e.printStackTrace();}
					};}.start();
				} catch (Exception e) {
					chongzhi = false;
				}
			}
		});
		text1 = (TextView) root.findViewById(R.id.text1);
		text2 = (TextView) root.findViewById(R.id.text2);
		mChart = (LineChart) root.findViewById(R.id.audio_main_chart);

        mChart.setDrawGridBackground(false);
        mChart.setDescription("");
        LineData data = new LineData();
        mChart.setData(data);

        YAxis leftAxis = mChart.getAxisLeft();
        YAxis rightAxis = mChart.getAxisRight();
        // The left axis is fixed at 0 to 120 and the right axis is hidden, so every point is drawn
        // on that one scale.
        leftAxis.setAxisMaxValue(120f);
        leftAxis.setAxisMinValue(0f);
        leftAxis.setSpaceBottom(0f);
        leftAxis.setSpaceTop(120f);
        leftAxis.setDrawGridLines(true);
        leftAxis.setValueFormatter(new ValueFormatter() {
			@Override
			public String getFormattedValue(float value) {
				// Labels are whole numbers with grouping separators and a trailing space.
				DecimalFormat format = new DecimalFormat("###,###,###,##0");
				return (format.format(value)+" ");
			}
		});
        rightAxis.setEnabled(false);
        mChart.setBackgroundColor(Color.WHITE);
        mChart.setScaleEnabled(false);
        Legend legend = mChart.getLegend();
        legend.setEnabled(false);
        mChart.setVisibleXRange(0, 6);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false); // 是否绘制X轴上的网格线
        // The x axis carries only placeholder labels, so they are hidden.
        xAxis.setDrawLabels(false);
        mChart.setDrawGridBackground(false);
	}
	
	/**
	 * Daemon timer, so it never keeps the process alive. Both tasks fire immediately and then
	 * repeat at 1000 ms and 100 ms. A running timer is stopped first, and since a TimerTask can be
	 * scheduled only once, each start schedules new tasks that run task and task2. The recorder is
	 * made once and started on each start, as onPause stops it.
	 */
	private void startAudio(){
		stopAudio();
		timer = new Timer(true);
		timer.schedule(new TimerTask(){public void run(){task.run();}}, 0, 1000);
		timer.schedule(new TimerTask(){public void run(){task2.run();}}, 0, 100);
		if(audioRecordDemo == null)audioRecordDemo = new AudioRecordDemo(handler,1);
		audioRecordDemo.getNoiseLevel();
		inTime = System.currentTimeMillis();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// After a reattach, restarts the recorder if it was already made; the first start comes
		// from startAudio.
		if(audioRecordDemo != null)audioRecordDemo.getNoiseLevel();
	}

	@Override
	public void onPause() {
		// Stops the recorder before the fragment pauses; startAudio starts it again on the next
		// show.
		if(audioRecordDemo != null)audioRecordDemo.stop();
		super.onPause();
	}
	
	private void doThings() {
		initView();
		// decimalFormat is set after initView, so the handler's null check also ensures text1,
		// text2 and mChart are bound.
		decimalFormat=new DecimalFormat("0.00");//如果小数不足2位,会以0补足
		decimalFormat2=new DecimalFormat("0.0");
		
	}

	/**
	 * Dark green filled area with zero line width, no points and no value labels, plotted on the
	 * left axis.
	 */
	private LineDataSet createSet() {

        LineDataSet set = new LineDataSet(null, "实时噪声");
        set.setDrawValues(false);
        set.setLineWidth(0f);// 线的宽度
        set.setDrawCubic(false); //是否让线为曲线
        set.setDrawCircles(false); // 是否画出点
        set.setFillColor(Color.parseColor("#195A00")); 
        set.setDrawFilled(true);
        set.setColor(Color.parseColor("#195A00"));
        set.setCircleColor(Color.rgb(240, 99, 99));
        set.setHighLightColor(Color.rgb(190, 190, 190));
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setValueTextSize(10f);//字体
        return set;
    }
	
	/**
	 * Fills a new data set with 500 zero entries and widens the visible range to 500 slots.
	 */
	private void addDefaultData(){
        LineData data = mChart.getData();
        LineDataSet set = createSet();
        data.addDataSet(set);
        
        for (int i = 0; i < 500; i++) {
        	
            data.addXValue(set.getEntryCount()+"");
            int dataSetIndex = (int) (Math.random()*data.getDataSetCount());
            data.addEntry(new Entry(0, set.getEntryCount()), dataSetIndex);            
        }
        mChart.notifyDataSetChanged();
        mChart.setVisibleXRange(0, 500);
        mChart.invalidate();
	}
	
	// 添加数据
    private void addData(double value) {
        LineData data = mChart.getData();
        LineDataSet set = data.getDataSetByIndex(0);
        if (set == null) {
            set = createSet();
            data.addDataSet(set);
            for(int i = 0;i<200;i++)data.addXValue(set.getEntryCount()+"");
        }
        data.addXValue(set.getEntryCount()+"");  
        // With a single data set, this is 0.
        int dataSetIndex = (int) (Math.random()*data.getDataSetCount());
        data.addEntry(new Entry((float)value,set.getEntryCount()+200), dataSetIndex);
        mChart.notifyDataSetChanged();  
        mChart.moveViewTo(data.getXValCount()-200, 50f, YAxis.AxisDependency.LEFT);
        mChart.setVisibleXRange(0, 200);
        mChart.invalidate();
    }
    
    
	/**
	 * Cancels the timer and drops it so that startAudio builds a new one; the recorder keeps
	 * running until onPause.
	 */
	private void stopAudio(){
		if(timer!=null)timer.cancel();
		if(task!=null)task.cancel();
		timer = null;
	}
    
    @Override
	public void onFirstUserVisible() {
    	// Views and formats are built before the base class handles first visibility.
    	doThings();
		super.onFirstUserVisible();
	}
    
	@Override
	public void onUserVisible() {
		startAudio();
		super.onUserVisible();
	}

	@Override
	public void onFirstUserInvisible() {
		super.onFirstUserInvisible();
	}
	
	@Override
	public void onUserInvisible() {
		stopAudio();
		super.onUserInvisible();
		
	}
}
