/*
 * Exposes the app's push-message permission name as a string constant.
 */
package com.draderel.doormutual;

public final class Manifest {
	
	public static final class permission {
		public static final String JPUSH_MESSAGE = "com.draderel.doormutual.permission.JPUSH_MESSAGE";
	}
	
}
