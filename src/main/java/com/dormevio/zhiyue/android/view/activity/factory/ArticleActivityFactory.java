/*
 * Decides which screen opens for a card atom and launches it. Every start and startForResult
 * overload ends in buildIntent, which picks a target from the article's direct flag, its category
 * and the action code. For generic article screens it stores the atom in the ZhiyueBundle
 * singleton, so only a long id travels in the intent extras. When an intent is built,
 * doArticleViewCommit sends a one-time view commit before the activity launches with a slide-in
 * transition. The opened activity reads the values back through the getInput methods, which share
 * the key constants with buildIntent.
 */
package com.dormevio.zhiyue.android.view.activity.factory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.ImageInfo;
import com.dormevio.zhiyue.android.model.ZhiyueBundle;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.article.UserStat;
import com.dormevio.zhiyue.android.model.meta.card.CardLink;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.model.meta.clip.Clip;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMeta;
import com.dormevio.zhiyue.android.model.meta.clip.ClipMetaList;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.article.ArticleActivity;
import com.dormevio.zhiyue.android.view.activity.article.ArticleCollectActivity;
import com.dormevio.zhiyue.android.view.activity.article.ArticleForumNewActivity;
import com.dormevio.zhiyue.android.view.activity.article.ArticleGallaryActivity;
import com.dormevio.zhiyue.android.view.activity.article.gallery.PhotoGalleryActivity;
import com.dormevio.zhiyue.android.view.activity.coupon.CouponCustomerDetailCheckActivity;
import com.dormevio.zhiyue.android.view.activity.coupon.CouponCustomerDetailInfoActivity;
import com.dormevio.zhiyue.android.view.activity.order.OrderProductDetailInfoActivity;
import com.dormevio.zhiyue.android.view.ayncio.ViewArticleCommiter;

import java.util.List;

public class ArticleActivityFactory {

    /**
     * These extra keys are written by buildIntent and read by the getInput methods, so a key
     * changed on one side no longer matches the other.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_SHOW_LINK = "showLink";
    private static final String KEY_NEED_LIKE = "needLike";
    private static final String KEY_NEED_SHARE = "needShare";
    private static final String KEY_NEED_AD = "needAd";
    private static final String KEY_NEED_COMMENT = "needComment";
    private static final String KEY_NEED_MORE = "needMore";
    /**
     * Under this key the intent carries the id returned by ZhiyueBundle.put, not the atom itself.
     */
    public static final String KEY_ATOM = "atom";
    private static final String KEY_IS_TRADE = "isTrade";

    /**
     * 获取某个应用中配置的显示样式
     */
    public static boolean start(Activity fromActivity, String title,
                                CardMetaAtom atom, boolean needLike, boolean needShare,
                                boolean showLink, boolean needComment, boolean needAd,
                                String clipId, int action) {
        // Passing a null stamp makes doArticleViewCommit build one from the atom's clip.
        return start(fromActivity, title, atom, needLike, needShare, showLink,
                needComment, needAd, clipId, action, null);
    }

    /**
     * 获取某个应用中配置的显示样式
     */
    public static boolean start(Activity fromActivity, String title,
                                CardMetaAtom atom, boolean needLike, boolean needShare,
                                boolean showLink, boolean needComment, boolean needAd,
                                String clipId, int action,
                                ViewArticleCommiter.ViewArticleStamp stamp) {

        // NORMAL stays when clipId is blank, the app has no clip list, or no clip matches the id.
        // Otherwise the clip's template goes through CardLink.ShowType.getType, with the
        // application default as fallback, and is then narrowed by getArticleShowType.
        ShowType showType = ShowType.NORMAL;
        if (StringUtils.isNotBlank(clipId)) {
            ZhiyueApplication zhiyueApplication = (ZhiyueApplication) fromActivity.getApplication();
            ClipMetaList clipList = zhiyueApplication.getZhiyueModel().getAppClips();
            ClipMeta clipMeta = null == clipList ? null : clipList.getClip(clipId);
            if (null != clipMeta) {
                CardLink.ShowType appShowType = CardLink.ShowType.getType(clipMeta.getTemplate(), zhiyueApplication.getDefaultShowType());
                showType = ShowType.getArticleShowType(appShowType);
            }
        }

        return start(fromActivity, title, atom, needLike, needShare, showLink, needComment, needAd, showType, action, stamp);
    }

    public static boolean start(Activity fromActivity, String title,
                                CardMetaAtom atom, boolean needLike, boolean needShare,
                                boolean showLink, boolean needComment, boolean needAd,
                                ShowType showType, int action) {

        // A null stamp is passed here, so doArticleViewCommit builds the stamp from the atom's
        // clip.
        return start(fromActivity, title, atom, needLike, needShare, showLink, needComment, needAd, showType, action, null);
    }


