// Stand-in for the org.achartengine charting library (not served by any registry here): only the members this app calls; the chart view draws each series as a line in its renderer's colour.
package org.achartengine.chart;

/**
 * 数据点样式（此替代实现只画折线，样式不影响绘制）
 */
public enum PointStyle {
	POINT, CIRCLE, SQUARE, TRIANGLE, DIAMOND, X
}
