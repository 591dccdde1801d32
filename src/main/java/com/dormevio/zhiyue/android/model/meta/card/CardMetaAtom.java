package com.dormevio.zhiyue.android.model.meta.card;

import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.clip.Clip;

/**
 * One card of an article list: the article and the clip it was listed in.
 */
public class CardMetaAtom {
	Article article;
	Clip clip;

	public CardMetaAtom(Article article, Clip clip) {
		this.article = article;
		this.clip = clip;
	}

	public Article getArticle() {
		return article;
	}

	public Clip getClip() {
		return clip;
	}

	/**
	 * Null both when there is no article and when the article has no id.
	 */
	public String getArticleId() {
		return null == article ? null : article.getId();
	}
}
