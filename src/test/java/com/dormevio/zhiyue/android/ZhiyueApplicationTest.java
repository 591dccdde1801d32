/*
 * Checks the state the started application holds: the static instance, the clip templates by id
 * (null for an unknown id), the default show type, push debugging off, and the statistics and
 * image loader being present.
 */
package com.dormevio.zhiyue.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.dormevio.zhiyue.android.conf.ImageLoaderZhiyue;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;

import org.junit.Test;

public class ZhiyueApplicationTest extends AppTestBase {
	@Test
	public void startSetsUpWhatTheJobsUse() throws Exception {
		assertSame(app, ZhiyueApplication.instance);
		assertEquals("trade_forum", app.getZhiyueModel().getAppClips().getClip("102").getTemplate());
		assertNull(app.getZhiyueModel().getAppClips().getClip("999"));
		assertEquals(CardLink.ShowType.NORMAL, app.getDefaultShowType());
		assertFalse(app.isDebugPush());
		assertNotNull(app.getDataStatistic());
		assertNotNull(ImageLoaderZhiyue.getInstance());
		// the model talks to the server the app is set to
		assertEquals(0, app.getZhiyueModel().traceSMS("bind", "1", "13800000000", "send").getCode());
		// calls.get(0) is the first request recorded in this test, so the phone number must arrive
		// as its num parameter.
		assertEquals("13800000000", api.calls.get(0).get("num"));
	}
}
