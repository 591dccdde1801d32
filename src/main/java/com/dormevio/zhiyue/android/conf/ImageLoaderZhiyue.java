/*
 * Wraps the global Universal Image Loader with the app's image server address. init must run
 * before getInstance, which returns null until then. A bare image id gets the server prefix and a
 * size query, while a full URI passes unchanged. Shared option builders use one placeholder for
 * every case.
 */
package com.dormevio.zhiyue.android.conf;

import android.content.Context;
import android.widget.ImageView;

import com.dormevio.zhiyue.android.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's image loader: image ids are fetched from the image server, full URIs as they are.
 */
public class ImageLoaderZhiyue {
	static ImageLoaderZhiyue instance;
	final String imageServer;

	ImageLoaderZhiyue(String imageServer) {
		this.imageServer = imageServer;
	}

	public static void init(Context context, String imageServer) {
		// Configures the library's singleton with defaults; its displayImage calls depend on this.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
		instance = new ImageLoaderZhiyue(imageServer);
	}

	public static ImageLoaderZhiyue getInstance() {
		return instance;
	}

	public void displayImagePortrait60to60(String uri, ImageView imageView, DisplayImageOptions options) {
		// For example, "abc" becomes imageServer + "abc?width=60&height=60". A URI with a scheme
		// gets no size query, and a null uri throws here.
		if (!uri.contains("://")) {
			uri = imageServer + uri + "?width=60&height=60";
		}
		ImageLoader.getInstance().displayImage(uri, imageView, options);
	}

	public static DisplayImageOptions getUserAvatarImageOptions() {
		return buildOptions(R.drawable.default_avatar);
	}

	public static DisplayImageOptions getSquareLoadingImageOptions() {
		return buildOptions(R.drawable.square_loading);
	}

	/**
	 * The same drawable is shown while loading, for an empty URI and on failure, and images are
	 * cached in memory.
	 */
	static DisplayImageOptions buildOptions(int placeholder) {
		return new DisplayImageOptions.Builder().showImageOnLoading(placeholder).showImageForEmptyUri(placeholder)
				.showImageOnFail(placeholder).cacheInMemory(true).build();
	}
}
