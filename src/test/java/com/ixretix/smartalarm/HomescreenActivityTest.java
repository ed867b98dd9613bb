/*
 * Tests the home screen that the manifest's launcher entry opens. Its six tiles must lie fully on
 * screen, the banner must come first in its row, and back must only show a toast. Each tile must
 * open its screen, the store or the exit dialog. The static helpers for launching, pressing back,
 * checking the move home and answering the exit dialog are shared with the other screen tests,
 * which expect the same toast text and the same exit dialog.
 */
package com.ixretix.smartalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TableRow;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomescreenActivityTest {

	/** Starts the activity that the manifest names as the launcher entry. */
	static Activity launch() throws Exception {
		// The launcher intent comes from the package manager, not from naming HomescreenActivity,
		// so the manifest entry is tested too; without one it is null and the next line throws.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.ixretix.smartalarm");
		Class<? extends Activity> screen = Class.forName(launcher.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup runs create, start and resume; visible attaches the window so that views are laid
		// out and isShown, sizes and positions mean something.
		return Robolectric.buildActivity(screen, launcher).setup().visible().get();
	}

	static void pressBack(Activity activity) {
		// Only a key-down is sent, so the screen must show its toast on that event alone.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("Exit from Menu", ShadowToast.getTextOfLatestToast());
	}

	static void assertWentHome(Activity activity) {
		// getNextStartedActivity takes the oldest started intent not yet read, so any earlier
		// unread start would be returned here instead.
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}

	/** Answers the exit dialog: No closes it, Yes goes to the launcher's home. */
	static void answerExitDialog(Activity activity, Runnable ask) {
		// Forgets earlier kills so that one left by a previous call cannot fail the No check
		// below.
		ShadowProcess.clearKilledProcesses();
		// ask opens the dialog, by a tile click or a menu selection, so both kinds of caller share
		// these checks.
		ask.run();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to exit from the application ?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Runs what the button click posted to the main looper, such as the dialog's dismissal,
		// before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));

		// A second ask opens a new dialog, which the latest-dialog lookup returns.
		ask.run();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertWentHome(activity);
		// Yes must both start the home launcher and kill this process; the shadow records the kill
		// instead of doing it.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void launcherOpensHomeWithSixTilesAndBanner() throws Exception {
		Activity home = launch();
		assertTrue(home instanceof HomescreenActivity);
		int[] tiles = {R.id.btn_setAlarm_onHome, R.id.img_btn_help, R.id.img_btn_aboutus,
				R.id.btn_ShowAlarm, R.id.img_btn_more, R.id.img_btn_exit};
		// Lets pending layout work finish so sizes and positions are final.
		shadowOf(Looper.getMainLooper()).idle();
		View window = home.getWindow().getDecorView();
		for (int tile : tiles) {
			View view = home.findViewById(tile);
			assertTrue(view.isShown());
			int[] at = new int[2];
			view.getLocationInWindow(at);
			assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
			// Each tile must have a nonzero size and lie wholly inside the decor view, so none is
			// clipped or pushed off screen.
			assertTrue(at[0] >= 0 && at[1] >= 0 && at[0] + view.getWidth() <= window.getWidth()
					&& at[1] + view.getHeight() <= window.getHeight());
		}
		TableRow banner = home.findViewById(R.id.home_add_layout);
		assertTrue(banner.getChildAt(0) instanceof AdView);
		pressBack(home);
		// Back only shows the toast; the home screen stays open.
		assertFalse(home.isFinishing());
	}

	@Test
	public void tilesOpenTheirScreensTheStoreAndTheExitDialog() throws Exception {
		// tiles and screens are parallel arrays: the tile at index i must start the screen at the
		// same index.
		int[] tiles = {R.id.btn_setAlarm_onHome, R.id.img_btn_help, R.id.img_btn_aboutus, R.id.btn_ShowAlarm};
		Class<?>[] screens = {SmartAlarmClockActivity.class, HelpActivity.class, AboutUsActivity.class,
				ShowAlarmActivity.class};
		for (int i = 0; i < tiles.length; i++) {
			// A fresh home screen each round, because every one of these tiles finishes it.
			Activity home = launch();
			home.findViewById(tiles[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
			assertTrue(home.isFinishing());
		}

		Activity home = launch();
		home.findViewById(R.id.img_btn_more).performClick();
		Intent store = shadowOf(home).getNextStartedActivity();
		// The More tile opens a view intent on the store's host and, unlike the other tiles,
		// leaves home open.
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("play.google.com", store.getData().getHost());
		assertFalse(home.isFinishing());

		answerExitDialog(home, () -> home.findViewById(R.id.img_btn_exit).performClick());
	}
}
