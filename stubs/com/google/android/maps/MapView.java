// Stand-in for the Maps v1 add-on.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Draws its overlays in order; a projection keeps the centre and zoom it was made with. */
public class MapView extends View {
	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 1;
	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private double x(GeoPoint p) {
		return (p.getLongitudeE6() / 1e6 + 180) / 360;
	}

	private double y(GeoPoint p) {
		double lat = Math.toRadians(p.getLatitudeE6() / 1e6);
		return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2;
	}

	public MapController getController() {
		return controller;
	}

	public Projection getProjection() {
		final GeoPoint c = center;
		final int z = zoom;
		return new Projection() {
			@Override
			public Point toPixels(GeoPoint in, Point out) {
				double world = 256 * Math.pow(2, z);
				out.set((int) Math.round((x(in) - x(c)) * world) + getWidth() / 2,
						(int) Math.round((y(in) - y(c)) * world) + getHeight() / 2);
				return out;
			}
		};
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	/**
	 * This does nothing, unlike the add-on, which shows zoom controls.
	 */
	public void setBuiltInZoomControls(boolean on) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// There is only a non-shadow pass and no map tiles, unlike the add-on.
		for (Overlay overlay : overlays)
			overlay.draw(canvas, this, false);
	}
}
