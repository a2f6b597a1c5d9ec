package com.selvavik.hotel.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.selvavik.hotel.utility.PrefsUtil;

/**
 * Full-screen guide image shown once; a tap anywhere on it dismisses the dialog.
 */
public final class GuideDialog extends Dialog
  implements View.OnClickListener
{
  private GuideDialog(Context paramContext)
  {
    super(paramContext, R.style.fullscreenDialog);
  }

  /**
   * Returns the shown dialog, or null if GUIDE_SHOWED is already set.
   */
  public static GuideDialog showIfNeeded(Context paramContext)
  {
    GuideDialog localGuideDialog;
    if (!PrefsUtil.getFlag(paramContext, "GUIDE_SHOWED"))
    {
      localGuideDialog = new GuideDialog(paramContext);
      localGuideDialog.show();
      // The flag is set right after show(), so the guide counts as seen even if it is dismissed at
      // once.
      PrefsUtil.setFlag(InnmallApp.getInstance(), "GUIDE_SHOWED");
    }
    else
    {
      localGuideDialog = null;
    }
    return localGuideDialog;
  }

  protected final void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    ImageView localImageView = new ImageView(getContext());
    localImageView.setImageResource(R.drawable.guide);
    // FIT_XY stretches the image to fill the dialog, ignoring its aspect ratio.
    localImageView.setScaleType(ImageView.ScaleType.FIT_XY);
    localImageView.setOnClickListener(this);
    setContentView(localImageView);
  }

  public final void onClick(View paramView)
  {
    dismiss();
  }
}
