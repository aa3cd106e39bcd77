/*
 * Drives MainActivity under Robolectric through a semicolon-separated script from the system
 * property gps, printing after each step the info text on one line and, if an alert dialog is
 * showing, its title in brackets. The static step helper is shared with MainActivityTest, and it
 * always drains the main looper at the end so the activity has handled the change before the
 * screen is read.
 */
package demo.usage.maps;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** The start: launches MainActivity, takes each step of -Dgps and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class LaunchMainActivity {

	@Test
	public void run() {
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With no property the split yields one empty string, so there is still one step that only
		// idles the looper and prints the starting text.
		for (String s : System.getProperty("gps", "").split(";")) {
			step(a, s);
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			System.out.println(s + ": " + a.textInfo.getText().toString().replace('\n', ' ')
					+ (d != null && d.isShowing() ? " [" + shadowOf(d).getTitle() + "]" : ""));
		}
	}

	/** "off" and "on" switch GPS; "lat,lon" is a fix 11 s after the last step. */
	static void step(MainActivity a, String s) {
		if (s.equals("off") || s.equals("on"))
			shadowOf(a.lm).setProviderEnabled(LocationManager.GPS_PROVIDER, s.equals("on"));
		else if (!s.isEmpty()) {
			// Advancing the clock 11 s puts each fix past the 10000 ms request interval that
			// MainActivityTest checks.
			ShadowLooper.idleMainLooper(11000, java.util.concurrent.TimeUnit.MILLISECONDS);
			String[] latLon = s.split(",");
			Location l = new Location(LocationManager.GPS_PROVIDER);
			l.setLatitude(Double.parseDouble(latLon[0]));
			l.setLongitude(Double.parseDouble(latLon[1]));
			// The fix is stamped with the advanced clock so it reads as current.
			l.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
			shadowOf(a.lm).simulateLocation(l);
		}
		ShadowLooper.idleMainLooper();
	}
}
