// Stand-in for the Maps v1 add-on.
package com.google.android.maps;

/** Moves the map at once; each change redraws it. */
public class MapController {
	private final MapView map;

	MapController(MapView map) {
		this.map = map;
	}

	public void setCenter(GeoPoint center) {
		map.center = center;
		map.invalidate();
	}

	public void setZoom(int zoom) {
		map.zoom = zoom;
		map.invalidate();
	}

	/**
	 * Jumps at once, where the add-on animates.
	 */
	public void animateTo(GeoPoint center) {
		setCenter(center);
	}
}
