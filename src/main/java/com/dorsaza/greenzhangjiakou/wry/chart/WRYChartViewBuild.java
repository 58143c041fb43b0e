/*
 * Builds achartengine chart views: a three-bar stacked chart, two smoothed multi-series line
 * charts and a pie view. Each public builder fills an XYMultipleSeriesRenderer with styling and
 * with axis ranges picked by an integer type code. It then builds a matching
 * XYMultipleSeriesDataset and hands both to ChartFactory. getZheXianTu1 also calls biJiaoDaXiao to
 * place the Y-axis floor just below the smallest data value. No state is shared between calls, and
 * every call creates fresh renderer and dataset objects.
 */
package com.dorsaza.greenzhangjiakou.wry.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;

import com.dorsaza.greenzhangjiakou.aqi.help.AirStationHelp;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.chart.BarChart;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class WRYChartViewBuild {

	/**
	 * Draws three bars, so dataY and str_xlable need at least three entries. colors may not be
	 * longer than three, because the dataset loop reads values.get(j) once per color. Stacking the
	 * padded series leaves each category showing only its own bar.
	 */
	public static View getChartView(Context mContext,String title,String[] str_xlable,
			int[] dataY,int[] colors,int tubiao_type) {

		// 每个系列只在自己的位置上有值，其余位置用-1000占位，形成堆叠图中的单独柱子
		List<double[]> values = new ArrayList<double[]>();
		// Example: dataY {12, 30, 7} gives the series {12}, {-1000, 30} and {-1000, -1000, 7}, so
		// the second category shows only 30 from the second series.
		values.add(new double[] { dataY[0]});
		values.add(new double[] { -1000,dataY[1]});
		values.add(new double[] { -1000,-1000,dataY[2]});

		XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();// 初始化一个renderer
		// 用来设置渲染器presenter，这样就可以对你的视图样式进行相关的设置。
		mRenderer.setChartTitle(title);// 设置表格名字
		mRenderer.setChartTitleTextSize(40);// 设置表格图示字体大小
		mRenderer.setLabelsTextSize(20);// 设置表格图示文字大小
		mRenderer.setXLabelsColor(Color.BLACK);// 设置x轴坐标点文字颜色
		mRenderer.setLabelsColor(Color.BLACK);// 设置标签颜色
		mRenderer.setMarginsColor(Color.parseColor("#EAF7FF"));
		int length = colors.length;// 开始定制柱状图的渲染器了，这是多系列的集合
		for (int i = 0; i < length; i++) {
			XYSeriesRenderer r = new XYSeriesRenderer();
			r.setColor(colors[i]);// 应用循环，逐一设置颜色
			r.setDisplayChartValues(true);// 设置是否在表上显示数字
			r.setChartValuesTextSize(15);// 设置表上文字大小
			r.setChartValuesSpacing(20);
			mRenderer.addSeriesRenderer(r);
		}
		// These later calls replace the title size of 40 and the label size of 20 set above, so
		// the title draws at 20 and the axis labels at 15.
		mRenderer.setAxisTitleTextSize(16);
		mRenderer.setChartTitleTextSize(20);
		mRenderer.setLabelsTextSize(15);
		mRenderer.setLegendTextSize(15);
		mRenderer.setPointSize(5f);
		mRenderer.setOrientation(XYMultipleSeriesRenderer.Orientation.VERTICAL);
		mRenderer.setXTitle("");
		mRenderer.setYTitle("");// 设置x,y轴坐标的标题
		mRenderer.setBarSpacing(5);
		// Cases 1, 3 and 4 set identical bounds, and case 2 differs only by a Y maximum of 8000.
		// Any other code leaves the axis range to the library. The X range 0 to 3.5 leaves room
		// for the categories at 1, 2 and 3, and zero label counts suppress the numeric axis labels
		// so only the text labels show.
		switch (tubiao_type) {
		case 1:
			mRenderer.setXAxisMin(0);// 用于设置x,y轴坐标的最小值，rendering前X,Y轴刻度的最小与最大值
			mRenderer.setXAxisMax(3.5);
			mRenderer.setYAxisMin(0);
			mRenderer.setYAxisMax(50);
			mRenderer.setXLabels(0);
			mRenderer.setYLabels(0);
			break;
		case 2:
			mRenderer.setXAxisMin(0);// 用于设置x,y轴坐标的最小值，rendering前X,Y轴刻度的最小与最大值
			mRenderer.setXAxisMax(3.5);
			mRenderer.setYAxisMin(0);
			mRenderer.setYAxisMax(8000);
			mRenderer.setXLabels(0);
			mRenderer.setYLabels(0);
			break;
		case 3:
			mRenderer.setXAxisMin(0);// 用于设置x,y轴坐标的最小值，rendering前X,Y轴刻度的最小与最大值
			mRenderer.setXAxisMax(3.5);
			mRenderer.setYAxisMin(0);
			mRenderer.setYAxisMax(50);
			mRenderer.setXLabels(0);
			mRenderer.setYLabels(0);
			break;
		case 4:
			mRenderer.setXAxisMin(0);// 用于设置x,y轴坐标的最小值，rendering前X,Y轴刻度的最小与最大值
			mRenderer.setXAxisMax(3.5);
			mRenderer.setYAxisMin(0);
			mRenderer.setYAxisMax(50);
			mRenderer.setXLabels(0);
			mRenderer.setYLabels(0);
			break;
		}

		mRenderer.addXTextLabel(1, str_xlable[0]);
		mRenderer.addXTextLabel(2, str_xlable[1]);
		mRenderer.addXTextLabel(3, str_xlable[2]);
		mRenderer.setZoomEnabled(false, false);
		mRenderer.setPanEnabled(false, false);
		mRenderer.setBarWidth(30);
		mRenderer.setShowLegend(false);
		// The 110-pixel bottom margin keeps room under the bars for the category text labels.
		mRenderer.setMargins(new int[] { 0, 0, 110, 0 });
		mRenderer.setXLabelsAlign(Paint.Align.RIGHT);
		mRenderer.setYLabelsAlign(Paint.Align.RIGHT);
		XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
		// The -1000 placeholders lie below the Y minimum of 0 set in the switch.
		for (int j = 0; j < length; j++) {
			CategorySeries categorySeries = new CategorySeries("");
			for (double v : values.get(j)) {
				categorySeries.add(v);
			}
			mDataset.addSeries(categorySeries.toXYSeries());
		}
		return ChartFactory.getBarChartView(mContext, mDataset, mRenderer,
				BarChart.Type.STACKED);
	}
	/**
	 * listdata holds one Y array per line, and LabelStrList and color need an entry for each
	 * array. Point k of a line is placed at x = k + 1 so that it lines up with the strs_Xlable
	 * text labels. Type 1 fits seven points on a 0 to 100 scale, and type 2 fits thirteen points
	 * with max as the ceiling.
	 */
	public static View getZheXianTu(Context mContext, List<double[]> listdata,
			String[] LabelStrList, String bt, String[] strs_Xlable, int[] color, int type,double max) {
		// 表示坐标的种类， 如 年产值， 也表示系列，如x，y轴
		XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
		// 用来设置渲染器presenter，这样就可以对你的视图样式进行相关的设置。
		XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
		// 存储类型的数据集，XYSeries的集合。
		for (int i = 0; i < listdata.size(); i++) {
			XYSeries series = new XYSeries(LabelStrList[i]);
			for (int k = 0; k < listdata.get(i).length; k++) {
				series.add(k + 1, listdata.get(i)[k]);
			}
			mDataset.addSeries(series);
		}
		// 先是定制了一系列的多个XYSeries的渲染器
		for (int i = 0; i < (listdata.size()); i++) {
			// 将其渲染成不同颜色，用与区分
			XYSeriesRenderer xyRender = new XYSeriesRenderer();
			xyRender.setColor(color[i]);
			// Only the first four lines get a point style. The second line shows square markers
			// and values only for type 1, and a fifth or later line keeps the renderer defaults.
			switch (i) {
			case 0:
				xyRender.setPointStyle(PointStyle.CIRCLE);
				xyRender.setDisplayChartValues(true);
				break;
			case 1:
				if (type == 1) {
					xyRender.setPointStyle(PointStyle.SQUARE);
					xyRender.setDisplayChartValues(true);
				} else {
					xyRender.setDisplayChartValues(false);
				}
				break;
			case 2:
				xyRender.setPointStyle(PointStyle.TRIANGLE);
				xyRender.setDisplayChartValues(true);
				break;
			case 3:
				xyRender.setPointStyle(PointStyle.DIAMOND);
				xyRender.setDisplayChartValues(true);
				break;
			}
			xyRender.setChartValuesSpacing(12);
			xyRender.setChartValuesTextSize(20f);// 设置在图表点上显示Y轴坐标时文字的大小
			switch (type) {
			case 1:
				xyRender.setLineWidth(3);
				break;
			case 2:
				xyRender.setLineWidth(7);
				break;
			}
			xyRender.setFillPoints(true);// 设置是否填充拐点处的小点
			mRenderer.addSeriesRenderer(xyRender);
		}

		mRenderer.setXLabels(0);
		/* 设置x轴上显示多少个点,只是起到将X坐标轴等分的作用，为显示数据，与下面自定义的数字无关 */
		for (int i = 0; i < strs_Xlable.length; i++) {
			mRenderer.addXTextLabel(i + 1, strs_Xlable[i]);
		}
		mRenderer.setXLabelsColor(Color.BLACK);// 设置x轴坐标点文字颜色
		mRenderer.setLabelsColor(Color.BLACK);// 设置标签颜色
		mRenderer.setChartTitle(bt);// 设置图表标题
		mRenderer.setMarginsColor(Color.argb(0, 243, 243, 243));// 设置图表的背景色

		mRenderer.setChartTitleTextSize(30);// 设置字体大小
		mRenderer.setAxisTitleTextSize(18);
		mRenderer.setXLabelsAngle(-25);// X轴标签的倾斜度（以度为单位）
		mRenderer.setLabelsTextSize(16);// 设置轴上数字的大小
		mRenderer.setLegendTextSize(16);
		mRenderer.setMargins(new int[] { 30, 40, 40, 30 });// 设置边缘距，4个参数分别为上左下右
		mRenderer.setXLabelsColor(Color.BLACK);
		mRenderer.setYLabelsColor(0, Color.BLACK);
		mRenderer.setXLabelsPadding(15); // 设置x坐标线上的字与坐标线间的距离。
		mRenderer.setShowGrid(true);
		mRenderer.setZoomEnabled(false);
		mRenderer.setLegendHeight(100);// 设置曲线下边距离
		mRenderer.setZoomButtonsVisible(false);
		switch (type) {
		case 1:
			mRenderer.setYAxisMin(0); // 最小为0
			mRenderer.setYAxisMax(100); // 设置最大值
			mRenderer.setXAxisMin(0.5);// 设置为0.5
			mRenderer.setXAxisMax(7.5);
			break;
		case 2:
			mRenderer.setYAxisMin(0);
			mRenderer.setYAxisMax(max);
			mRenderer.setXAxisMin(0.5);
			mRenderer.setXAxisMax(13.5);
			break;
		}
		
		mRenderer.setXLabelsAlign(Paint.Align.CENTER);
		mRenderer.setYLabelsAlign(Paint.Align.RIGHT);// 设置y标签右对齐

		switch (type) {
		case 1:
			mRenderer.setPointSize(5);
			break;
		case 2:
			mRenderer.setPointSize(7);
			break;
		}
		
		// This runs after the type switch and replaces its minimum of 0, so the Y axis starts at
		// 40 for every type.
		mRenderer.setYAxisMin(40);
		// 0.33f is the smoothness passed for the cubic curves drawn through the points.
		return ChartFactory.getCubeLineChartView(mContext, mDataset,
				mRenderer, 0.33f);
	}
	/**
	 * Same layout as getZheXianTu, with these differences: larger value, label and legend text, a
	 * fixed Y ceiling of 1000 for type 2, and panning turned off. The Y floor is taken from the
	 * data instead of a constant.
	 */
	public static View getZheXianTu1(Context mContext, List<double[]> listdata,
			String[] LabelStrList, String bt, String[] strs_Xlable, int[] color, int type) {
		// 表示坐标的种类， 如 年产值， 也表示系列，如x，y轴
		XYMultipleSeriesRenderer mRenderer = new XYMultipleSeriesRenderer();
		// 用来设置渲染器presenter，这样就可以对你的视图样式进行相关的设置。
		XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
		// 存储类型的数据集，XYSeries的集合。
		for (int i = 0; i < listdata.size(); i++) {
			XYSeries series = new XYSeries(LabelStrList[i]);
			for (int k = 0; k < listdata.get(i).length; k++) {
				series.add(k + 1, listdata.get(i)[k]);
			}
			mDataset.addSeries(series);
		}
		// 先是定制了一系列的多个XYSeries的渲染器
		for (int i = 0; i < (listdata.size()); i++) {
			// 将其渲染成不同颜色，用与区分
			XYSeriesRenderer xyRender = new XYSeriesRenderer();
			xyRender.setColor(color[i]);
			switch (i) {
			case 0:
				xyRender.setPointStyle(PointStyle.CIRCLE);
				xyRender.setDisplayChartValues(true);
				break;
			case 1:
				if (type == 1) {
					xyRender.setPointStyle(PointStyle.SQUARE);
					xyRender.setDisplayChartValues(true);
				} else {
					xyRender.setDisplayChartValues(false);
				}
				break;
			case 2:
				xyRender.setPointStyle(PointStyle.TRIANGLE);
				xyRender.setDisplayChartValues(true);
				break;
			case 3:
				xyRender.setPointStyle(PointStyle.DIAMOND);
				xyRender.setDisplayChartValues(true);
				break;
			}
			xyRender.setChartValuesSpacing(12);
			xyRender.setChartValuesTextSize(24f);// 设置在图表点上显示Y轴坐标时文字的大小
			switch (type) {
			case 1:
				xyRender.setLineWidth(3);
				break;
			case 2:
				xyRender.setLineWidth(7);
				break;
			}
			xyRender.setFillPoints(true);// 设置是否填充拐点处的小点
			mRenderer.addSeriesRenderer(xyRender);
		}

		mRenderer.setXLabels(0);
		/* 设置x轴上显示多少个点,只是起到将X坐标轴等分的作用，为显示数据，与下面自定义的数字无关 */
		for (int i = 0; i < strs_Xlable.length; i++) {
			mRenderer.addXTextLabel(i + 1, strs_Xlable[i]);
		}
		mRenderer.setXLabelsColor(Color.BLACK);// 设置x轴坐标点文字颜色
		mRenderer.setLabelsColor(Color.BLACK);// 设置标签颜色
		mRenderer.setChartTitle(bt);// 设置图表标题
		mRenderer.setMarginsColor(Color.argb(0, 243, 243, 243));// 设置图表的背景色

		mRenderer.setChartTitleTextSize(30);// 设置字体大小
		mRenderer.setAxisTitleTextSize(18);
		mRenderer.setLabelsTextSize(26);// 设置轴上数字的大小
		mRenderer.setLegendTextSize(30);
		mRenderer.setMargins(new int[] { 30, 40, 40, 30 });// 设置边缘距，4个参数分别为上左下右
		mRenderer.setXLabelsColor(Color.BLACK);
		mRenderer.setYLabelsColor(0, Color.BLACK);
		mRenderer.setXLabelsPadding(10); // 设置x坐标线上的字与坐标线间的距离。
		mRenderer.setShowGrid(true);
		mRenderer.setZoomEnabled(false);
		mRenderer.setLegendHeight(100);// 设置曲线下边距离
		mRenderer.setZoomButtonsVisible(false);
		switch (type) {
		case 1:
			mRenderer.setYAxisMin(0); // 最小为0
			mRenderer.setYAxisMax(100); // 设置最大值
			mRenderer.setXAxisMin(0.5);// 设置为0.5
			mRenderer.setXAxisMax(7.5);
			break;
		case 2:
			mRenderer.setYAxisMin(0);
			mRenderer.setYAxisMax(1000);
			mRenderer.setXAxisMin(0.5);
			mRenderer.setXAxisMax(13.5);
			break;
		}

		mRenderer.setXLabelsAlign(Paint.Align.CENTER);
		mRenderer.setYLabelsAlign(Paint.Align.RIGHT);// 设置y标签右对齐

		switch (type) {
		case 1:
			mRenderer.setPointSize(5);
			break;
		case 2:
			mRenderer.setPointSize(7);
			break;
		}
		// Y轴最小值取所有数据最小值减15，不低于0
		double min = biJiaoDaXiao(listdata);
			// biJiaoDaXiao reorders the arrays in listdata, but it runs after the series have
			// already received their values. Example: a smallest value of 52 gives a floor of 37,
			// while 10 gives -5, which is clamped to 0.
			if (min -15 < 0) {
				mRenderer.setYAxisMin(0);
			}else {
				mRenderer.setYAxisMin(min -15);
			}
			
		mRenderer.setPanEnabled(false, false);
		return ChartFactory.getCubeLineChartView(mContext, mDataset,
				mRenderer, 0.33f);
	}
	/**
	 * Pairs ten fixed data colors with ten gradient colors and passes them to a PieView, together
	 * with AirStationHelp.getPieData(data).
	 */
	private View DrawPie(Context context,int[] data) throws Exception {
		int[] dataColors = { Color.BLUE, Color.MAGENTA,
				Color.GREEN,Color.RED,Color.YELLOW,Color.DKGRAY,Color.CYAN,
				Color.LTGRAY,Color.TRANSPARENT,Color.WHITE };
		int[] gradientColors = { Color.GREEN, Color.GREEN, Color.RED,Color.GREEN,Color.GREEN,Color.BLUE,Color.WHITE,Color.GREEN,Color.BLUE,Color.BLUE };
		// pie渐进色

		return new PieView(context, dataColors, gradientColors,
				AirStationHelp.getPieData(data), null, "");/* 绘制圆形渐进色 */
	}
	/**
	 * Returns the smallest value in any array of list. The copied list shares the same arrays, so
	 * each caller array is exchange-sorted ascending in place, and its first element is taken as
	 * its minimum. The per-array minima are then sorted the same way, and the first one is
	 * returned. Example: {{60, 45, 70}, {50, 80}} gives the minima {45, 50} and returns 45.
	 */
	private static double biJiaoDaXiao(List<double[]> list){
		double min = 0;
		try {
			List<double[]> data = new ArrayList<>();
			for (int i = 0; i < list.size(); i++) {
				data.add(list.get(i));
			}
			double[] min_max = new double[data.size()];
			for (int i = 0; i < min_max.length; i++) {
				try {
					double[] data_double = data.get(i);
					for (int j = 0; j < data_double.length; j++) {
						double temp;
						for (int n = j+1; n < data_double.length; n++) {
							if(data_double[j]>data_double[n]){
								 temp=data_double[n];
								 data_double[n]=data_double[j];
								 data_double[j]=temp;
							}
						}
					}
					min_max[i]=data_double[0];
				} catch (Exception e) {
					// An empty array throws on data_double[0]. Its minimum then counts as 0, which
					// beats any positive minimum of the other arrays.
					min_max[i]=0;Log.e("WRYChartViewBuild:551行", "");
				}
			}
			double temp;
			for (int j = 0; j < min_max.length; j++) {
				for (int n = j+1; n < min_max.length; n++) {
					if(min_max[j]>min_max[n]){
						 temp=min_max[n];
						 min_max[n]=min_max[j];
						min_max[j]=temp;
					}
				}
			}
			return min_max[0];
		} catch (Exception e) {
			// A null or empty list ends up here, through list.size() or min_max[0], and the method
			// returns 0.
			Log.e("WRYChartViewBuild:568行", "");
		}
		return min;
		
	}
}
