// Stand-in for the Umeng update SDK in this project (see README): only what the project code calls.
package com.umeng.update;

import android.content.Context;

/**
 * Update check: there is never an update, so nothing happens.
 */
public class UmengUpdateAgent {
	private UmengUpdateAgent() {
	}

	/**
	 * Empty here; Umeng's agent asks its server for a newer version.
	 */
	public static void update(Context context) {
	}
}
