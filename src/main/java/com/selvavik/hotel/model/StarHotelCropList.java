package com.selvavik.hotel.model;

import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;

/**
 * 高端酒店协议公司: 已绑定 (binding) 和可绑定 (canbinding) 的公司, 最多可绑定 binding_max 家.
 */
public class StarHotelCropList extends BaseModel implements Cloneable {

	public String brand_type;
	public ArrayList<StarHotelCrop> binding;
	public ArrayList<StarHotelCrop> canbinding;
	public int binding_max;

	public boolean isBinded(StarHotelCrop crop) {
		return indexOf(binding, crop) >= 0;
	}

	public void moveBind2Unbind(StarHotelCrop crop) {
		int i = indexOf(binding, crop);
		if (i >= 0) {
			binding.remove(i);
		}
		if (canbinding == null) {
			canbinding = new ArrayList<StarHotelCrop>();
		}
		if (indexOf(canbinding, crop) < 0) {
			canbinding.add(0, crop);
		}
	}

	public void moveUnbind2Bind(StarHotelCrop crop) {
		int i = indexOf(canbinding, crop);
		if (i >= 0) {
			canbinding.remove(i);
		}
		if (binding == null) {
			binding = new ArrayList<StarHotelCrop>();
		}
		if (indexOf(binding, crop) < 0) {
			binding.add(crop);
		}
	}

	/** 提交绑定用: 已绑定公司的 set_code 数组 */
	public JSONArray createBindJarray() {
		JSONArray array = new JSONArray();
		if (binding != null) {
			for (StarHotelCrop crop : binding) {
				array.add(crop.set_code);
			}
		}
		return array;
	}

	/** 已绑定公司的名称, 用 "、" 隔开 */
	public String createBindingText() {
		StringBuilder sb = new StringBuilder();
		if (binding != null) {
			for (StarHotelCrop crop : binding) {
				if (sb.length() > 0) {
					sb.append("、");
				}
				sb.append(crop.set_name);
			}
		}
		return sb.toString();
	}

	@Override
	public StarHotelCropList clone() throws CloneNotSupportedException {
		StarHotelCropList copy = (StarHotelCropList) super.clone();
		copy.binding = binding == null ? null : new ArrayList<StarHotelCrop>(binding);
		copy.canbinding = canbinding == null ? null : new ArrayList<StarHotelCrop>(canbinding);
		return copy;
	}

	private static int indexOf(ArrayList<StarHotelCrop> list, StarHotelCrop crop) {
		if (list != null && crop != null) {
			for (int i = 0; i < list.size(); i++) {
				String code = list.get(i).set_code;
				if (code == null ? crop.set_code == null : code.equals(crop.set_code)) {
					return i;
				}
			}
		}
		return -1;
	}

	/** 协议公司 {set_name, set_code} */
	public static class StarHotelCrop implements InnModel {
		public String set_name;
		public String set_code;
	}
}
