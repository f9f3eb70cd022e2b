/*
 * Returns the SDK's on-screen texts, each by looking up the app string resource that carries the
 * getter's own name, so the wording follows the device locale and lives in the app.
 */
package com.gardetor.android.ui.sdk;

/**
 * The SDK's texts, read from the app's string resources.
 */
public class LanguageString {

	private String getString(String name) {
		// Needs PgpLink's Activity set first; a name the app lacks gives id 0, which getString
		// rejects.
		return PgpLink.getCurCtx().getString(PgpLink.getResourceId(name, "string"));
	}

	public String getXml_textGameGradeTitle() {
		return getString("xml_textGameGradeTitle");
	}

	public String getXml_textGameGradeSubject() {
		return getString("xml_textGameGradeSubject");
	}

	public String getXml_textGameGradeContents() {
		return getString("xml_textGameGradeContents");
	}

	public String getGoogle_noregister_leaderboards_message() {
		return getString("google_noregister_leaderboards_message");
	}

	public String getGoogle_nouse_unlock_message() {
		return getString("google_nouse_unlock_message");
	}

	public String getGoogle_nouse_leaderboards_message() {
		return getString("google_nouse_leaderboards_message");
	}

	public String getGoogle_invalid_appid_message() {
		return getString("google_invalid_appid_message");
	}
}
