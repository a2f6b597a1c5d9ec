package com.selvavik.hotel.handler;

import android.os.AsyncTask;

/**
 * Base of the old-generation background tasks: an AsyncTask that a LoadingDialog can cancel.
 */
public abstract class BaseTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
}
