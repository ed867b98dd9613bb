/*
 * Checks that the Help and About Us screens each end their layout with an ad banner and load a
 * bundled HTML page from the app's assets into their WebView.
 */
package com.ixretix.smartalarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.ads.AdView;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpAndAboutUsTest {

	/**
	 * Used once per screen: layout is the root whose last child must be the banner, webView is the
	 * view that must have loaded the page, and page is the asset file name.
	 */
	static void assertShowsPage(Class<? extends Activity> screen, int layout, int webView, String page) throws Exception {
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		ViewGroup group = activity.findViewById(layout);
		assertTrue(group.getChildAt(group.getChildCount() - 1) instanceof AdView);
		// The screen must load the page from the asset folder URL; the WebView shadow records the
		// last URL it was given.
		assertEquals("file:///android_asset/" + page, shadowOf((WebView) activity.findViewById(webView)).getLastLoadedUrl());
		// The asset must exist and hold an h2 heading, so a missing or empty page fails even
		// though the URL matched.
		try (InputStream bundled = activity.getAssets().open(page)) {
			assertTrue(new String(bundled.readAllBytes(), "UTF-8").contains("<h2>"));
		}
	}

	@Test
	public void helpAndAboutUsShowTheirBundledPages() throws Exception {
		assertShowsPage(HelpActivity.class, R.id.helplayout, R.id.help_webview, "help.html");
		assertShowsPage(AboutUsActivity.class, R.id.aboutuslayout, R.id.aboutus_webview, "aboutus.html");
	}
}
