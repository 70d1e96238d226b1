/*
 * Stand-in for the ad service's listener (not served here); the stand-in ads never call it.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}
}
