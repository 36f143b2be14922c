/*
 * Holds the UX notification permission name as a string constant.
 */
package com.amazon.uxnotification;

public final class Manifest {

	public final static class permission {
		public static final String UX_NOTIFICATION = "com.amazon.device.permission.UX_NOTIFICATION";
	}
}
