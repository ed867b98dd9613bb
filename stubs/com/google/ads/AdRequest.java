// Stand-in for the ad SDK's ad request (an ad service, not rebuilt here): it requests nothing.
package com.google.ads;

public class AdRequest {

	public void setTesting(boolean testing) {
	}
}
