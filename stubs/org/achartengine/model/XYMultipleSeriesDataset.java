// Stand-in for the org.achartengine charting library (not served by any registry here): only the members this app calls; the chart view draws each series as a line in its renderer's colour, with a filled dot at each point where the renderer asks for filled points.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 多组数据
 */
public class XYMultipleSeriesDataset {

	private final List<XYSeries> mSeries = new ArrayList<XYSeries>();

	public void addSeries(XYSeries series) {
		mSeries.add(series);
	}

	public int getSeriesCount() {
		return mSeries.size();
	}

	public XYSeries getSeriesAt(int index) {
		return mSeries.get(index);
	}
}
