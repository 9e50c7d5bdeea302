package com.drabefen.clientcommon;

public final class R {
	public static final class string {
		public static int app_name_common = com.drabefen.manager.R.string.app_name_common;
	}
}
