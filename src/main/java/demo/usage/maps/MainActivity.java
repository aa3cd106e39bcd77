/*
 * Shows a Google map that follows the device's GPS fixes while the activity is in the foreground.
 * Each fix prints its coordinates, adds the point to a track overlay drawn as a connected path,
 * moves a single marker to that point, and pans the map there. When the GPS provider is turned
 * off, a dialog offers to open the location settings. The dialog is built once and reused, and it
 * is dismissed when the provider returns or the activity is destroyed. Updates are requested in
 * onResume and removed in onPause, so the listener only runs between those two calls.
 */
package demo.usage.maps;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.widget.TextView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.List;

public class MainActivity extends MapActivity {
	
	// Térkép
	MapView myMap;
	MapController mc;
	TextView textInfo;
	AlertDialog openGpsSettings;
	/**
	 * Listener for GPS events, registered in onResume. It updates the text, both overlays and the
	 * map camera.
	 */
	private LocationListener ll = new LocationListener(){

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
			
		}

		@Override
		public void onProviderEnabled(String provider) {
			if (openGpsSettings != null)
				openGpsSettings.dismiss();
		}

		@Override
		public void onProviderDisabled(String provider) {
			// The dialog is built only on the first disable and then shown again on later
			// disables.
			if (openGpsSettings == null)
			{
				final AlertDialog.Builder ab = new AlertDialog.Builder(MainActivity.this);
				ab.setTitle("GPS kikapcsolva...")
					  .setMessage("Ugrás a GPS beállításokhoz?")
					  .setPositiveButton("Igen", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent i = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
							startActivity(i);
						}
					})
					.setNegativeButton("Kihagyom", null);
					
				openGpsSettings = ab.create();
			}
			openGpsSettings.show();
		}

		@Override
		public void onLocationChanged(Location l) {
			textInfo.setText( Html.fromHtml(
					"Latitude:  <b>" + l.getLatitude() + "</b>" +
					"<br />" +
					"Longitude: <b>" + l.getLongitude() + "</b>")
			);

			// GeoPoint takes integer microdegrees, so a latitude of 47.533571 becomes 47533571.
			// The cast truncates toward zero.
			GeoPoint p = new GeoPoint( (int)(l.getLatitude()*1e6), (int)(l.getLongitude()*1e6) );
			
			OverlayItem item = new OverlayItem(p, null, null);
			// The track overlay keeps every fix in arrival order, so the drawn path grows with
			// each update.
			linesOverlay.addOverlay(item);
			// draw() draws the path once a projection is set.
			linesOverlay.setProjection(myMap.getProjection());
			
			// The point overlay holds only the latest fix, so only one marker is shown.
			pointsOverlay.justOneOverlay(item);
			// Forces a redraw so the new path segment and marker appear at once.
			myMap.invalidate();
			
			mc.animateTo(p);
		}
		
	};
	LocationManager lm;
	
	List<Overlay> mapOverlays;
	static Drawable pointDefaultMarker;
	static Drawable lineDefaultMarker;
	
	MyItemizedOverlay pointsOverlay;
	MyItemizedOverlay linesOverlay;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        myMap = (MapView) findViewById(R.id.mymap);
        myMap.setBuiltInZoomControls(true);
        mc = myMap.getController(); 
        // The starting center is in microdegrees, which is latitude 47.533571 and longitude
        // 19.033851.
        mc.setCenter(new GeoPoint(47533571, 19033851));
        mc.setZoom(18);
        
        lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        
        textInfo = (TextView) findViewById(R.id.textInfo);
        
        // Markers are loaded once and shared between instances
        if (pointDefaultMarker == null)
        	pointDefaultMarker = getResources().getDrawable(R.drawable.android);
        if (lineDefaultMarker == null)
        	lineDefaultMarker = getResources().getDrawable(R.drawable.point);
        
        mapOverlays = myMap.getOverlays();
        pointsOverlay = new MyItemizedOverlay(pointDefaultMarker);
        linesOverlay = new MyItemizedOverlay(lineDefaultMarker);
        linesOverlay.setDrawLines(true);
        linesOverlay.setProjection(myMap.getProjection());
        // Overlays draw in list order, so the path is added first and the point marker draws on
        // top of it.
        mapOverlays.add(linesOverlay);
        mapOverlays.add(pointsOverlay);
    }
    
    @Override
    protected void onResume() {
        // GPS updates come at most every 10,000 ms and only after the device moves at least 10 m.
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10 * 1000, 10, ll);
    	super.onResume();
    }
    
    @Override
    protected void onPause() {
    	// Stops GPS updates while paused, so no fixes reach the overlays in the background.
    	lm.removeUpdates(ll);
    	super.onPause();
    }
    
    @Override
    protected void onDestroy() {
    	if (openGpsSettings != null)
    		openGpsSettings.dismiss();
    	super.onDestroy();
    }

	@Override
	protected boolean isRouteDisplayed() {
		// MapActivity requires this method, and no route is shown.
		return false;
	}
}
