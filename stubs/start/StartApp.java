/*
 * The start (not a test): Android runs here under Robolectric, so this starts the game's launcher
 * activity there with the PGP server stand-in up, and prints what the SDK got from the server.
 * Run it with: mvn -q test -Dtest=StartApp
 */
import com.gardetor.android.ui.sdk.pgmp2sdk.Pgmp2Sdk;
import com.gardetor.android.ui.sdk.pgmp2sdk.model.InitGameVO;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pgpserver.PgpServer;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		PgpServer server = new PgpServer().start();
		try {
			Robolectric.buildActivity(AppActivity.class).setup();
			InitGameVO initGameVO = Pgmp2Sdk.getInstance().getInitGameVO();
			System.out.println("SDK started: client API allowed = " + Pgmp2Sdk.getInstance().isClientApiExecute());
			System.out.println("netkey = " + initGameVO.getNetkey());
			System.out.println("Google settings = " + initGameVO.getGoogleApiMap());
		} finally {
			server.stop();
		}
	}
}
