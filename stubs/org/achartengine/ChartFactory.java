// Stand-in for the org.achartengine charting library (not served by any registry here): only the members this app calls; the chart view draws each series as a line in its renderer's colour, with a filled dot at each point where the renderer asks for filled points.
package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * 生成图表视图
 */
public class ChartFactory {

	private ChartFactory() {
	}

	/**
	 * 折线图视图
	 */
	public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer) {
		return new GraphicalView(context, dataset, renderer);
	}
}