    public static boolean start(Activity fromActivity, String title,
                                CardMetaAtom atom, boolean needLike, boolean needShare,
                                boolean showLink, boolean needComment, boolean needAd,
                                ShowType showType, int action,
                                ViewArticleCommiter.ViewArticleStamp stamp) {

        // needMore is always true on this path. The intent is built first, so a null result
        // returns false before any view is committed or any activity is launched.
        Intent i = buildIntent(fromActivity, title, atom, needLike, needShare, showLink, needComment, needAd, true, showType, action);
        if (i == null)
            return false;

        // The commit runs only once an intent exists, and it sets the read flag on the atom's
        // UserStat.
        doArticleViewCommit(atom, stamp, fromActivity);

        fromActivity.startActivity(i);
        // The transition is set right after startActivity so the platform applies it to this
        // launch.
        fromActivity.overridePendingTransition(R.anim.push_right_in,
                R.anim.fade_out);
        return true;
    }

    public static boolean startForResult(Activity fromActivity, String title,
                                         CardMetaAtom atom, boolean needLike, boolean needShare,
                                         boolean showLink, boolean needComment, boolean needAd,
                                         boolean needMore, int action,
                                         int requestCode) {

        // Unlike start, this overload fixes the show type to NORMAL, passes the caller's needMore,
        // and always uses a built stamp.
        Intent i = buildIntent(fromActivity, title, atom, needLike, needShare, showLink, needComment, needAd, needMore, ShowType.NORMAL, action);
        if (i == null)
            return false;

        doArticleViewCommit(atom, null, fromActivity);

        fromActivity.startActivityForResult(i, requestCode);
        fromActivity.overridePendingTransition(R.anim.push_right_in,
                R.anim.fade_out);
        return true;
    }

    public static boolean startForResult(Activity fromActivity, String title,
                                         CardMetaAtom atom, boolean needLike, boolean needShare,
                                         boolean showLink, boolean needComment, boolean needAd,
                                         boolean needMore, int action, ShowType showType, int requestCode) {

        // This is the same as the previous overload, except that the caller's show type lets
        // action 0 choose the forum screen for a result launch.
        Intent i = buildIntent(fromActivity, title, atom, needLike, needShare, showLink, needComment, needAd, needMore, showType, action);
        if (i == null)
            return false;

        doArticleViewCommit(atom, null, fromActivity);

        fromActivity.startActivityForResult(i, requestCode);
        fromActivity.overridePendingTransition(R.anim.push_right_in,
                R.anim.fade_out);
        return true;
    }

    public static String getInputTitle(Intent intent) {
        return intent.getStringExtra(KEY_TITLE);
    }

    public static boolean getInputShowLink(Intent intent) {
        return intent.getBooleanExtra(KEY_SHOW_LINK, false);
    }

    public static boolean getInputNeedLike(Intent intent) {
        return intent.getBooleanExtra(KEY_NEED_LIKE, false);
    }

    public static boolean getInputNeedShare(Intent intent) {
        return intent.getBooleanExtra(KEY_NEED_SHARE, false);
    }

    public static boolean getInputNeedAd(Intent intent) {
        return intent.getBooleanExtra(KEY_NEED_AD, false);
    }

    public static boolean getInputNeedComment(Intent intent) {
        // Comments default to shown when the extra is absent, while every other flag here defaults
        // to false.
        return intent.getBooleanExtra(KEY_NEED_COMMENT, true);
    }

    public static boolean getInputNeedMore(Intent intent) {
        return intent.getBooleanExtra(KEY_NEED_MORE, false);
    }

    public static CardMetaAtom getInputAtom(Intent intent) {
        // The default of -1 is used when the extra is missing, and the atom is fetched with peek
        // from the same bundle that buildIntent stored it in.
        long atomId = intent.getLongExtra(KEY_ATOM, -1);
        return (CardMetaAtom) ZhiyueBundle.getInstance().peek(atomId);
    }

    public static boolean getInputIsTrade(Intent intent) {
        return intent.getBooleanExtra(KEY_IS_TRADE, false);
    }

