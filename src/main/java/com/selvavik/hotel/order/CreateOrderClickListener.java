/*
 * Decides what a click on the create-order button does. When SixForFiveManager holds info whose
 * activity flag is 1 and the order pays with coins, it runs a PreSixForFiveTask whose result goes
 * to CoinExchangeCallback. When the flag is set, no coins are used, and neither a phone nor a
 * credit card is bound, it shows the login dialog, and closing that dialog clicks the button again
 * through ResumeClickOnDismissListener. Every other case calls createOrder directly with no
 * dialog.
 */
package com.selvavik.hotel.order;

import android.view.View;

import com.selvavik.hotel.SixForFive.PreSixForFiveTask;
import com.selvavik.hotel.SixForFive.SixForFiveLoginDialog;
import com.selvavik.hotel.SixForFive.SixForFiveManager;
import com.selvavik.hotel.SixForFive.Sixforfive;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.PrefsUtil;

final class CreateOrderClickListener implements View.OnClickListener
{
    final OrderConfirmActivity activity;

    CreateOrderClickListener(OrderConfirmActivity orderconfirmactivity)
    {
        activity = orderconfirmactivity;
    }

    public final void onClick(View view)
    {
        Sixforfive sixforfive = SixForFiveManager.getInstance().getInfo();
        if (sixforfive != null && sixforfive.activity == 1)
        {
            if (activity.order.isUseCoin())
            {
                PreSixForFiveTask coinExchangeTask = new PreSixForFiveTask(activity);
                // keepDialog leaves the dialog for CoinExchangeCallback to hand on to createOrder,
                // and disableCancel keeps the user from aborting the check.
                coinExchangeTask.keepDialog();
                coinExchangeTask.disableCancel();
                coinExchangeTask.addResultListener(new CoinExchangeCallback(this));
                TaskExecutor.getInstance().execute(coinExchangeTask);
            } else
            {
                if (!PrefsUtil.loadUser().isPhoneBind() && !activity.creditBound)
                {
                    SixForFiveLoginDialog sixForFiveDialog = new SixForFiveLoginDialog(activity);
                    sixForFiveDialog.setOnDismissListener(new ResumeClickOnDismissListener(this));
                    sixForFiveDialog.showWithAnimation();
                    return;
                }
                activity.createOrder(null);
                return;
            }
        } else
        {
            activity.createOrder(null);
            return;
        }
    }

}
