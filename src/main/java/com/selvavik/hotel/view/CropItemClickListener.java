/*
 * Handles a tap on one company row in the binding dialog, working on the dialog's shared
 * workingCrops. A checked row is unchecked and moved back to the unbound list. An unchecked row is
 * bound only if binding_max allows it. The row's tag must hold its StarHotelCrop, which the
 * adapter sets when it binds the row.
 */
package com.selvavik.hotel.view;

import android.view.View;
import android.view.View.OnClickListener;

import com.selvavik.hotel.model.StarHotelCropList;
import com.selvavik.hotel.model.StarHotelCropList.StarHotelCrop;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.widget.InnTextView;
import com.selvavik.hotel.widget.ToastUtil;

//列表点击事件监听
final class CropItemClickListener implements OnClickListener{
	final StarHotelCropDialog panel;
	@Override
	public void onClick(View v) {
		InnTextView view = (InnTextView)v;
		StarHotelCropList.StarHotelCrop crop = (StarHotelCropList.StarHotelCrop)view.getTag();
		//已经选中的,需要取消选中并放到[可绑定]列表
		if(view.isChecked()){
			view.setChecked(false);
			panel.workingCrops.moveBind2Unbind(crop);
			return;
		}
		// 判断是否达到最大绑定数。分3种状态：
		// 1. 不允许绑定（binding_max == 0），则提示暂时不能绑定；
		// 2. 只允许被替换（binding_max == 1)，且已绑定一个，则先取消掉之前绑定的，再绑定新选中的；
		// 3. 已达上限，则提示最多可绑定的数量。否则不达上限，则直接绑定新选中的。
		if (panel.workingCrops.binding_max == 0) {
			ToastUtil.makeToast(panel.getContext(), "暂时不能绑定协议公司", ToastUtil.lengthShort).show();
			return;
		} else {
			// sizeOf lets a null binding list count as zero.
			int binding_size = CommonUtils.sizeOf(panel.workingCrops.binding);
			// With binding_max 1 and one company already bound, the old row is unchecked and
			// unbound first, so the tap swaps companies. With max 3 and 3 bound, the next branch
			// shows the limit toast instead.
			if (panel.workingCrops.binding_max == 1 && binding_size == panel.workingCrops.binding_max) {
				StarHotelCrop last = panel.workingCrops.binding.get(0);
				InnTextView last_view = panel.findCropView(last.set_code);
				last_view.setChecked(false);
				panel.workingCrops.moveBind2Unbind(last);
				
			} else if (binding_size >= panel.workingCrops.binding_max) {
				ToastUtil.makeToast(panel.getContext(), "最多只能绑定" + panel.workingCrops.binding_max + "家公司", ToastUtil.lengthShort).show();
				return;
			}
		}
		
		// Reached when the count is below the limit, or after the single-slot swap.
		panel.workingCrops.moveUnbind2Bind(crop);
		view.setChecked(true);
	}
	CropItemClickListener(StarHotelCropDialog panel){
		this.panel = panel;
	}
}
