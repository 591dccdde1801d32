package com.dormevio.zhiyue.android.utils.bitmap;

/**
 * The app's background task base; Android's AsyncTask does the work.
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