    /**
     * Returns null when no screen fits, and callers then report false. The direct-link and
     * category branches return intents from other factories, so the title, the flags and the
     * bundled atom are not added to those intents.
     */
    private static Intent buildIntent(Context context, String title,
                                      CardMetaAtom atom, boolean needLike, boolean needShare,
                                      boolean showLink, boolean needComment, boolean needAd,
                                      boolean needMore, ShowType showType, int action) {

        // isTrade becomes true only under action 0 with the TRADE_FORUM show type.
        boolean isTrade = false;

        if (atom.getArticle() != null) {

            // A direct article with a non-blank original URL opens in the internal browser,
            // whatever its category or the action. A direct flag without a URL falls through.
            boolean isDirect = atom.getArticle().getDirect() == 1;
            String orgUrl = atom.getArticle().getOrgUrl();

            if (isDirect && StringUtils.isNotBlank(orgUrl)) {
                return InternalBrowserFactory.buildIntent(context, atom.getArticle().getTitle(), orgUrl, false, true, null, null, true, false);
            }

            // Categories 1 and 6 share the order product screen, 2 and 3 go to the two coupon
            // screens (3 passing true), and 4 goes to the collect screen. Any other category falls
            // through to the choice by action.
            switch (atom.getArticle().getCat()) {
                case 1:
                case 6:
                    return OrderProductDetailInfoActivity.buildIntent(context,
                            atom.getArticle().getEntity(),
                            false, false, false);
                case 2:
                    return CouponCustomerDetailCheckActivity
                            .buildIntent(context,
                                    atom.getArticle().getEntity());
                case 3:
                    return CouponCustomerDetailInfoActivity.buildIntent(context,
                            atom.getArticle().getEntity(), true);
                case 4:
                    return ArticleCollectActivity.buildIntent(context, atom.getArticle().getEntity(), atom);
            }
        }

        Class<?> cls = null;
        // Action 0 gives the article or forum screen, 1 the article gallery, 2 the photo gallery,
        // and any other value ArticleActivity.
        switch (action) {
            case 0:
                if (showType == ShowType.FORUM || showType == ShowType.TRADE_FORUM) {
                    cls = ArticleForumNewActivity.class;
                    // The forum screens always get needAd true, overriding the caller's value.
                    needAd = true;
                    isTrade = showType == ShowType.TRADE_FORUM;
                } else {
                    cls = ArticleActivity.class;
                }
                // A sell item overrides the class chosen above and opens the order preview with
                // that item's id, passing an empty string as the first argument.
                if (null != atom.getArticle().getSellItem()) {
                    String sellId = atom.getArticle().getSellItem().getItemId();
                    return OrderPreviewActivityFactory.buildIntent(context, "", sellId);
                }
                break;
            case 1:
                // The gallery needs at least one image. For example, three images where the second
                // has a blank id return null here, so start returns false and nothing is
                // committed.
                List<ImageInfo> imageInfos = atom.getArticle().getContent().getImageInfos();
                if (null == imageInfos || imageInfos.size() == 0) {
                    return null;
                }
                // every image must carry an id for the gallery
                for (ImageInfo i : imageInfos) {
                    String id = i.getImageId();
                    if (StringUtils.isBlank(id)) {
                        return null;
                    }
                }
                cls = ArticleGallaryActivity.class;
                break;
            case 2:
                cls = PhotoGalleryActivity.class;
                break;
            default:
                cls = ArticleActivity.class;
        }

        if (cls == null)
            return null;

        Intent i = new Intent(context, cls);
        i.putExtra(KEY_TITLE, title);
        i.putExtra(KEY_SHOW_LINK, showLink);
        i.putExtra(KEY_NEED_LIKE, needLike);
        i.putExtra(KEY_NEED_SHARE, needShare);
        i.putExtra(KEY_NEED_COMMENT, needComment);
        i.putExtra(KEY_NEED_AD, needAd);
        i.putExtra(KEY_NEED_MORE, needMore);
        i.putExtra(KEY_IS_TRADE, isTrade);
        // The atom is kept in ZhiyueBundle rather than in the intent, and this id is what
        // getInputAtom reads back.
        long atomId = ZhiyueBundle.getInstance().put(atom);
        i.putExtra(KEY_ATOM, atomId);
        return i;
    }

    private static void doArticleViewCommit(CardMetaAtom curAtom, ViewArticleCommiter.ViewArticleStamp stamp, Activity activity) {
        // Without an atom, an article or an activity, no commit happens and the read flag is left
        // untouched.
        if (curAtom == null || curAtom.getArticle() == null || activity == null)
            return;

        // With no stamp supplied, one is built from the clip meta's item id (empty when the clip
        // or its meta is missing) and the article id.
        if (null == stamp) {
            String clipId = "";
            Clip clip = curAtom.getClip();
            if (null != clip && null != clip.getMeta()) {
                clipId = clip.getMeta().getItemId();
            }
            stamp = ViewArticleCommiter.buildClipArticleStamp(clipId, curAtom.getArticleId());
        }
        ZhiyueModel zhiyueModel = ((ZhiyueApplication)activity.getApplication()).getZhiyueModel();

        Article article = curAtom.getArticle();
        UserStat stat = article.getUserStat();
        // A commit is sent only while the stat is unread, and the flag set below stops repeated
        // opens of the same atom from committing again.
        if (!stat.isReaded()) {
            // When the creator has products, the first one's product id goes with the commit.
            if (null != article.getCreator() && null != article.getCreator().getProduct() && article.getCreator().getProduct().size() > 0) {
                new ViewArticleCommiter(stamp, article.getCreator().getProduct().get(0).getProductId(), zhiyueModel).execute();
            } else {
                new ViewArticleCommiter(stamp, null, zhiyueModel).execute();
            }
        }
        // This is set even when the article was already read, so after any call that gets past the
        // guard the flag is true.
        stat.setReaded(true);
    }

    public static enum ShowType {
        NORMAL,
        FORUM,
        TRADE_FORUM,
        MAX;

        /**
         * Only FORUM and TRADE_FORUM map across. Every other CardLink type, null included, gives
         * NORMAL, and MAX is never returned.
         */
        public static ShowType getArticleShowType(CardLink.ShowType type) {
            ShowType appShowType;
            if (type == CardLink.ShowType.FORUM) {
                appShowType = FORUM;
            } else if (type == CardLink.ShowType.TRADE_FORUM) {
                appShowType = TRADE_FORUM;
            } else {
                appShowType = NORMAL;
            }
            return appShowType;
        }
    }
}
