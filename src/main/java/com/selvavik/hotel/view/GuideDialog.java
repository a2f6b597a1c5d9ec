/*
 * Shows a full-screen guide image once, as recorded by the GUIDE_SHOWED flag in PrefsUtil, and
 * tapping the image dismisses it.
 */
package com.selvavik.hotel.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.selvavik.hotel.utility.PrefsUtil;

public final class GuideDialog extends Dialog
  implements View.OnClickListener
{
  private GuideDialog(Context context)
  {
    super(context, R.style.fullscreenDialog);
  }

  public static GuideDialog showIfNeeded(Context context)
  {
    GuideDialog dialog;
    if (!PrefsUtil.getFlag(context, "GUIDE_SHOWED"))
    {
      dialog = new GuideDialog(context);
      dialog.show();
      // The flag is set as soon as the dialog is shown, so the guide does not return even if it is
      // dismissed at once.
      PrefsUtil.setFlag(InnmallApp.getInstance(), "GUIDE_SHOWED");
    }
    else
    {
      // Null tells callers the guide was already shown.
      dialog = null;
    }
    return dialog;
  }

  protected final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    ImageView imageView = new ImageView(getContext());
    imageView.setImageResource(R.drawable.guide);
    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    imageView.setOnClickListener(this);
    setContentView(imageView);
  }

  public final void onClick(View view)
  {
    dismiss();
  }
}
