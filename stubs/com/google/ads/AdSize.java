// Stand-in for the ad SDK's banner sizes (an ad service, not rebuilt here): only the size the
// app names.
package com.google.ads;

public final class AdSize {

	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
