package com.selvavik.hotel.view;

import android.content.Context;

import com.selvavik.hotel.data.FunnelDao;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.model.FunnelForm;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.utility.LogUtil;

/**
 * Loads the funnel form and hands it, possibly null, to onFunnelLoaded with this task's exception.
 */
final class FunnelFormTask extends AsyncDialogTask
{
  final FunnelActivity activity;
  /**
   * Up to 8 attempts 500 ms apart, so it waits about 4 seconds plus request time at most.
   */
  private int retryCount = 8;
  private long retryIntervalMs = 500L;

  public FunnelFormTask(FunnelActivity paramFunnelActivity, Context paramContext)
  {
    super(paramContext, false);
    this.activity = paramFunnelActivity;
    setCheckActivity(true);
  }

  // Polls until a location is known and the server answers, then falls back to the cached form
  private FunnelForm fetchFunnelForm()
  {
    // A null searchOption ends the loop at once and falls through to the cache.
    while ((this.retryCount > 0) && (this.activity.searchOption != null))
    {
      InnLocation localObject = this.activity.searchOption.loc;
      if (localObject != null)
      {
        LogUtil.logDebug("FunnelActivity", "FunnelDB Request City ====== " + localObject.getCity());
        String str3 = String.valueOf(localObject.getLatitude());
        String str4 = String.valueOf(localObject.getLongitude());
        String str5 = localObject.getCity();
        FunnelForm localFunnelForm = ProtocolApi.getFunnelForm(str3, str4, str5);
        // Only stat 1 counts as success; a good form is saved so the cache fallback below has
        // something to return.
        if ((localFunnelForm != null) && (localFunnelForm.getStat() == 1))
        {
          LogUtil.logDebug("FunnelActivity", "FunnelDB Save FunnelForm");
          FunnelDao localFunnelDao = FunnelDao.getInstance(InnmallApp.getInstance());
          localFunnelDao.saveFunnelForm(localFunnelForm);
          return localFunnelForm;
        }
      }
      // It also sleeps after a failed request, not only while no location is known. An interrupted
      // sleep returns null without reading the cache.
      try
      {
        Thread.sleep(this.retryIntervalMs);
        this.retryCount = (-1 + this.retryCount);
      }
      catch (Exception localException)
      {
        return null;
      }
    }
    // Once the attempts run out, returns the last saved form, or null if none was saved.
    FunnelDao localFunnelDao2 = FunnelDao.getInstance(InnmallApp.getInstance());
    Object localObject2 = localFunnelDao2.getFunnelForm();
    if ((localObject2 != null) && ((localObject2 instanceof FunnelForm)))
      return (FunnelForm)localObject2;
    return null;
  }

  protected final Object requestData()
  {
    return fetchFunnelForm();
  }

  protected final void postResult(Object paramObject)
  {
    FunnelForm localFunnelForm = (FunnelForm)paramObject;
    this.activity.onFunnelLoaded(localFunnelForm, this.exception);
  }
}
