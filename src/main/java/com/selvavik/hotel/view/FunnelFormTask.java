/*
 * Fetches a funnel form for the activity's current search location. Each successful server answer
 * is saved to FunnelDao, so a cached copy can serve later when the server or the location is
 * unavailable.
 */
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
   * Eight attempts spaced 500 ms apart give up to about four seconds of waiting before the cache
   * is used.
   */
  private int retryCount = 8;
  private long retryIntervalMs = 500L;

  public FunnelFormTask(FunnelActivity activity, Context context)
  {
    super(context, false);
    this.activity = activity;
    setCheckActivity(true);
  }

  // Polls until a location is known and the server answers, then falls back to the cached form
  private FunnelForm fetchFunnelForm()
  {
    while ((this.retryCount > 0) && (this.activity.searchOption != null))
    {
      InnLocation location = this.activity.searchOption.loc;
      if (location != null)
      {
        LogUtil.logDebug("FunnelActivity", "FunnelDB Request City ====== " + location.getCity());
        String latitude = String.valueOf(location.getLatitude());
        String longitude = String.valueOf(location.getLongitude());
        String city = location.getCity();
        FunnelForm form = ProtocolApi.getFunnelForm(latitude, longitude, city);
        // Only a form with stat 1 counts as success; anything else, including null, waits and
        // tries again.
        if ((form != null) && (form.getStat() == 1))
        {
          LogUtil.logDebug("FunnelActivity", "FunnelDB Save FunnelForm");
          FunnelDao funnelDao = FunnelDao.getInstance(InnmallApp.getInstance());
          funnelDao.saveFunnelForm(form);
          return form;
        }
      }
      try
      {
        Thread.sleep(this.retryIntervalMs);
        this.retryCount = (-1 + this.retryCount);
      }
      catch (Exception e)
      {
        // An interrupted or failed sleep returns null at once, without trying the cache.
        return null;
      }
    }
    // Reached when the attempts run out or searchOption becomes null.
    FunnelDao funnelDao = FunnelDao.getInstance(InnmallApp.getInstance());
    Object cached = funnelDao.getFunnelForm();
    if ((cached != null) && ((cached instanceof FunnelForm)))
      return (FunnelForm)cached;
    return null;
  }

  protected final Object requestData()
  {
    return fetchFunnelForm();
  }

  protected final void postResult(Object result)
  {
    // A null result, meaning no form at all, reaches onFunnelLoaded unchanged.
    FunnelForm form = (FunnelForm)result;
    this.activity.onFunnelLoaded(form, this.exception);
  }
}
