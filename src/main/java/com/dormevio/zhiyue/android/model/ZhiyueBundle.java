package com.dormevio.zhiyue.android.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Hands objects from one screen to the next: an intent carries only the id that put returns.
 */
public class ZhiyueBundle {
	static final ZhiyueBundle instance = new ZhiyueBundle();
	/**
	 * The concurrent map and the atomic counter let screens put and peek from any thread.
	 */
	final Map<Long, Object> objects = new ConcurrentHashMap<Long, Object>();
	/**
	 * Ids start at 1 and are never reused, so an earlier id never names a later object.
	 */
	final AtomicLong lastId = new AtomicLong();

	public static ZhiyueBundle getInstance() {
		return instance;
	}

	public long put(Object object) {
		long id = lastId.incrementAndGet();
		// A null object throws NullPointerException, because ConcurrentHashMap takes no null
		// values.
		objects.put(id, object);
		return id;
	}

	/**
	 * The object put under this id, which stays in the bundle; null for an unknown id.
	 */
	public Object peek(long id) {
		return objects.get(id);
	}
}
