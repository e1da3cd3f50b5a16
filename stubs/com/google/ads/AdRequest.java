// Stand-in for the ad SDK's AdRequest (no registry serves that SDK). Nothing is ever requested,
// so the test devices are not kept.
package com.google.ads;

public class AdRequest {
	public static final String TEST_EMULATOR = "TEST_EMULATOR";

	public void addTestDevice(String deviceId) {
	}
}
