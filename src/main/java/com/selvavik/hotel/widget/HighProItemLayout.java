/*
 * Checkable row that inflates an icon-and-text layout into itself, shows a ProTag's set name and
 * mirrors its checked state onto the icon. The constructor looks up both child views and installs
 * a HighProItemClickListener that holds this layout. bind stores the tag and updates the label.
 * setChecked always updates the row's own state but forwards to the icon only while the icon is
 * visible.
 */
package com.selvavik.hotel.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selvavik.hotel.app.PhotoCacheManager;
import com.selvavik.hotel.app.photo.view.CheckableImageView;
import com.selvavik.hotel.model.HighProModel;
import com.selvavik.hotel.view.ProTagManager;
import com.selvavik.hotel.view.R;

public class HighProItemLayout extends InnCheckableLinearLayout
{
  HighProModel.ProTag proTag;
  private final CheckableImageView checkIcon;
  private final TextView label;
  final ProTagManager dataCache;

  public HighProItemLayout(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    LayoutInflater.from(context).inflate(R.layout.high_child_merge_item, this);
    this.dataCache = PhotoCacheManager.getInstance(context).getDataStore();
    this.checkIcon = ((CheckableImageView)findViewById(R.id.high_child_img));
    this.label = ((TextView)findViewById(R.id.high_child_text));
    setOnClickListener(new HighProItemClickListener(this));
  }

  public void setChecked(boolean checked)
  {
    super.setChecked(checked);
    // An icon that is hidden or gone keeps its previous check state, so showing it later can
    // display a stale mark until setChecked runs again.
    if (this.checkIcon.getVisibility() == View.VISIBLE)
      this.checkIcon.setChecked(checked);
  }

  public final void bind(HighProModel.ProTag tag)
  {
    // tag must be non-null: getSet_name is called on the stored tag right after, and a null tag
    // would throw.
    if (this.proTag != tag)
      this.proTag = tag;
    
    String set_name = proTag.getSet_name();
    // A null or empty name leaves whatever text the label already had.
    if(!TextUtils.isEmpty(set_name)){
    	label.setText(set_name);
    }

  }
}
