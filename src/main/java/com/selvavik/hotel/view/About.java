/*
 * Shows an about screen built from an Account passed in the launching intent under "about". When
 * no account is passed, it falls back to a default account holding three contact items. onCreate
 * fills the contact, link and comment sections by inflating one row per item through
 * createItemView, framing each non-empty section with a divider above and below. Products go into
 * a grid, or their header is hidden. A PollHelper made at the end of onCreate runs only between
 * onResume and onPause, and onStart refreshes the app database each time the screen becomes
 * visible.
 */
package com.selvavik.hotel.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvavik.hotel.model.Account;
import com.selvavik.hotel.prefs.PreferenceUtil;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.BrowserUtil;
import com.selvavik.hotel.utility.PollHelper;
import com.selvavik.hotel.utility.ProductGridAdapter;
import com.selvavik.hotel.widget.RemoteImageView;
import com.selvavik.hotel.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class About extends HuoliActivity {

	TextView versionText;
	Pattern digitPattern = Pattern.compile("\\d+"); // 匹配的模式
	PollHelper pollHelper;
	/**
	 * Read once in onCreate from preferences, with an empty string when the key is absent.
	 */
	String show400Url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		show400Url = PreferenceUtil.getString(About.this, "SHOW400_URL", "");
		setContentView(R.layout.about_us);
		// Null when the caller sent no account; the branch below builds a default one in that
		// case.
		Account account = (Account) getIntent().getSerializableExtra("about");
		TitleBar mTitleBar = (TitleBar) findViewById(R.id.titlebar);
		mTitleBar.getTitleView().setText("关于我们");
		mTitleBar.setLeftClick(new AboutBackClickListener(this));
		versionText = (TextView) findViewById(R.id.version_tv);
		versionText.setText("4.2.3");
		versionText.setOnClickListener(new VersionClickListener(this));
		// The default contacts come from string resources with types 2, 1 and 4. For the service
		// row, content and value use the same resource, so its text is the same whichever
		// createItemView picks.
		if (account == null) {
			account = new Account();
			List<com.selvavik.hotel.model.AboutItem> contactUs = new ArrayList<com.selvavik.hotel.model.AboutItem>();
			com.selvavik.hotel.model.AboutItem service = new com.selvavik.hotel.model.AboutItem();
			service.setTitle(getResources().getString(R.string.service_title));
			service.setContent(getResources().getString(R.string.service_content));
			service.setValue(getResources().getString(R.string.service_content));
			service.setType(2);
			contactUs.add(service);

			com.selvavik.hotel.model.AboutItem emailUs = new com.selvavik.hotel.model.AboutItem();
			emailUs.setTitle(getResources().getString(R.string.email_us_title));
			emailUs.setContent(getResources().getString(R.string.email_us_content));
			emailUs.setValue(getResources().getString(R.string.email));
			emailUs.setType(1);
			contactUs.add(emailUs);
			com.selvavik.hotel.model.AboutItem weiboUs = new com.selvavik.hotel.model.AboutItem();
			weiboUs.setTitle(getResources().getString(R.string.weibo_title));
			weiboUs.setContent(getResources().getString(R.string.weibo_content));
			weiboUs.setValue(getResources().getString(R.string.weibo_url));
			weiboUs.setType(4);
			contactUs.add(weiboUs);
			account.setContacts(contactUs);
		}

		LinearLayout contactUsLayout = (LinearLayout) findViewById(R.id.contactUsLayout);
		List<com.selvavik.hotel.model.AboutItem> list = account.getContacts();
		// A null or empty contact list adds no rows and no dividers and leaves the layout's
		// visibility untouched.
		if (list != null && list.size() > 0) {
			contactUsLayout.setVisibility(View.VISIBLE);
			contactUsLayout.addView(BrowserUtil.createDivider(this),
					BrowserUtil.dividerLayoutParams());
			int i = 0;
			for (com.selvavik.hotel.model.AboutItem item : list) {
				// With a null tag createItemView always returns a view, so no null check is needed
				// here. Comparing i with the last index tells the final row to hide its separator
				// line.
				contactUsLayout.addView(
						createItemView(item, null, i == list.size() - 1));
				i++;
			}
			contactUsLayout.addView(
					BrowserUtil.createDivider(this),
					BrowserUtil.dividerLayoutParams());
		}
		addLinksSection(account);
		addCommentSection(account);

		List products = account.getProducts();
		if (products != null && products.size() > 0) {
			LinearLayout productLayout = (LinearLayout) findViewById(R.id.otherProductsLayout);
			productLayout.setVisibility(View.VISIBLE);
			GridView grid = (GridView) this.findViewById(R.id.productGrid);
			grid.setAdapter(new ProductGridAdapter(this, products));
			grid.setOnItemClickListener(new ProductItemClickListener(this));
		} else {
			findViewById(R.id.recmdHead).setVisibility(View.GONE);
		}
		// Written on every creation of this screen, so the flag is false after the about screen
		// has been opened.
		PreferenceUtil.setBoolean(this, "SHOW_DEVELOPERS", false);

		// Started in onResume and stopped in onPause, so polling runs only while the screen is in
		// the foreground; the null checks there guard the calls.
		pollHelper = new PollHelper(this,
				new AboutPollCallback(this));

	}

	private void addLinksSection(Account account) {
		LinearLayout linksLayout = (LinearLayout) findViewById(R.id.linksLayout);
		List<com.selvavik.hotel.model.AboutItem> list = account.getLinks();
		if (list != null && list.size() > 0) {
			linksLayout.setVisibility(View.VISIBLE);
			linksLayout.addView(BrowserUtil.createDivider(this),
					BrowserUtil.dividerLayoutParams());
			int i = 0;
			for (com.selvavik.hotel.model.AboutItem item : list) {

				// With the links tag, createItemView always shows the item's content and never
				// returns null.
				View v = createItemView(item, "links", i == list.size() - 1);
				if (v != null)
					linksLayout.addView(v);
				i++;
			}
			linksLayout.addView(BrowserUtil.createDivider(this),
					BrowserUtil.dividerLayoutParams());
		}
	}

	private void addCommentSection(Account account) {
		LinearLayout commentUsLayout = (LinearLayout) findViewById(R.id.commentUsLayout);
		List<com.selvavik.hotel.model.AboutItem> list = account.getComments();
		if (list != null && list.size() > 0) {
			commentUsLayout.setVisibility(View.VISIBLE);
			commentUsLayout.addView(
					BrowserUtil.createDivider(this),
					BrowserUtil.dividerLayoutParams());
			int i = 0;
			for (com.selvavik.hotel.model.AboutItem item : list) {

				// Comment items whose type is not 7, 8 or 9 come back null and are left out, but i
				// still counts them.
				View contain = createItemView(item, "comment", i == list.size() - 1);
				if (contain != null)
					commentUsLayout.addView(contain);
				i++;
			}
			commentUsLayout.addView(
					BrowserUtil.createDivider(this),
					BrowserUtil.dividerLayoutParams());
		}
	}

	/**
	 * Inflates one row, loads the icon from iconUrl and chooses the text by tag. A click listener
	 * carries the item, and the row's line_view is hidden when isLastOne is true. Null is returned
	 * only for a comment item of an unsupported type.
	 */
	private View createItemView(com.selvavik.hotel.model.AboutItem item, String tag, boolean isLastOne) {
		View v = LayoutInflater.from(this).inflate(R.layout.about_us_item, null);
		RemoteImageView head = (RemoteImageView) v.findViewById(R.id.about_item_title);
		TextView text = (TextView) v.findViewById(R.id.about_item_content);
		View lineView = v.findViewById(R.id.line_view);
		// With no tag, the value is shown unless it is null or blank after trimming, in which case
		// the content is shown; both type branches do the same. For example, value "  " with
		// content "Call" shows "Call".
		if (TextUtils.isEmpty(tag)) {
			if (item.getType() == 2) {
				if (item.getValue() == null || item.getValue().trim().equals(""))
					text.setText(item.getContent());
				else
					text.setText(item.getValue());
			} else if (item.getValue() == null || item.getValue().trim().equals(""))
				text.setText(item.getContent());
			else
				text.setText(item.getValue());
		} else if (TextUtils.equals("links", tag))
			text.setText(item.getContent());
		else if (TextUtils.equals("comment", tag))
			if (item.getType() == 7 || item.getType() == 9 || item.getType() == 8)
				text.setText(item.getContent());
			else
				return null;

		head.setImageUrl(item.getIconUrl());
		if (isLastOne)
			lineView.setVisibility(View.GONE);
		// The listener receives the item itself, so a click can act on that item's own type and
		// value.
		v.setOnClickListener(new AboutItemClickListener(this, item));
		return v;
	}

	@Override
	protected String getTag() {
		return "aboutview";
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, including a return from another screen, not only on first creation.
		HotelApp.getInstance().database.refresh();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (pollHelper != null) {
			pollHelper.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (pollHelper != null) {
			pollHelper.stop();
		}
	}

	@Override
	protected void mFinish() {
		super.mFinish();
		ActivityAnim.overrideTransition(this, R.anim.activity_nochange, R.anim.activity_right_dismiss);
	}


}
