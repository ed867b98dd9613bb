package com.ixretix.smartalarm;

import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.TimeZone;

import org.junit.rules.ExternalResource;

/**
 * Moves the default time zone so that the local hour, which the app reads from its calendar, is a
 * chosen one; the minutes and seconds stay the real ones. The zone is restored after the test.
 */
public class LocalHour extends ExternalResource {

	private TimeZone saved;

	@Override
	protected void before() {
		saved = TimeZone.getDefault();
	}

	@Override
	protected void after() {
		TimeZone.setDefault(saved);
	}

	void set(int hour) {
		int offset = Math.floorMod(hour - LocalTime.now(ZoneOffset.UTC).getHour() + 12, 24) - 12;
		TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset)));
	}

	/** Also moves the local minute to the chosen one; the seconds stay the real ones. */
	void set(int hour, int minute) {
		LocalTime utc = LocalTime.now(ZoneOffset.UTC);
		int offset = Math.floorMod(hour * 60 + minute - utc.getHour() * 60 - utc.getMinute() + 720, 1440) - 720;
		TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofTotalSeconds(offset * 60)));
	}
}
