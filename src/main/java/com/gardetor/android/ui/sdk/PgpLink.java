package com.gardetor.android.ui.sdk;

import android.app.Activity;
import android.content.Context;

/**
 * Link between the SDK and the game: the game's current Activity, and the app's resources looked up
 * by name.
 */
public class PgpLink {

	/**
	 * Null until the game calls setCurAct. Every method below that dereferences it throws until
	 * then.
	 */
	private static Activity curAct = null;
	private static final LanguageString languageString = new LanguageString();

	/** 게임 Activity 를 SDK 에 넘깁니다. */
	public static void setCurAct(Activity act) {
		curAct = act;
	}

	public static Activity getCurAct() {
		return curAct;
	}

	/**
	 * The same object as getCurAct, typed as a Context.
	 */
	public static Context getCurCtx() {
		return curAct;
	}

	public static int getResourceId(String name) {
		return getResourceId(name, "id");
	}

	public static int getResourceIdToLayout(String name) {
		return getResourceId(name, "layout");
	}

	public static int getResourceIdToDrawable(String name) {
		return getResourceId(name, "drawable");
	}

	public static LanguageString getLanguageString() {
		return languageString;
	}

	/**
	 * Searches only the app's own package. getIdentifier gives 0 when no resource of this type has
	 * the name.
	 */
	static int getResourceId(String name, String type) {
		return curAct.getResources().getIdentifier(name, type, curAct.getPackageName());
	}
}
