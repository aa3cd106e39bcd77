/*
 * An ItemizedOverlay backed by its own list, with each marker centered on its point. In line mode
 * it also strokes a blue, rounded, 3-pixel polyline through all items in insertion order, beneath
 * the markers. Every change to the list goes through populate() so the base class reloads its
 * items through size() and createItem().
 */
package demo.usage.maps;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;
import com.google.android.maps.Projection;

import java.util.ArrayList;

public class MyItemizedOverlay extends ItemizedOverlay<OverlayItem>{

	private ArrayList<OverlayItem> overlays = new ArrayList<OverlayItem>();
	private boolean drawLines = false;
	Projection projection;
	Paint p = new Paint();
	Path line = new Path();
	
	public MyItemizedOverlay(Drawable marker_default) {
		super(ItemizedOverlay.boundCenter(marker_default));
		
		p.setDither(true);
		p.setColor(Color.BLUE);
		p.setStyle(Style.STROKE);
		p.setStrokeJoin(Join.ROUND);
		p.setStrokeCap(Cap.ROUND);
		p.setStrokeWidth(3);
		p.setAntiAlias(true);
		
		// Populates the empty list so the base class starts in a consistent state before any item
		// is added.
		populate();
	}
	
	public void addOverlay(OverlayItem overlay) {
		overlays.add(overlay);
		populate();
	}

	public void justOneOverlay(OverlayItem newOverlay) {
		overlays.clear();
		// Replaces all items with one, and addOverlay repopulates the base class.
		addOverlay(newOverlay);
	}

	@Override
	protected OverlayItem createItem(int i) {
		return overlays.get(i);
	}

	@Override
	public int size() {
		return overlays.size();
	}
	
	public boolean isDrawLines() {
		return drawLines;
	}

	public void setDrawLines(boolean drawLines) {
		this.drawLines = drawLines;
	}
	
	public void setProjection(Projection projection) {
		this.projection = projection;
	}

	@Override
	public void draw(android.graphics.Canvas canvas, com.google.android.maps.MapView mapView, boolean shadow) {
		// Drawing the path needs line mode on, at least one item, and a projection already set.
		if (drawLines && overlays.size() > 0 && projection != null) {
			// Takes the projection from the map on each draw so the pixels match the current pan
			// and zoom.
			projection = mapView.getProjection();
			Point startPoint = new Point();
			projection.toPixels(overlays.get(0).getPoint(), startPoint);
			
			line.reset();
			// The loop below starts again from the first item, so the first segment has zero
			// length.
			line.moveTo(startPoint.x, startPoint.y);
			
			for (OverlayItem i : overlays) {
				Point point = new Point();
				projection.toPixels(i.getPoint(), point);
				
				line.lineTo(point.x, point.y);
			}
			
			canvas.drawPath(line, p);
		}
		
		// The base class draws the markers after the path, so they appear on top of it.
		super.draw(canvas, mapView, shadow);
	}
	
	
}
