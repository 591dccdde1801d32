/*
 * Builds the intent for the article collect screen. The entity goes in as a string extra, and the
 * card atom is stored in ZhiyueBundle so the intent carries only its long id under
 * ArticleActivityFactory.KEY_ATOM.
 */
package com.dormevio.zhiyue.android.view.activity.article;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dormevio.zhiyue.android.model.ZhiyueBundle;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.view.activity.factory.ArticleActivityFactory;

public class ArticleCollectActivity extends Activity {
	public static Intent buildIntent(Context context, String entity, CardMetaAtom atom) {
		// Each call stores the atom again under a fresh id.
		return new Intent(context, ArticleCollectActivity.class).putExtra("entity", entity)
				.putExtra(ArticleActivityFactory.KEY_ATOM, ZhiyueBundle.getInstance().put(atom));
	}
}
