/*
 * List adapter for the company binding dialog. Row order comes from the dialog's originalCrops,
 * bound companies first and then bindable ones. Each row's tick comes from workingCrops, so moving
 * companies between the working lists changes ticks without reordering rows. Each row is an
 * InnTextView tagged with its company.
 */
package com.selvavik.hotel.view;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selvavik.hotel.model.StarHotelCropList;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.widget.InnTextView;

//列表适配器
final class StarHotelCropAdapter extends BaseAdapter {
	final StarHotelCropDialog panel;
	@Override
	public int getCount() {
		// The count is bound plus bindable; a null originalCrops gives an empty list.
		return panel.originalCrops == null?0:CommonUtils.sizeOf(panel.originalCrops.binding)+CommonUtils.sizeOf(panel.originalCrops.canbinding);
	}

	@Override
	public Object getItem(int position) {
		if(panel.originalCrops == null)return null;
		Object result;
		// Positions past the bound part index into canbinding; with 2 bound, position 3 gives
		// canbinding index 1.
		if(position>=CommonUtils.sizeOf(panel.originalCrops.binding)){
			int new_position = position-CommonUtils.sizeOf(panel.originalCrops.binding);
			result = panel.originalCrops.canbinding.get(new_position);
		}else{
			result = panel.originalCrops.binding.get(position);
		}
		return result;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InnTextView view;
		// Styling and the listener are set only on new views; recycled views get just the text,
		// tag and check state below.
		if(convertView==null){
			view = new InnTextView(panel.getContext());
			final int padding_lr  = ViewUtility.dpToPx(panel.getContext(), 14);
			final int padding_top = ViewUtility.dpToPx(panel.getContext(), 10);
			Resources resources = panel.getContext().getResources();
			Drawable rightDrawable = resources.getDrawable(R.drawable.inn_funnel_item_selection);
			rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
			view.setTextSize(14);
			view.setTextColor(panel.getContext().getResources().getColor(R.color.blacktext));
			view.setPadding(padding_lr, padding_top, padding_lr, padding_top);
			view.setCompoundDrawables(null, null, rightDrawable, null);
			// The listener comes from the dialog's adapter field and reads the tag set below.
			view.setOnClickListener(panel.adapter);
		}else{
			view = (InnTextView)convertView;
		}
		
		StarHotelCropList.StarHotelCrop crop = (StarHotelCropList.StarHotelCrop)getItem(position);
		view.setText(crop.set_name);
		// The click listener casts this tag back to a company.
		view.setTag(crop);
		
		// The check state is reset on every bind because recycled views keep the previous row's
		// state.
		if(panel.workingCrops.isBinded(crop)){
			view.setChecked(true);
		}else{
			view.setChecked(false);
		}
		
		return view;
	}
	
	StarHotelCropAdapter(StarHotelCropDialog panel){
		this.panel = panel;
	}
}
