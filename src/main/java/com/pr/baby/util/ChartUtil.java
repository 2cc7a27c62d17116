package com.pr.baby.util;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.util.List;

/**
 * 生成身高, 体重曲线图所需的 achartengine 数据和绘制设置
 */
public class ChartUtil {

	/**
	 * 生成曲线数据, 每个标题对应一组数据, 第 i 组由 xValues[i] 和 yValues[i] 按下标配对
	 * 
	 * @param titles 各组数据的标题
	 * @param xValues 各组数据的 X 值
	 * @param yValues 各组数据的 Y 值
	 */
	public static XYMultipleSeriesDataset buildDataset(String[] titles,
			List<double[]> xValues, List<double[]> yValues) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		for (int i = 0; i < titles.length; i++) {
			XYSeries series = new XYSeries(titles[i]);
			double[] xs = xValues.get(i);
			double[] ys = yValues.get(i);
			for (int k = 0; k < xs.length; k++) {
				series.add(xs[k], ys[k]);
			}
			dataset.addSeries(series);
		}
		return dataset;
	}

	/**
	 * 生成绘制设置, 每种颜色对应一组数据
	 * 
	 * @param colors 各组数据的颜色
	 * @param styles 各组数据的点样式
	 * @param fill 是否填充数据点
	 */
	public static XYMultipleSeriesRenderer buildRenderer(int[] colors, PointStyle[] styles, boolean fill) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		for (int i = 0; i < colors.length; i++) {
			XYSeriesRenderer r = new XYSeriesRenderer();
			r.setColor(colors[i]);
			r.setPointStyle(styles[i]);
			r.setFillPoints(fill);
			renderer.addSeriesRenderer(r);
		}
		return renderer;
	}

	/**
	 * 设置图表标题, 坐标轴标题, 坐标范围和颜色
	 */
	public static void setChartSettings(XYMultipleSeriesRenderer renderer, String title,
			String xTitle, String yTitle, double xMin, double xMax, double yMin, double yMax,
			int axesColor, int labelsColor) {
		renderer.setChartTitle(title);
		renderer.setXTitle(xTitle);
		renderer.setYTitle(yTitle);
		renderer.setXAxisMin(xMin);
		renderer.setXAxisMax(xMax);
		renderer.setYAxisMin(yMin);
		renderer.setYAxisMax(yMax);
		renderer.setAxesColor(axesColor);
		renderer.setLabelsColor(labelsColor);
	}
}
