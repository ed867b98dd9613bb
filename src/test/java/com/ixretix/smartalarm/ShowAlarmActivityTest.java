/*
 * Checks the alarm status screen. It lists each stored alarm as its time and its request code. A
 * tapped row, once the delete question is confirmed, is removed together with its scheduled alarm,
 * and notification 7 stays until the last alarm is gone. The add button opens Set Alarm.
 */
package com.ixretix.smartalarm;

import static com.ixretix.smartalarm.SmartAlarmClockActivityTest.notifications;
import static com.ixretix.smartalarm.SmartAlarmClockActivityTest.rows;
import static com.ixretix.smartalarm.SmartAlarmClockActivityTest.scheduled;
import static com.ixretix.smartalarm.SmartAlarmClockActivityTest.setAlarm;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShowAlarmActivityTest {

	/** Taps the list's first row and answers the question with the given button. */
	static void tapFirstRow(ListView list, int button) {
		// Clicking position 0 runs the list's item listener, which must ask the delete question.
		shadowOf(list).performItemClick(0);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure you want to delete?", shadowOf(ask).getMessage().toString());
		ask.getButton(button).performClick();
		// Runs the dismissal and any other work the button posted to the main looper.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void listsAlarmsAndDeletesATappedOneWithItsScheduledAlarm() throws Exception {
		setAlarm("07", "05", "AM");
		setAlarm("08", "15", "PM");
		String first = rows().get(0).split(" ")[1];
		ShowAlarmActivity status = Robolectric.buildActivity(ShowAlarmActivity.class).setup().get();
		ListView list = status.findViewById(R.id.listView1);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		// The stored time drops the hour's leading zero: "07", "05" and AM are listed as 7:05AM.
		assertEquals("7:05AM", ((TextView) row.findViewById(R.id.text1)).getText().toString());
		assertEquals(first, ((TextView) row.findViewById(R.id.text2)).getText().toString());

		// No keeps both the row and its scheduled alarm.
		tapFirstRow(list, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(2, rows().size());
		assertNotNull(scheduled(first));

		// Yes removes the row from the list and the database and cancels its alarm; the
		// notification stays while one alarm remains.
		tapFirstRow(list, AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(1, rows().size());
		assertNull(scheduled(first));
		assertNotNull(shadowOf(notifications()).getNotification(7));

		// After the first deletion the 8:15 PM row is first in the list.
		String second = rows().get(0).split(" ")[1];
		tapFirstRow(list, AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, list.getAdapter().getCount());
		assertNull(scheduled(second));
		// Deleting the last alarm also removes notification 7.
		assertNull(shadowOf(notifications()).getNotification(7));

		status.findViewById(R.id.btn_add_alarm).performClick();
		assertEquals(SmartAlarmClockActivity.class.getName(),
				shadowOf(status).getNextStartedActivity().getComponent().getClassName());
	}
}
