/*
 * Application subclass that only runs HandApplication's own startup and adds no behavior.
 */
package com.zalrilin.qile.sdk;

import com.meltavio.mutisdk.library.api.HandApplication;

/**
 * 标准平台 application
 */
public class PlatformApplication extends HandApplication{
	private final static String TAG = "PlatformApplication";

	@Override
	public void onCreate() {
		super.onCreate();
	}

}
