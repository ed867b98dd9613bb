/*
 * Opens four inner screens and selects every item of each one's options menu, checking that each
 * item opens what its title names. An item opens a screen, opens a view intent for the store, or
 * asks the exit question, which is answered through the home test's helper. After its menu is
 * done, each screen must also show the exit toast on back.
 */
package com.ixretix.smartalarm;

import static com.ixretix.smartalarm.HomescreenActivityTest.answerExitDialog;
import static com.ixretix.smartalarm.HomescreenActivityTest.pressBack;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OptionsMenuTest {

	static boolean select(Activity activity, MenuItem item) {
		// Goes through onMenuItemSelected with the options panel id, as a tap on the menu does, so
		// each screen's own handler runs.
		return activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
	}

	@Test
	public void everyScreensMenuOpensWhatItNames() {
		Map<String, Class<?>> opens = new HashMap<>();
		opens.put("Home", HomescreenActivity.class);
		opens.put("Set Alarm", SmartAlarmClockActivity.class);
		opens.put("Alarm Status", ShowAlarmActivity.class);
		opens.put("Help", HelpActivity.class);
		opens.put("About Us", AboutUsActivity.class);

		Class<?>[] screens = {SmartAlarmClockActivity.class, ShowAlarmActivity.class, HelpActivity.class,
				AboutUsActivity.class};
		for (Class<?> screen : screens) {
			Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class)).setup().get();
			Menu menu = shadowOf(activity).getOptionsMenu();
			// Every screen must offer six items; its name prefixes the failure message.
			assertEquals(screen.getSimpleName(), 6, menu.size());
			for (int i = 0; i < menu.size(); i++) {
				MenuItem item = menu.getItem(i);
				String title = item.getTitle().toString();
				// Titles are spelled differently across screens, so they are mapped to one form
				// first, e.g. "SetAlarm" to "Set Alarm" and "aboutus" in any case to "About Us".
				String named = title.replace("SetAlarm", "Set Alarm").replace("MoreApps", "More Apps")
						.replaceAll("(?i)AboutUs", "About Us");
				if (named.equals("Exit")) {
					answerExitDialog(activity, () -> select(activity, item));
				} else if (named.equals("More Apps")) {
					select(activity, item);
					assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
				} else {
					// A title that matches no known screen fails here, naming the screen and the
					// raw title, before it is selected.
					assertNotNull(screen.getSimpleName() + " " + title, opens.get(named));
					select(activity, item);
					assertEquals(screen.getSimpleName() + " " + title, opens.get(named).getName(),
							shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
				}
			}
			pressBack(activity);
		}
	}
}
