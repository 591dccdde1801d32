package com.dormevio.zhiyue.android;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stub.ApiServerStub;

/**
 * The app as Robolectric starts it from the manifest, with the API server stand-in on the address
 * the app is set to.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected ZhiyueApplication app;
	protected ApiServerStub api;

	@Before
	public void startApi() throws Exception {
		app = (ZhiyueApplication) RuntimeEnvironment.getApplication();
		// The port comes from the app's api_server string, so the stub and the app agree without a
		// second setting.
		api = new ApiServerStub(Uri.parse(app.getString(R.string.api_server)).getPort());
		// Background tasks run at once, so that a test sees what they sent.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@After
	public void stopApi() {
		// Stopped after each test so the next one can bind the same port.
		api.stop();
	}

	/** Runs what background tasks handed back to the main thread. */
	protected static void idle() {
		// Results posted back, e.g. onPostExecute, run only when this is called.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
