/*
 * Lists the group-buy deals attached to a hotel that arrives as the serializable "hotel" extra. If
 * the hotel or its TuanInfo is missing, onCreate shows a toast and finishes. Otherwise it sets the
 * title bar, builds an optional footer of bullet lines from the deal description and binds
 * TuanListAdapter to the deal list. start opens the page with the enter animation, and mFinish
 * plays the exit animation.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.widget.NetBaseContainer;
import com.selvavik.hotel.model.TuanInfo;
import com.selvavik.hotel.utility.AnimUtils;
import com.selvavik.hotel.widget.ToastUtil;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.utility.DensityUtils;

/**
 * 团购组合列表页面
 */
public class TuanListActivity extends HuoliActivity {

	ListView tuanListView;

	NetBaseContainer container;

	Hotel hotel;

	TuanInfo tuanInfo;

	@Override
	protected String getTag() {
		return "a.TuanListActivity";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		hotel = (Hotel) getIntent()
				.getSerializableExtra("hotel");
		// The assignment inside the condition sets tuanInfo for the rest of onCreate; returning
		// right after mFinish keeps setContentView and the view lookups from running on a closing
		// page.
		if (hotel == null || (tuanInfo = hotel.getTuanInfo()) == null) {
			ToastUtil.makeText(
					this, "程序出错请刷新重试~"
							).show();
			this.mFinish();
			return;
		}
		setContentView(R.layout.tuanlist_activity);
		TitleBar titlebar = (TitleBar) findViewById(R.id.titlebar);
		titlebar.getTitleView().setText("团购列表");
		titlebar.setListener(new TuanListTitleListener(this));
		container = (NetBaseContainer) findViewById(R.id.NetBaseContainerView);
		tuanListView = (ListView) findViewById(R.id.tuanList_lv);
		LinearLayout footerView = null;
		String descStr = tuanInfo != null ? tuanInfo.getDescription() : null;
		if (!TextUtils.isEmpty(descStr)) {
			// The description holds entries separated by "###". For example, "A###B" gives the
			// bullet lines "· A" and "· B", and the empty middle piece of "A######B" is skipped.
			String[] descArray = descStr.split(
					"###");
			// The length check matters for a description of only "###", which splits into an empty
			// array, so no footer is built.
			if (descArray != null && descArray.length > 0) {
				footerView = new LinearLayout(this);
				footerView.setOrientation(LinearLayout.VERTICAL);
				footerView.setPadding(DensityUtils.dp2px(this, 10),
						DensityUtils.dp2px(this, 10), DensityUtils.dp2px(this, 10),
						DensityUtils.dp2px(this, 10));
				// A tip image heads the footer, centred horizontally with a 10dp gap below it.
				ImageView imageView = new ImageView(this);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.CENTER_HORIZONTAL;
				params.bottomMargin = DensityUtils.dp2px(this, 10);
				imageView.setLayoutParams(params);
				imageView.setImageResource(R.drawable.tuan_listitem_tip);
				footerView.addView(imageView);
				for (int i = 0; i < descArray.length; i++) {
					String str = descArray[i];
					if (!TextUtils.isEmpty(str)) {
						TextView textView = new TextView(this);
						textView.setPadding(0, 0,
								DensityUtils.dp2px(this, 5), 0);
						textView.setTextSize(13);
						textView.setTextColor(-8224126);
						textView.setText("· "
								+ str);
						footerView.addView(textView, new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
					}
				}
			}
		}
		// The footer is added with isSelectable false, so taps on it are not item clicks; it is
		// added before setAdapter, which older Android versions require.
		if (footerView != null)
			tuanListView.addFooterView(footerView, null, false);
		tuanListView.setAdapter(new TuanListAdapter(this, tuanInfo.getTuanList()));
	}

	@Override
	protected void mFinish() {
		super.mFinish();
		AnimUtils.exitAnim(this);
	}

	/**
	 * Puts the hotel under "hotel", the key onCreate reads, and starts the page without expecting
	 * a result.
	 */
	public static void start(Activity activity, Hotel hotel) {
		Intent intent = new Intent(activity, TuanListActivity.class);
		intent.putExtra("hotel", hotel);
		activity.startActivity(intent);
		AnimUtils.enterAnim(activity);
	}
}
