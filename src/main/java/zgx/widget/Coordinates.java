/*
 * Keeps each added point group and its paint in two parallel lists. On every draw it computes one
 * bounding box over all points and maps that box onto the view minus a margin. Each group is drawn
 * as dots joined by lines in insertion order, and all groups share one scale.
 */
package zgx.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单坐标图：保存 addPoints 给出的各组点，按所有点的范围缩放到视图大小，每组用自己的 Paint 连线。
 */
public class Coordinates extends View {

	/**
	 * 四周留白（像素）
	 */
	private static final float MARGIN = 10f;

	private final List<PointF[]> mSeries = new ArrayList<PointF[]>();
	private final List<Paint> mPaints = new ArrayList<Paint>();

	public Coordinates(Context context) {
		super(context);
	}

	public Coordinates(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 添加一组点，null 项被跳过
	 */
	public void addPoints(PointF[] points, Paint paint) {
		List<PointF> kept = new ArrayList<PointF>();
		if (points != null) {
			for (PointF p : points) {
				if (p != null) {
					kept.add(p);
				}
			}
		}
		mSeries.add(kept.toArray(new PointF[kept.size()]));
		// A paint is added for every group so the two lists stay index-aligned, and a null paint
		// is replaced by a default Paint.
		mPaints.add(paint != null ? paint : new Paint());
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// 所有点的范围
		float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
		float minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
		for (PointF[] series : mSeries) {
			for (PointF p : series) {
				minX = Math.min(minX, p.x);
				maxX = Math.max(maxX, p.x);
				minY = Math.min(minY, p.y);
				maxY = Math.max(maxY, p.y);
			}
		}
		// With no points the minimum stays above the maximum, so nothing is drawn.
		if (minX > maxX) {
			return; // 没有点
		}
		float w = getWidth() - 2 * MARGIN;
		float h = getHeight() - 2 * MARGIN;
		// A zero span, as when every x is equal, becomes 1 to avoid dividing by zero, and those
		// points sit at the left margin.
		float spanX = maxX > minX ? maxX - minX : 1f;
		float spanY = maxY > minY ? maxY - minY : 1f;
		for (int s = 0; s < mSeries.size(); s++) {
			PointF[] series = mSeries.get(s);
			Paint paint = mPaints.get(s);
			float lastX = 0, lastY = 0;
			for (int i = 0; i < series.length; i++) {
				// y 轴向上
				float x = MARGIN + (series[i].x - minX) / spanX * w;
				// Example: on a view 220 pixels high, h is 200, so the lowest y is drawn at 210
				// and the highest at 10.
				float y = MARGIN + h - (series[i].y - minY) / spanY * h;
				canvas.drawCircle(x, y, 2f, paint);
				if (i > 0) {
					canvas.drawLine(lastX, lastY, x, y, paint);
				}
				lastX = x;
				lastY = y;
			}
		}
	}
}
