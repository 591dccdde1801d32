/*
 * Binds a post header's views for either the thread owner or a replier: author avatar, name, time,
 * location, level badge, contact button and an optional group-buy product card. The constructor
 * looks up the child views once from the given root and keeps the card atom that later supplies
 * ids for product-tap tracking. setDataOwner hides the comment text, fills the shared fields, then
 * hands off to setRegion, setContact and setGroupProduct. setDataReplayer shows the comment text,
 * hides the contact button and fills the same fields itself. The contact fields are instance state
 * that the click listener reads only when tapped, so the latest setContact call decides what the
 * dialog shows.
 */
package com.dormevio.zhiyue.android.view.activity.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevio.zhiyue.android.R;
import com.dormevio.zhiyue.android.ZhiyueApplication;
import com.dormevio.zhiyue.android.api.model.meta.UserInfo;
import com.dormevio.zhiyue.android.conf.ImageLoaderZhiyue;
import com.dormevio.zhiyue.android.model.DataStatistic;
import com.dormevio.zhiyue.android.model.ZhiyueModel;
import com.dormevio.zhiyue.android.model.meta.article.Article;
import com.dormevio.zhiyue.android.model.meta.article.ArticleCreatorInfo;
import com.dormevio.zhiyue.android.model.meta.card.CardMetaAtom;
import com.dormevio.zhiyue.android.model.meta.clip.Clip;
import com.dormevio.zhiyue.android.model.meta.order.OrderProductMeta;
import com.dormevio.zhiyue.android.model.meta.region.PortalRegion;
import com.dormevio.zhiyue.android.utils.StringUtils;
import com.dormevio.zhiyue.android.view.activity.order.OrderProductDetailInfoActivity;
import com.dormevio.zhiyue.android.view.activity.vip.ArticleCreatorInfoDialog;
import com.dormevio.zhiyue.android.view.ayncio.ViewProductCommiter;

import java.util.List;

public class ForumHeaderView {
	View root;
	TextView name;
	ImageView avatar;
	TextView time;
	TextView loc;
	TextView text_group_product_price;
	TextView commentNo;
	TextView ownerLevel;
	View btnCallOwner;
	String userName;
	String userPhone;
	String userAddr;
	static final String KEY_USER_NAME = "name";
	static final String KEY_USER_PHONE = "phone";
	static final String KEY_USER_ADDR = "address";
	/**
	 * Card atom whose clip and article supply the ids sent when the product card is tapped; when
	 * null, a tap only opens the product page.
	 */
	CardMetaAtom curAtom;

	/**
	 * Views are resolved once here and reused on every bind, so binding the same root again
	 * overwrites their contents in place.
	 */
	public ForumHeaderView(View view, CardMetaAtom curAtom) {
		this.root = view;
		this.curAtom = curAtom;
		name = (TextView) view.findViewById(R.id.creatorName);
		avatar = (ImageView) view.findViewById(R.id.creatorAvatar);
		time = (TextView) view.findViewById(R.id.publish_date);
		commentNo = (TextView) view.findViewById(R.id.text_comment_no);
		loc = (TextView) view.findViewById(R.id.creatorLoc);
		ownerLevel = (TextView) view.findViewById(R.id.owner_user_level);
		text_group_product_price = (TextView) view.findViewById(R.id.text_group_product_price);
		btnCallOwner = view.findViewById(R.id.lay_call_creator);
	}

	public void setDataOwner(final Activity activity, final ZhiyueModel zhiyueModel, String name, String avatar, String time,
			PortalRegion region, String address, int userLevel, final List<OrderProductMeta> listGroupProducts, ArticleCreatorInfo contact, LinearLayout layout_owner_group_product) {
		// The owner header shows no comment body; setDataReplayer is what makes this view visible.
		commentNo.setVisibility(View.GONE);
		// A blank avatar URL falls back to the bundled default avatar resource, so the image view
		// is given a source either way.
		if (StringUtils.isNotBlank(avatar)) {
			ImageLoaderZhiyue.getInstance().displayImagePortrait60to60(avatar, this.avatar,
					ImageLoaderZhiyue.getUserAvatarImageOptions());
		} else {
			ImageLoaderZhiyue.getInstance().displayImagePortrait60to60("drawable://" + R.drawable.default_avatar, this.avatar,
					ImageLoaderZhiyue.getUserAvatarImageOptions());
		}
		this.name.setText(name);
		this.time.setText(time);
		setRegion(region, address);
		// A level of 0 hides the badge; any other value, e.g. 3, is formatted into the level_text
		// string resource.
		if (userLevel != 0) {
			ownerLevel.setVisibility(View.VISIBLE);
			ownerLevel.setText(String.format(root.getContext().getString(R.string.level_text), userLevel));
		} else {
			ownerLevel.setVisibility(View.GONE);
		}
		setContact(activity, contact);
		// The product layout is shown first and hidden again when the list is null or empty; only
		// the first product in the list is displayed.
		layout_owner_group_product.setVisibility(View.VISIBLE);
		if(null != listGroupProducts && listGroupProducts.size() > 0) {
			setGroupProduct(activity, zhiyueModel, listGroupProducts.get(0), layout_owner_group_product);
		} else {
			layout_owner_group_product.setVisibility(View.GONE);
		}
	}

