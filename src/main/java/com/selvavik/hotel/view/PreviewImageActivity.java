package com.selvavik.hotel.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView.ScaleType;

import com.selvavik.hotel.model.HotelIntroduction;
import com.selvavik.hotel.widget.RemoteImageView;

/**
 * Shows one picture of an introduction full screen (extras image_index, image_list); a tap closes it.
 */
public class PreviewImageActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		HotelIntroduction introduction = (HotelIntroduction) getIntent().getSerializableExtra("image_list");
		int index = getIntent().getIntExtra("image_index", 0);
		RemoteImageView image = new RemoteImageView(this);
		image.setScaleType(ScaleType.FIT_CENTER);
		image.setBackgroundColor(0xFF000000);
		if (introduction != null && introduction.getImgList() != null && index < introduction.getImgList().size()) {
			image.setImageUrl(introduction.getImgList().get(index).url);
		}
		image.setOnClickListener(this);
		setContentView(image);
	}

	@Override
	public void onClick(View view) {
		finish();
	}
}
