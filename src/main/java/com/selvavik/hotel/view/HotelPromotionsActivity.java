/*
 * Shows the promotion cards passed in the "hotelPromotions" extra, using the promotion's own
 * title, or a default one when that title is empty. When the extra is missing, a toast is shown
 * and the screen closes before any layout is set.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.selvavik.hotel.model.HotelPromotions;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

/**
 * 
 * 优惠卡页
 * 
 */
public class HotelPromotionsActivity extends HuoliActivity {
	TitleBar titleBar;
	ListView promotionList;
	HotelPromotions promotions;

	@Override
	protected String getTag() {
		return "promotioncardview";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		promotions = (HotelPromotions) getIntent().getSerializableExtra(
				"hotelPromotions");
		if (promotions == null) {
			int length = ToastUtil.lengthShort;
			ToastUtil.makeText(this, "出现错误，请稍后重试~").show();
			mFinish();
			return;
		}

		this.setContentView(R.layout.hotelpromotions_activity);

		titleBar = (TitleBar) findViewById(R.id.titlebar);
		// An empty title falls back to a generic list title.
		String title = promotions.getTitle();
		if (TextUtils.isEmpty(title)) {
			title = "优惠列表";
		}
		titleBar.setCenterText(title);
		titleBar.setLeftClick(new PromotionsTitleListener(this));

		promotionList = (ListView) findViewById(R.id.promotion_list);
		PromotionsAdapter adapter = new PromotionsAdapter(this);
		promotionList.setAdapter(adapter);

	}

	@Override
	protected void mFinish() {
		// Plays the exit transition after finishing.
		super.mFinish();
		ActivityAnim.enterFromRight(this);
	}

	/**
	 * Serializes the promotions into the intent that onCreate reads back.
	 */
	public static final void launch(Context current, HotelPromotions promotions) {
		Intent intent = new Intent(current, HotelPromotionsActivity.class);
		intent.putExtra("hotelPromotions", promotions);
		current.startActivity(intent);
		ActivityAnim.enterFromLeftIfActivity(current);
	}
}
