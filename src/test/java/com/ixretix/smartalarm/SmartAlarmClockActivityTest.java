/*
 * Tests the Set Alarm screen and provides the helpers the other tests use to set alarms, read
 * stored rows and find scheduled alarms. The screen shows the current time on a twelve-hour clock
 * and steps the hour within 1 to 12 and the minute within 0 to 59. On Set it stores a row, shows a
 * toast, plays a sound, posts notification 7 and schedules an RTC_WAKEUP alarm whose intent starts
 * MySmartAlarmService with the row's request code as "sample". A fourth alarm is refused.
 * LocalHour fixes the local hour so the shown hour and the trigger day can be predicted.
 */
package com.ixretix.smartalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Button;
import android.widget.TextView;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowMediaPlayer.State;

@RunWith(RobolectricTestRunner.class)
public class SmartAlarmClockActivityTest {

	/**
	 * Restores the default time zone after each test, since several tests move it.
	 */
	@Rule
	public LocalHour localHour = new LocalHour();

	static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	static AlarmManager alarms() {
		return (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);
	}

	static NotificationManager notifications() {
		return (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** The scheduled alarm whose service intent carries this "sample" extra (none for a snooze), or null. */
	static ScheduledAlarm scheduled(String sample) {
		// Scans every scheduled alarm and returns the first whose saved intent has a matching
		// extra; Objects.equals lets null match an intent that has no extra.
		for (ScheduledAlarm alarm : shadowOf(alarms()).getScheduledAlarms()) {
			if (Objects.equals(sample, shadowOf(alarm.operation).getSavedIntent().getStringExtra("sample"))) {
				return alarm;
			}
		}
		return null;
	}

	/** Lets Robolectric's MediaPlayer open every sound, and records each player the app makes. */
	static List<ShadowMediaPlayer> recordSounds() {
		List<ShadowMediaPlayer> players = new ArrayList<>();
		allowSounds();
		// The listener is static, so every player made after this call, anywhere in the app, is
		// added to the list.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		return players;
	}

	static void allowSounds() {
		// Every source gets a 1000 ms duration and no preparation delay, so the app's players can
		// set any source and start.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
	}

	static boolean playing(List<ShadowMediaPlayer> players, int sound) {
		// A sound counts as playing only if a recorded player has that raw resource as its source
		// and is in the STARTED state.
		return players.stream().anyMatch(p -> p.getSourceResId() == sound && p.getState() == State.STARTED);
	}

	static String text(SmartAlarmClockActivity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Opens Set Alarm, types the time, picks AM or PM and taps Set. */
	static SmartAlarmClockActivity setAlarm(String hour, String minute, String mode) throws InterruptedException {
		// The request code is the clock's milliseconds, so two alarms must not be set in the same one.
		Thread.sleep(2);
		// Set plays a sound, so sources must be allowed before the screen is used.
		allowSounds();
		SmartAlarmClockActivity screen = Robolectric.buildActivity(SmartAlarmClockActivity.class).setup().get();
		((TextView) screen.findViewById(R.id.hour_text)).setText(hour);
		((TextView) screen.findViewById(R.id.minute_text)).setText(minute);
		Button amPm = screen.findViewById(R.id.btn_am_pm);
		// The toggle starts on the current half of the day, so it is clicked only when it shows
		// the other mode.
		if (!mode.equals(amPm.getText().toString())) {
			amPm.performClick();
		}
		screen.findViewById(R.id.btn_setalarm).performClick();
		return screen;
	}

	/** The stored alarms, each as its time text and request code. */
	static List<String> rows() {
		// openToRead returns the adapter itself, so the call can be chained.
		SQLiteAdapter adapter = new SQLiteAdapter(context()).openToRead();
		List<String> rows = new ArrayList<>();
		try (Cursor cursor = adapter.queueAll()) {
			while (cursor.moveToNext()) {
				// Column 1 is the time text and column 2 the request code, e.g. "7:05AM" and the
				// code, joined by one space.
				rows.add(cursor.getString(1) + " " + cursor.getString(2));
			}
		}
		adapter.close();
		return rows;
	}

	@Test
	public void showsTheTimeOnATwelveHourClockAndStepsIt() {
		localHour.set(15);
		// The minute is read before and after building the screen, so a minute that ticks over
		// during setup still passes.
		String before = String.format("%02d", Calendar.getInstance().get(Calendar.MINUTE));
		SmartAlarmClockActivity screen = Robolectric.buildActivity(SmartAlarmClockActivity.class).setup().get();
		String after = String.format("%02d", Calendar.getInstance().get(Calendar.MINUTE));
		// 15:00 local time is shown as hour 03 with PM.
		assertEquals("03", text(screen, R.id.hour_text));
		String minute = text(screen, R.id.minute_text);
		assertTrue(minute, minute.equals(before) || minute.equals(after));
		assertEquals("PM", text(screen, R.id.btn_am_pm));

		screen.findViewById(R.id.btn_hour_plus).performClick();
		assertEquals("04", text(screen, R.id.hour_text));
		screen.findViewById(R.id.btn_hour_minus).performClick();
		screen.findViewById(R.id.btn_hour_minus).performClick();
		// Plus then two minuses take 03 to 04 and then to 02.
		assertEquals("02", text(screen, R.id.hour_text));
		screen.findViewById(R.id.btn_am_pm).performClick();
		assertEquals("AM", text(screen, R.id.btn_am_pm));
		screen.findViewById(R.id.btn_am_pm).performClick();
		assertEquals("PM", text(screen, R.id.btn_am_pm));
	}

	@Test
	public void hourStaysInOneToTwelveAndMinuteInZeroToFiftyNine() {
		SmartAlarmClockActivity screen = Robolectric.buildActivity(SmartAlarmClockActivity.class).setup().get();
		// Cases on each side of the wrap: hour 12 plus gives 01, hour 01 minus gives 12, and a
		// typed 00 minus also gives 12; minute 59 plus gives 00 and minute 00 minus gives 59.
		String[][] steps = { // field, start, button, result
				{"hour", "12", "+", "01"}, {"hour", "01", "-", "12"}, {"hour", "12", "-", "11"}, {"hour", "09", "+", "10"},
				{"hour", "00", "-", "12"},
				{"minute", "59", "+", "00"}, {"minute", "00", "-", "59"}, {"minute", "59", "-", "58"},
				{"minute", "01", "-", "00"}, {"minute", "09", "+", "10"}};
		for (String[] step : steps) {
			boolean hour = step[0].equals("hour");
			TextView field = screen.findViewById(hour ? R.id.hour_text : R.id.minute_text);
			// The buttons work from the text in the field, so each case types its start value
			// first.
			field.setText(step[1]);
			int button = hour ? (step[2].equals("+") ? R.id.btn_hour_plus : R.id.btn_hour_minus)
					: (step[2].equals("+") ? R.id.btn_minute_plus : R.id.btn_minute_minus);
			screen.findViewById(button).performClick();
			assertEquals(step[0] + " " + step[1] + " " + step[2], step[3], field.getText().toString());
		}
	}

	@Test
	public void setStoresTheAlarmNotifiesAndSchedulesTheService() throws Exception {
		// Recording starts before Set, so the player for the set sound is captured.
		List<ShadowMediaPlayer> sounds = recordSounds();
		SmartAlarmClockActivity screen = setAlarm("07", "05", "AM");

		List<String> rows = rows();
		assertEquals(1, rows.size());
		// The request code is whatever follows "7:05AM "; the next line then checks that the row
		// begins with that prefix.
		String requestCode = rows.get(0).substring("7:05AM ".length());
		assertEquals("7:05AM " + requestCode, rows.get(0));
		assertEquals("Your Alarm is set", ShadowToast.getTextOfLatestToast());
		assertTrue(playing(sounds, R.raw.alarmset));
		assertNotNull(shadowOf(notifications()).getNotification(7));

		ScheduledAlarm alarm = shadowOf(alarms()).peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		Intent service = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(MySmartAlarmService.class.getName(), service.getComponent().getClassName());
		// The row's code travels as "sample", so the service deletes this row when the alarm
		// fires.
		assertEquals(requestCode, service.getStringExtra("sample"));
		assertFiresAt(alarm, 7, 5, null);
		// The notification opens the same pending intent the alarm uses.
		assertEquals(alarm.operation, shadowOf(notifications()).getNotification(7).contentIntent);

		// Cancel opens the status screen and finishes Set Alarm.
		screen.findViewById(R.id.btn_cancel).performClick();
		assertEquals(ShowAlarmActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aFourthAlarmIsRefused() throws Exception {
		for (int i = 0; i < 3; i++) {
			// Sets three alarms, at 7:00, 7:01 and 7:02 AM.
			setAlarm("07", "0" + i, "AM");
		}
		int scheduled = shadowOf(alarms()).getScheduledAlarms().size();
		// Counts the scheduled alarms and clears all notifications, so anything the fourth attempt
		// adds can be seen.
		notifications().cancelAll();

		setAlarm("08", "00", "AM");
		assertEquals("Get Pro version from SlideMe for more setting", ShadowToast.getTextOfLatestToast());
		// The refused alarm adds no row, no scheduled alarm and no notification.
		assertEquals(3, rows().size());
		assertEquals(scheduled, shadowOf(alarms()).getScheduledAlarms().size());
		assertEquals(0, shadowOf(notifications()).size());
	}

	/**
	 * Checks that the alarm fires at hour:minute (24-hour) on the next day that has it still to
	 * come, or on the given day; the code adds the seconds it computed to the clock, so the trigger
	 * lands in the first second or two of that minute.
	 */
	static void assertFiresAt(ScheduledAlarm alarm, int hour, int minute, LocalDate day) {
		// Uses the default zone, which LocalHour may have moved, because the app reads its
		// calendar in that zone.
		ZonedDateTime now = ZonedDateTime.now(ZoneId.systemDefault());
		ZonedDateTime target = now.withHour(hour).withMinute(minute).withSecond(0).withNano(0);
		if (day != null) {
			target = target.with(day);
		} else if (!target.isAfter(now)) {
			target = target.plusDays(1);
		}
		// The trigger may be later than the whole minute by the seconds already passed, so late
		// must be at least 0 and under 2000 ms.
		long late = alarm.getTriggerAtMs() - target.toInstant().toEpochMilli();
		assertTrue(hour + ":" + minute + " fired " + late + " ms late", late >= 0 && late < 2000);
	}

	@Test
	public void alarmFiresAtTheNextTimeItsHourComesRound() throws Exception {
		// Traces: {15, 1, 1, 13, 1}: at 15:10, 1:30 PM is 13:30, already past, so it fires
		// tomorrow. {9, 12, 0, 0, 1}: 12 AM is 00:30, past at 9:10, so tomorrow. {0, 12, 0, 0, 0}:
		// at 00:10, 00:30 is still to come today. {9, 12, 1, 12, 0}: 12 PM is 12:30, later today.
		int[][] cases = { // local hour now (at minute 10), alarm hour, AM (0) or PM (1), 24-hour result, days on
				{9, 11, 0, 11, 0}, {9, 7, 0, 7, 1}, {15, 5, 1, 17, 0}, {15, 1, 1, 13, 1},
				{9, 3, 1, 15, 0}, {15, 7, 0, 7, 1},
				{9, 12, 1, 12, 0}, {15, 12, 1, 12, 1}, {9, 12, 0, 0, 1}, {15, 12, 0, 0, 1}, {12, 12, 0, 0, 1}, {0, 12, 0, 0, 0}};
		for (int[] c : cases) {
			SQLiteAdapter stored = new SQLiteAdapter(context()).openToWrite();
			// Clears stored alarms between cases, so the three-alarm limit never refuses one.
			stored.deleteAll();
			stored.close();
			// Every case sits at minute 10, so the 30-minute alarm never falls in the current
			// minute.
			localHour.set(c[0], 10);
			LocalDate today = LocalDate.now();
			// The hour is typed without a leading zero, e.g. "7", which the screen must accept.
			setAlarm("" + c[1], "30", c[2] == 0 ? "AM" : "PM");
			// Takes the alarm out of the shadow's list, so later cases do not see it again.
			ScheduledAlarm alarm = shadowOf(alarms()).getNextScheduledAlarm();
			assertFiresAt(alarm, c[3], 30, today.plusDays(c[4]));
		}
	}
}
