// Stand-in for the org.achartengine charting library (not served by any registry here): only the members this app calls; the chart view draws each series as a line in its renderer's colour, with a filled dot at each point where the renderer asks for filled points.
package org.achartengine.chart;

/**
 * 数据点样式（此替代实现不区分样式：渲染器要求实心点时，每个点都画成实心圆点）
 */
public enum PointStyle {
	POINT, CIRCLE, SQUARE, TRIANGLE, DIAMOND, X
}
