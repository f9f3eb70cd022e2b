package org.cocos2dx.lua;

import android.app.Activity;
import android.os.Bundle;

import com.gardetor.android.ui.sdk.PgpLink;
import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;

/**
 * The game's launcher. Stand-in: the Cocos2d-x engine's activity is not rebuilt, so this plain
 * Activity only does the game's part for the SDK: it hands itself over and starts the SDK.
 */
public class AppActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before init, which reads the Activity and its meta-data through PgpLink.
		PgpLink.setCurAct(this);
		// The result code is ignored. Every onCreate reruns init, which drops any login and
		// reloads the init data.
		Pgmp2Sdk.getInstance().init();
	}
}
