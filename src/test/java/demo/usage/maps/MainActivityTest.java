/*
 * Checks MainActivity's layout, GPS handling, overlays and settings dialog by driving it with
 * LaunchMainActivity.step and inspecting its fields. Positions are compared in screen pixels
 * through the map's current projection. That projection captures the centre and zoom at call time,
 * so each pixels call must come after the step or zoom change it depends on.
 */
package demo.usage.maps;

import static demo.usage.maps.LaunchMainActivity.step;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.location.LocationRequest;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.ViewGroup;

import com.google.android.maps.GeoPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * JUnit makes a new instance per test, so every test starts with a freshly created and resumed
	 * activity.
	 */
	final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
	final MainActivity a = controller.get();

	Point pixels(double lat, double lon) {
		// Degrees become micro-degrees by truncation, so 47.533571 gives 47533571.
		return a.myMap.getProjection().toPixels(new GeoPoint((int) (lat * 1e6), (int) (lon * 1e6)), new Point());
	}

	Point centre() {
		return new Point(a.myMap.getWidth() / 2, a.myMap.getHeight() / 2);
	}

	@Test
	public void launchShowsInfoAboveMapOnBudapestAtZoom18() {
		ViewGroup root = (ViewGroup) a.findViewById(R.id.mymap).getParent();
		assertEquals(Arrays.asList(a.textInfo, a.myMap), Arrays.asList(root.getChildAt(0), root.getChildAt(1)));
		// The map starts centred exactly on this point.
		assertEquals(centre(), pixels(47.533571, 19.033851));
		// zoom 18: 0.001 degree is 186 pixels
		assertEquals(centre().x + 186, pixels(47.533571, 19.034851).x);
		assertEquals(Arrays.asList(a.linesOverlay, a.pointsOverlay), a.myMap.getOverlays());
	}

	@Test
	public void gpsUpdatesOnlyWhileResumed() {
		// The activity registers a single GPS request, and the test reads the first one.
		LocationRequest request = shadowOf(a.lm).getLocationRequests("gps").get(0);
		assertEquals(10000, request.getIntervalMillis());
		assertEquals(10, request.getMinUpdateDistanceMeters(), 0);
		controller.pause();
		// While paused, the fix never reaches the activity, so the text stays empty.
		step(a, "47.5,19");
		assertEquals("", a.textInfo.getText().toString());
		controller.resume();
		step(a, "47.5,19");
		assertEquals("Latitude: 47.5\nLongitude: 19.0", a.textInfo.getText().toString());
	}

	@Test
	public void fixShowsBoldPositionMarksItAndMovesMap() {
		step(a, "47.5,19");
		step(a, "47.5341,19.0352");
		Spanned text = (Spanned) a.textInfo.getText();
		assertEquals("Latitude: 47.5341\nLongitude: 19.0352", text.toString());
		// Two StyleSpans are the bold parts of the text.
		assertEquals(2, text.getSpans(0, text.length(), StyleSpan.class).length);
		// Only the latest fix is marked, while the line keeps both fixes.
		assertEquals(1, a.pointsOverlay.size());
		assertEquals(2, a.linesOverlay.size());
		// The map has moved to centre the newest fix.
		assertEquals(centre(), pixels(47.5341, 19.0352));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void pathIsBlueLineThroughFixesUnderMarkers() {
		step(a, "47.5,19.0338");
		step(a, "47.5,19.0345");
		// The zoom is set before the points are projected, because the projection fixes the zoom
		// when it is made.
		a.mc.setZoom(17);
		Point from = pixels(47.5, 19.0338), to = pixels(47.5, 19.0345);
		Bitmap drawn = draw();
		// Both fixes share a latitude, so the midpoint of the segment at to.y lies on the line,
		// away from the markers.
		assertEquals(Color.BLUE, drawn.getPixel((from.x + to.x) / 2, to.y));
		// The marker's colour covers the line end at the last fix.
		assertEquals(Color.rgb(0x3d, 0xdc, 0x84), drawn.getPixel(to.x, to.y));
		a.linesOverlay.setDrawLines(false);
		// The stub map draws no tiles, so with lines off the midpoint stays fully transparent.
		assertEquals(0, draw().getPixel((from.x + to.x) / 2, to.y));
	}

	Bitmap draw() {
		// This needs NATIVE graphics mode to produce real pixel values.
		Bitmap bitmap = Bitmap.createBitmap(a.myMap.getWidth(), a.myMap.getHeight(), Bitmap.Config.ARGB_8888);
		a.myMap.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void gpsOffAsksForSettingsEachTime() {
		step(a, "off");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("GPS kikapcsolva...", shadowOf(dialog).getTitle());
		assertEquals("Ugrás a GPS beállításokhoz?", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Idling lets the dismissal take effect before it is checked.
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		step(a, "on");
		step(a, "off");
		// Switching GPS off again shows the same dialog instance again instead of building a new
		// one.
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(dialog.isShowing());
		// The positive button opens the system location settings screen.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
	}

	@Test
	public void gpsOnDismissesDialog() {
		step(a, "off");
		step(a, "on");
		assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
