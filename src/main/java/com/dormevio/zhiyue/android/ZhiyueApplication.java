/*
 * Sets up the app's shared objects once per process. onCreate reads the API server address and the
 * raw clip config, then builds the model, the statistics holder and the image loader, which later
 * code reaches through the static instance and the getters. The clip list and default show type
 * must be parsed before ZhiyueModel is made, because the model takes the list. A config that
 * cannot be read or parsed stops startup.
 */
package com.dormevio.zhiyue.android;

import android.app.Application;

import com.dormevio.zhiyue.android.conf.ImageLoaderZhiyue;
import com.dormevio.zhiyue.android.model.DataStatistic;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public class ZhiyueApplication extends Application {
	/**
	 * Null until onCreate runs; it is set first so that the steps after it already see it.
	 */
	public static ZhiyueApplication instance;
	static final String PREFERENCES = "zhiyue";
	static final String KEY_DEBUG_PUSH = "debugPush";

	ZhiyueModel zhiyueModel;
	DataStatistic dataStatistic;
	CardLink.ShowType defaultShowType;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		String apiServer = getString(R.string.api_server);
		// res/raw/app_clips.json: the app's clips, each with the template it is shown with, and
		// the show type for a template the app does not know.
		ClipMetaList appClips = new ClipMetaList();
		try {
			JSONObject conf = new JSONObject(new String(getResources().openRawResource(R.raw.app_clips).readAllBytes(), "UTF-8"));
			// valueOf needs an exact constant name such as IMAGE. A name like "image" throws
			// IllegalArgumentException, which the catch below does not cover, whereas
			// ShowType.getType ignores case.
			defaultShowType = CardLink.ShowType.valueOf(conf.getString("defaultShowType"));
			JSONArray clips = conf.getJSONArray("clips");
			for (int i = 0; i < clips.length(); i++) {
				JSONObject clip = clips.getJSONObject(i);
				appClips.add(new ClipMeta(clip.getString("itemId"), clip.getString("template")));
			}
		} catch (IOException | JSONException e) {
			throw new IllegalStateException("res/raw/app_clips.json is unreadable", e);
		}
		zhiyueModel = new ZhiyueModel(this, apiServer, appClips);
		dataStatistic = new DataStatistic();
		// Image ids are fetched from a path under the API server; an address ending in a slash
		// gives that address plus image/.
		ImageLoaderZhiyue.init(this, apiServer + "image/");
	}

	public ZhiyueModel getZhiyueModel() {
		return zhiyueModel;
	}

	public DataStatistic getDataStatistic() {
		return dataStatistic;
	}

	public CardLink.ShowType getDefaultShowType() {
		return defaultShowType;
	}

	/**
	 * Push debugging: the "debugPush" flag of the app's preferences, off unless set.
	 */
	public boolean isDebugPush() {
		return getSharedPreferences(PREFERENCES, MODE_PRIVATE).getBoolean(KEY_DEBUG_PUSH, false);
	}
}
