/*
 * Exposes one permission name as a compile-time string constant nested under a permission class.
 */
package com.nornenix.game.wdrswzz.mi;

public final class Manifest{
	public static final class permission{
		public static final String TT_PANGOLIN = "com.nornenix.game.wlzsjh.mi.openadsdk.permission.TT_PANGOLIN";
	}
}
