/*
 * Holds the icon and name views of one map row, so MapResolveAdapter can rebind a recycled row
 * without looking its views up again.
 */
package com.selvavik.hotel.view.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class ResolveViewHolder {
	final MapResolveAdapter adapter;
    ImageView icon;//地图应用图标
    TextView name;//地图应用名称
    
    ResolveViewHolder(MapResolveAdapter adapter) { this.adapter = adapter; }
}
