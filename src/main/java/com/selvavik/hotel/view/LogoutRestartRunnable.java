/*
 * Runnable that starts SplashActivity from the activity held by the LogoutCallback that created
 * it.
 */
package com.selvavik.hotel.view;

final class LogoutRestartRunnable implements Runnable
{
	final LogoutCallback parent;

	LogoutRestartRunnable(LogoutCallback logoutCallback)
	{
		parent = logoutCallback;
	}

	@Override
	public final void run()
	{
		SplashActivity.start(parent.activity);
	}
}
