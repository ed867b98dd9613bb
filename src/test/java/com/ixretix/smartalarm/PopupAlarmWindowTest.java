/*
 * Follows an alarm after it fires. The alarm manager starts MySmartAlarmService, which deletes the
 * fired alarm's row and opens PopupAlarmWindow. The window keeps ringing until the five-digit code
 * it shows is typed, then plays a greeting for the hour and goes home; snooze instead sets a new
 * alarm five minutes ahead. Alarms are set and inspected through SmartAlarmClockActivityTest's
 * helpers on the app's database and the shadow alarm and notification managers. LocalHour fixes
 * the local hour where the greeting depends on it.
 */
package com.ixretix.smartalarm;

import static com.ixretix.smartalarm.HomescreenActivityTest.assertWentHome;
import static com.ixretix.smartalarm.HomescreenActivityTest.pressBack;
import static com.ixretix.smartalarm.SmartAlarmClockActivityTest.alarms;
import static com.ixretix.smartalarm.SmartAlarmClockActivityTest.allowSounds;
import static com.ixretix.smartalarm.SmartAlarmClockActivityTest.notifications;
import static com.ixretix.smartalarm.SmartAlarmClockActivityTest.playing;
import static com.ixretix.smartalarm.SmartAlarmClockActivityTest.recordSounds;
import static com.ixretix.smartalarm.SmartAlarmClockActivityTest.rows;
import static com.ixretix.smartalarm.SmartAlarmClockActivityTest.scheduled;
import static com.ixretix.smartalarm.SmartAlarmClockActivityTest.setAlarm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PopupAlarmWindowTest {

	/**
	 * Saves the default time zone before each test and puts it back afterwards, since some tests
	 * move it.
	 */
	@Rule
	public LocalHour localHour = new LocalHour();

	/** Fires the alarm as the AlarmManager does, runs the service it starts and returns what that opens. */
	static Intent fire(ScheduledAlarm alarm) {
		// The service start and the window start are both read from the application's record of
		// started intents, because neither is started by an activity the test holds.
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		// Firing sends the alarm's pending intent, which only records the start of the service
		// intent saved in it; the service itself runs when it is built below.
		shadowOf(alarms()).fireAlarm(alarm);
		Intent started = app.getNextStartedService();
		assertEquals(MySmartAlarmService.class.getName(), started.getComponent().getClassName());
		ServiceController<MySmartAlarmService> service = Robolectric.buildService(MySmartAlarmService.class, started);
		// Runs onStartCommand with flags 0 and start id 1; in that single call the service deletes
		// the row, starts the window and stops itself.
		service.create().startCommand(0, 1);
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		Intent window = app.getNextStartedActivity();
		assertEquals(PopupAlarmWindow.class.getName(), window.getComponent().getClassName());
		// Android needs the new-task flag when a service starts an activity.
		assertTrue((window.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		return window;
	}

	@Test
	public void firedAlarmRemovesItsRowAndOpensTheAlarmWindow() throws Exception {
		setAlarm("07", "05", "AM");
		setAlarm("08", "05", "AM");
		// Each row reads as the time, a space and the request code, so index 1 of the split is the
		// first alarm's code.
		String first = rows().get(0).split(" ")[1];
		fire(scheduled(first));
		assertEquals(1, rows().size());
		// Firing the 7:05 alarm leaves one row, and it is the 8:05 row, not the fired one.
		assertFalse(rows().get(0).endsWith(" " + first));
	}

	@Test
	public void windowRingsUntilTheShownCodeIsTypedThenGreetsAndGoesHome() throws Exception {
		// At 21:00 local time the greeting after stopping must be the good-night sound.
		localHour.set(21);
		// Recording starts before any player is made, so the greeting player is captured.
		List<ShadowMediaPlayer> sounds = recordSounds();
		setAlarm("07", "05", "AM");
		// Only one alarm is scheduled, so the next one is the 7:05 alarm.
		Intent open = fire(shadowOf(alarms()).peekNextScheduledAlarm());
		PopupAlarmWindow window = Robolectric.buildActivity(PopupAlarmWindow.class, open).setup().get();
		String code = ((TextView) window.findViewById(R.id.txt_fixcode)).getText().toString();
		assertTrue(code, code.matches("\\d{5}"));
		// The ringing player uses the system's default ringtone and loops until stopped.
		assertEquals(Settings.System.DEFAULT_RINGTONE_URI, shadowOf(window.ringtonePlayer).getSourceUri());
		assertTrue(window.ringtonePlayer.isLooping());
		assertTrue(window.ringtonePlayer.isPlaying());

		TextView box = window.findViewById(R.id.txt_inputedcode);
		// Keeps the first four digits and changes the last, so the code never matches: 48295 gives
		// 48290, and 12340 gives 12341.
		String wrong = code.substring(0, 4) + (code.charAt(4) == '0' ? '1' : '0');
		// Both an empty box and a wrong code must show the toast, clear the box and leave the
		// ringtone playing.
		for (String typed : new String[] {"", wrong}) {
			box.setText(typed);
			window.findViewById(R.id.btn_stop).performClick();
			assertEquals("Enter Proper code", ShadowToast.getTextOfLatestToast());
			assertEquals("", box.getText().toString());
			assertTrue(window.ringtonePlayer.isPlaying());
		}

		box.setText(code);
		window.findViewById(R.id.btn_stop).performClick();
		assertFalse(window.ringtonePlayer.isPlaying());
		assertTrue(playing(sounds, R.raw.goodnight));
		// The service deleted the only row, so no alarm is left and notification 7 must be gone.
		assertNull(shadowOf(notifications()).getNotification(7));
		assertWentHome(window);
		assertTrue(window.isFinishing());
	}

	@Test
	public void stopKeepsTheNotificationWhileAnAlarmIsLeft() throws Exception {
		setAlarm("07", "05", "AM");
		setAlarm("08", "05", "AM");
		// Fires the first stored alarm, so the 8:05 row remains.
		PopupAlarmWindow window = Robolectric.buildActivity(PopupAlarmWindow.class, fire(scheduled(rows().get(0).split(" ")[1])))
				.setup().get();
		((TextView) window.findViewById(R.id.txt_inputedcode)).setText(((TextView) window.findViewById(R.id.txt_fixcode)).getText());
		window.findViewById(R.id.btn_stop).performClick();
		// An alarm is still stored, so notification 7 must stay after stopping.
		assertNotNull(shadowOf(notifications()).getNotification(7));
	}

	@Test
	public void snoozeRingsAgainInFiveMinutesWithoutRemovingAnAlarm() throws Exception {
		setAlarm("07", "05", "AM");
		// The window is opened without the service or an intent, because snooze does not depend on
		// a fired alarm.
		PopupAlarmWindow window = Robolectric.buildActivity(PopupAlarmWindow.class).setup().get();
		window.findViewById(R.id.btn_snooze).performClick();
		// The expected time is taken just after the click; the check below allows two seconds of
		// drift.
		long inFiveMinutes = System.currentTimeMillis() + 5 * 60 * 1000;
		assertFalse(window.ringtonePlayer.isPlaying());
		assertWentHome(window);
		pressBack(window);

		// The snooze intent carries no "sample" extra, so a lookup with null finds it and not the
		// 7:05 alarm, which carries its code.
		ScheduledAlarm snooze = scheduled(null);
		assertEquals(AlarmManager.RTC_WAKEUP, snooze.getType());
		assertTrue(Math.abs(snooze.getTriggerAtMs() - inFiveMinutes) < 2000);
		fire(snooze);
		// With no code in its intent, the service deletes nothing when the snooze fires, so the
		// 7:05 row stays.
		assertEquals(1, rows().size());
	}

	@Test
	public void greetingFollowsTheHour() {
		// Sounds only need to open here; the greeting player is read straight from the window, not
		// recorded.
		allowSounds();
		PopupAlarmWindow window = Robolectric.buildActivity(PopupAlarmWindow.class).setup().get();
		// Pairs of hour and sound on both sides of each switch: morning up to 11, afternoon from
		// 12 to 16, evening from 17 to 19, night from 20.
		int[][] greetings = {{11, R.raw.goodmorning}, {12, R.raw.goodafternoon}, {16, R.raw.goodafternoon},
				{17, R.raw.goodevening}, {19, R.raw.goodevening}, {20, R.raw.goodnight}};
		for (int[] greeting : greetings) {
			localHour.set(greeting[0]);
			// One window is reused: each round moves the hour and calls the method directly.
			window.identifyDayModeForWishing();
			assertEquals("hour " + greeting[0], greeting[1], shadowOf(window.greetingPlayer).getSourceResId());
		}
	}
}
