/*
 * Shows a rate-the-game dialog whose Yes button sends the user to a store page, using
 * GameGradePlugin for settings, URLs and logging. onCreate reads the orientation, server name and
 * character name from the launching intent, inflates a layout and binds views by resource name
 * through PgpLink, then attaches one shared click listener to all three buttons. Close and No only
 * finish the activity. Yes finishes it, asks the plugin to resolve the store URLs, tries the app
 * link and then the web link, and reports the click through the plugin's log call. If the plugin
 * reports the feature as off, or setup throws, the activity finishes without showing the dialog.
 */
package com.gardetor.android.ui.sdk.gamegrade;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gardetor.android.ui.sdk.PgpLink;
import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.AppInfoVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.InitGameVO;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.LoginVO;

public class GameGradeAcitvity extends Activity {

	/**
	 * Defaults to 0 when the extra is absent and is passed unchanged to setRequestedOrientation,
	 * where 0 is Android's landscape constant.
	 */
	private int orientationResId = 0;
	/**
	 * Server and character name may stay null when the intent lacks them; they are forwarded as
	 * they are to the click log.
	 */
	private String gameServer = null;
	private String charName = null;
	
	private TextView textGameGradeTitle = null;
	private TextView textGameGradeSubject = null;
	private TextView textGameGradeContents = null;
	private ImageButton ibtnGameGradeNo = null;
	private ImageButton ibtnGameGradeYes = null;
	private ImageButton ibtnGameGradeClose = null;
	
	// Activity & Context 설정
	private Activity curAct = null;
	private Context curCtx = null;
	
	// SDK 관련 VO data select
	private AppInfoVO appInfoVO = null;
	private InitGameVO initGameVO = null;
	/**
	 * The login data is read once in onCreate, and the Yes click logs with this stored value
	 * rather than reading the SDK again.
	 */
	private LoginVO loginVO = null;
	
	// View.OnClickListener setOnClick
	private View.OnClickListener setOnClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Button ids are resolved by name on every click, so these names must match the ids
			// used in the layout.
			if (v.getId() == PgpLink.getResourceId("ibtnGameGradeClose") || v.getId() == PgpLink.getResourceId("ibtnGameGradeNo")) {
				finish();
			} else if (v.getId() == PgpLink.getResourceId("ibtnGameGradeYes")) {
				finish();

				// init fills the plugin's gradeAppURL and gradeHttpURL for the current market
				// type, and the lines below read those fields, so init must run first.
				if (GameGradePlugin.getInstance().init()) {
					// Open the market app first, fall back to the web page
					String gradeURL = null;
					try {
						gradeURL = GameGradePlugin.getInstance().gradeAppURL;
						// The app-scheme link is tried first. If no installed app handles it,
						// ActivityNotFoundException switches to the web URL.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(gradeURL)));
					} catch (ActivityNotFoundException anfe) {
						gradeURL = GameGradePlugin.getInstance().gradeHttpURL;
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(gradeURL)));
					} finally {
						// call log api
						GameGradePlugin.getInstance().executeLogApi(gameServer, loginVO, charName, 2, gradeURL);
						if (Pgmp2Sdk.getInstance().isDebug()) Log.d("PGMP2SDK", "GameGradeAcitvity. gradeURL(" + gradeURL + ")");
					}
				} else {
					if (Pgmp2Sdk.getInstance().isDebug()) Log.d("PGMP2SDK", "GameGradeAcitvity. GameGradePlugin init() is fail !!!");
					finish();
				}
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Activity, Context 설정
		curAct = this;
		curCtx = this;
		
		// SDK 관련 VO data select
		appInfoVO = Pgmp2Sdk.getInstance().getAppInfoVO();
		initGameVO = Pgmp2Sdk.getInstance().getInitGameVO();
		loginVO = Pgmp2Sdk.getInstance().getLoginVO();
		
		// The use flag is checked before anything is inflated. When it is off, the activity closes
		// at once without setting a layout.
		if (GameGradePlugin.getInstance().isUseGameGrade()) {
			try {
				// Extra 수신 설정
				Bundle extrasBundle = getIntent().getExtras();
				// Each extra is read only if its key is present, so missing keys keep the field
				// defaults of 0 or null.
				if (extrasBundle != null && extrasBundle.size() > 0) {
					if (extrasBundle.containsKey("orientationResId")) {
						orientationResId = extrasBundle.getInt("orientationResId");
					}
					if (extrasBundle.containsKey("game_server")) {
						gameServer = extrasBundle.getString("game_server");
					}
					if (extrasBundle.containsKey("char_name")) {
						charName = extrasBundle.getString("char_name");
					}
				}
				
				// Activity Layout 설정
				setRequestedOrientation(orientationResId);
				// The layout and every view id are looked up by name at runtime. A view missing
				// from the layout comes back null, and each null check below skips it.
				setContentView(PgpLink.getResourceIdToLayout("pgmpsdk_activity_game_grade"));
				
				// Activity Component 설정
				textGameGradeTitle = findViewById(PgpLink.getResourceId("textGameGradeTitle"));
				textGameGradeSubject = findViewById(PgpLink.getResourceId("textGameGradeSubject"));
				textGameGradeContents = findViewById(PgpLink.getResourceId("textGameGradeContents"));
				ibtnGameGradeNo = findViewById(PgpLink.getResourceId("ibtnGameGradeNo"));
				ibtnGameGradeYes = findViewById(PgpLink.getResourceId("ibtnGameGradeYes"));
				ibtnGameGradeClose = findViewById(PgpLink.getResourceId("ibtnGameGradeClose"));
				
				// Activity TextView 설정
				if (textGameGradeTitle != null) {
					// The texts come from PgpLink's language strings rather than from the layout.
					textGameGradeTitle.setText(PgpLink.getLanguageString().getXml_textGameGradeTitle());
				}
				if (textGameGradeSubject != null) {
					textGameGradeSubject.setText(PgpLink.getLanguageString().getXml_textGameGradeSubject());
				}
				if (textGameGradeContents != null) {
					textGameGradeContents.setText(PgpLink.getLanguageString().getXml_textGameGradeContents());
				}
				
				// Activity ImageButton 옵션 변경
				if (ibtnGameGradeNo != null) {
					ibtnGameGradeNo.setImageResource(PgpLink.getResourceIdToDrawable("pgmpsdk_cancel"));
				}
				if (ibtnGameGradeYes != null) {
					ibtnGameGradeYes.setImageResource(PgpLink.getResourceIdToDrawable("pgmpsdk_confirm"));
				}
				if (ibtnGameGradeClose != null) {
					ibtnGameGradeClose.setImageResource(PgpLink.getResourceIdToDrawable("pgmpsdk_close"));
				}
				
				// ImageButton 이벤트 설정
				if (ibtnGameGradeNo != null) {
					ibtnGameGradeNo.setOnClickListener(setOnClick);
				}
				if (ibtnGameGradeYes != null) {
					ibtnGameGradeYes.setOnClickListener(setOnClick);
				}
				if (ibtnGameGradeClose != null) {
					ibtnGameGradeClose.setOnClickListener(setOnClick);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any exception during setup closes the activity instead of leaving a partly built
				// dialog.
				finish();
			}
		} else {
			finish();
		}
	}
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
