// Stand-in for the org.achartengine charting library (not served by any registry here): only the members this app calls; the chart view draws each series as a line in its renderer's colour, with a filled dot at each point where the renderer asks for filled points.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * 折线图视图：画坐标轴、刻度、标题，再把每组数据按渲染器的坐标范围映射成折线，渲染器要求实心点时把每个点画成实心圆点（超出范围的部分被裁掉）
 */
public class GraphicalView extends View {

	private final XYMultipleSeriesDataset mDataset;
	private final XYMultipleSeriesRenderer mRenderer;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float mDensity;

	public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
		super(context);
		mDataset = dataset;
		mRenderer = renderer;
		mDensity = context.getResources().getDisplayMetrics().density;
	}

	/**
	 * Draws no legend, unlike achartengine, whose chart shows one by default.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float text = 12 * mDensity;
		mPaint.setTextSize(text);
		// 绘图区，四周给标题和刻度留出空间
		float left = text * 4;
		float top = text * 2.5f;
		float right = getWidth() - text;
		float bottom = getHeight() - text * 3;
		if (right <= left || bottom <= top) {
			return;
		}
		// Axis ranges are taken only from the renderer and never fitted to the data, whereas
		// achartengine fits an unset range to the series.
		double xMin = mRenderer.getXAxisMin(), xMax = mRenderer.getXAxisMax();
		double yMin = mRenderer.getYAxisMin(), yMax = mRenderer.getYAxisMax();
		double xSpan = xMax > xMin ? xMax - xMin : 1;
		double ySpan = yMax > yMin ? yMax - yMin : 1;

		// 坐标轴
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(mDensity);
		mPaint.setColor(mRenderer.getAxesColor());
		canvas.drawLine(left, bottom, right, bottom, mPaint);
		canvas.drawLine(left, top, left, bottom, mPaint);

		// 刻度与数字
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(mRenderer.getLabelsColor());
		mPaint.setTextAlign(Paint.Align.CENTER);
		double step = niceStep(xSpan);
		for (double v = Math.ceil(xMin / step) * step; v <= xMax + step * 1e-6; v += step) {
			float x = (float) (left + (v - xMin) / xSpan * (right - left));
			canvas.drawLine(x, bottom, x, bottom + text / 3, mPaint);
			canvas.drawText(format(v), x, bottom + text * 1.3f, mPaint);
		}
		mPaint.setTextAlign(Paint.Align.RIGHT);
		step = niceStep(ySpan);
		for (double v = Math.ceil(yMin / step) * step; v <= yMax + step * 1e-6; v += step) {
			float y = (float) (bottom - (v - yMin) / ySpan * (bottom - top));
			canvas.drawLine(left - text / 3, y, left, y, mPaint);
			canvas.drawText(format(v), left - text / 2, y + text / 3, mPaint);
		}

		// 标题
		mPaint.setTextAlign(Paint.Align.CENTER);
		drawText(canvas, mRenderer.getChartTitle(), (left + right) / 2, text * 1.5f);
		drawText(canvas, mRenderer.getXTitle(), (left + right) / 2, bottom + text * 2.6f);
		canvas.save();
		canvas.rotate(-90, text, (top + bottom) / 2);
		drawText(canvas, mRenderer.getYTitle(), text, (top + bottom) / 2);
		canvas.restore();

		// 各组折线与数据点，裁剪在绘图区内
		canvas.save();
		canvas.clipRect(left, top, right, bottom);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(2 * mDensity);
		int n = Math.min(mDataset.getSeriesCount(), mRenderer.getSeriesRendererCount());
		for (int s = 0; s < n; s++) {
			XYSeries series = mDataset.getSeriesAt(s);
			mPaint.setColor(mRenderer.getSeriesRendererAt(s).getColor());
			Path path = new Path();
			// 要求实心点时，每个点另画成实心圆点（只有一个点的数据组也看得见）
			Path dots = new Path();
			// Only the fill flag counts and every point becomes a circle, whereas achartengine
			// draws the shape set by the series renderer's point style.
			boolean fill = mRenderer.getSeriesRendererAt(s).isFillPoints();
			for (int i = 0; i < series.getItemCount(); i++) {
				float x = (float) (left + (series.getX(i) - xMin) / xSpan * (right - left));
				float y = (float) (bottom - (series.getY(i) - yMin) / ySpan * (bottom - top));
				if (i == 0) {
					path.moveTo(x, y);
				} else {
					path.lineTo(x, y);
				}
				if (fill) {
					dots.addCircle(x, y, 3 * mDensity, Path.Direction.CW);
				}
			}
			canvas.drawPath(path, mPaint);
			mPaint.setStyle(Paint.Style.FILL);
			canvas.drawPath(dots, mPaint);
			mPaint.setStyle(Paint.Style.STROKE);
		}
		canvas.restore();
	}

	private void drawText(Canvas canvas, String s, float x, float y) {
		if (s != null && s.length() > 0) {
			canvas.drawText(s, x, y, mPaint);
		}
	}

	/**
	 * 约五个刻度的整齐步长（1、2、5 乘以 10 的幂）
	 */
	private static double niceStep(double span) {
		double raw = span / 5;
		double mag = Math.pow(10, Math.floor(Math.log10(raw)));
		double f = raw / mag;
		return (f < 1.5 ? 1 : f < 3.5 ? 2 : f < 7.5 ? 5 : 10) * mag;
	}

	private static String format(double v) {
		if (Math.abs(v - Math.rint(v)) < 1e-9) {
			return String.valueOf((long) Math.rint(v));
		}
		return String.valueOf(Math.round(v * 100) / 100.0);
	}
}
