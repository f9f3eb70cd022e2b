/*
 * Captures once, at init, what the server is told about this install: SDK settings from the
 * manifest meta-data and device facts, most of which reloadInitGameVO sends in its two init_game
 * payloads. The constructor throws instead of leaving a half-filled object, so Pgmp2Sdk.init
 * returns 0 when any of these lookups fails.
 */
package com.gardetor.android.ui.sdk.pgmp2sdk.model;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import fororojar.util.Utils;

import java.util.Locale;

/**
 * The app and device as the server sees them: the SDK settings from the manifest meta-data and the
 * device's values.
 */
public class AppInfoVO {

	private int appno = 0;
	private String appkey = "";
	private int market_type = 0;
	private String curPackageName = "";
	private String android_id = "";
	private String game_ver = "";
	private String device_model = "";
	private String locale_code = "";
	private int config_notify = 0;
	private String pushid = ""; // 이 앱은 푸시를 등록하지 않습니다.

	public AppInfoVO(Context ctx, Bundle metaData) throws Exception {
		// A missing int key reads as 0; a missing string key reads as null, not the field's empty
		// default.
		appno = metaData.getInt("pgmp2sdk_appno");
		appkey = metaData.getString("pgmp2sdk_appkey");
		market_type = metaData.getInt("pgmp2sdk_market_type");
		curPackageName = ctx.getPackageName();
		// The secure id may be null, which becomes an empty string.
		android_id = Utils.isNull(Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID));
		game_ver = ctx.getPackageManager().getPackageInfo(curPackageName, 0).versionName;
		device_model = Build.MODEL;
		locale_code = Locale.getDefault().toString();
		// 1 when the user allows notifications for this app, otherwise 0.
		config_notify = ((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled() ? 1 : 0;
	}

	public int getAppno() {
		return appno;
	}

	public String getAppkey() {
		return appkey;
	}

	public int getMarket_type() {
		return market_type;
	}

	public String getCurPackageName() {
		return curPackageName;
	}

	public String getAndroid_id() {
		return android_id;
	}

	public String getGame_ver() {
		return game_ver;
	}

	public String getDevice_model() {
		return device_model;
	}

	public String getLocale_code() {
		return locale_code;
	}

	public int getConfig_notify() {
		return config_notify;
	}

	public String getPushid() {
		return pushid;
	}
}