	/**
	 * The location text is the region name, followed by "-" and the address when the address is
	 * not blank; e.g. region "A" and address "B" give "A-B". A null region or a blank region name
	 * hides the whole location row, even when an address is present.
	 */
	public void setRegion(PortalRegion region, String address) {
		if (region != null && StringUtils.isNotBlank(region.getName())) {
			String info = "";
			info += region.getName();
			if (StringUtils.isNotBlank(address)) {
				info += "-" + address;
			}
			loc.setText(info);
			root.findViewById(R.id.createor_loc).setVisibility(View.VISIBLE);
		} else {
			root.findViewById(R.id.createor_loc).setVisibility(View.GONE);
		}
	}

	/**
	 * Name, phone and address are copied into fields that the click listener reads at tap time;
	 * the button is visible only when both name and phone are non-blank.
	 */
	public void setContact(final Activity activity, ArticleCreatorInfo contact) {
		if (contact == null) {
			btnCallOwner.setVisibility(View.GONE);
		} else {
			userName = contact.getName();
			userPhone = contact.getPhone();
			userAddr = contact.getAddress();
			if (StringUtils.isBlank(userName) || StringUtils.isBlank(userPhone)) {
				btnCallOwner.setVisibility(View.GONE);
			} else {
				btnCallOwner.setVisibility(View.VISIBLE);
			}

			btnCallOwner.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ArticleCreatorInfoDialog dialog = new ArticleCreatorInfoDialog(activity);
					dialog.show(userName, userPhone, userAddr);
				}
			});
		}
	}

	/**
	 * A null product leaves the layout untouched. A blank image id skips the image load and leaves
	 * whatever the image view already shows.
	 */
	private void setGroupProduct(final Activity activity, final ZhiyueModel zhiyueModel,
	    final OrderProductMeta orderProductMeta, LinearLayout layout_owner_group_product) {
		if (null != orderProductMeta) {
			if (StringUtils.isNotBlank(orderProductMeta.getImageId())) {
				ImageLoaderZhiyue.getInstance().displayImagePortrait60to60(orderProductMeta.getImageId(),
				    (ImageView)layout_owner_group_product.findViewById(R.id.image_group_product),
				    ImageLoaderZhiyue.getSquareLoadingImageOptions());
			}
			((TextView)layout_owner_group_product.findViewById(R.id.text_group_product_name)).setText(orderProductMeta.getName());
			((TextView)layout_owner_group_product.findViewById(R.id.text_group_product_price)).setText(orderProductMeta.getGroupPrice());
			layout_owner_group_product.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// When both the atom and its clip exist, a view record is sent before
					// navigation. It carries the clip's item id (an empty string if the clip has
					// no meta), the article id and the product id.
					if (null != curAtom) {
						Clip clip = curAtom.getClip();
						Article article = curAtom.getArticle();
						if (clip != null) {
							String clipItemId = "";
							if (null != clip.getMeta()) {
								clipItemId = clip.getMeta().getItemId();
							}
							ViewProductCommiter viewCommiter = new ViewProductCommiter(
									"c",
									clipItemId, article.getId(),
									orderProductMeta.getProductId(), zhiyueModel);
							viewCommiter.execute();
						}
					}
					// Stores the article's item id under the article_top_group_entrance key, then
					// opens the product detail page with both boolean flags false.
					final DataStatistic dataStatistic = ZhiyueApplication.instance.getDataStatistic();
					if (null != curAtom) {
						dataStatistic.setCurrentArticle("article_top_group_entrance", curAtom.getArticle().getItemId());
					}
					OrderProductDetailInfoActivity.start(activity, orderProductMeta.getProductId(), false, false);
				}
			});
		}
		
	}

	/**
	 * Replier variant: shows the comment body in the comment view and always hides the contact
	 * button. Its avatar, location and level logic repeat what the owner path and setRegion do.
	 */
	public void setDataReplayer(UserInfo creator, String name, String avatar, String time, String content,
			PortalRegion region, String address, int userLevel) {
		commentNo.setVisibility(View.VISIBLE);
		btnCallOwner.setVisibility(View.GONE);
		if (StringUtils.isNotBlank(avatar)) {
			ImageLoaderZhiyue.getInstance().displayImagePortrait60to60(avatar, this.avatar,
					ImageLoaderZhiyue.getUserAvatarImageOptions());
		} else {
			ImageLoaderZhiyue.getInstance().displayImagePortrait60to60("drawable://" + R.drawable.default_avatar, this.avatar,
					ImageLoaderZhiyue.getUserAvatarImageOptions());
		}
		this.name.setText(name);
		this.time.setText(time);
		this.commentNo.setText(content);
		if (region != null && StringUtils.isNotBlank(region.getName())) {
			String info = "";
			info += region.getName();
			if (StringUtils.isNotBlank(address)) {
				info += "-" + address;
			}
			loc.setText(info);
			root.findViewById(R.id.createor_loc).setVisibility(View.VISIBLE);
		} else {
			root.findViewById(R.id.createor_loc).setVisibility(View.GONE);
		}
		if (userLevel != 0) {
			ownerLevel.setVisibility(View.VISIBLE);
			ownerLevel.setText(String.format(root.getContext().getString(R.string.level_text), userLevel));
		} else {
			ownerLevel.setVisibility(View.GONE);
		}

	}

}
