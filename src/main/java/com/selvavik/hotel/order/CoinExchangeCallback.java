/*
 * Handles the reply of the coin pre-check task that CreateOrderClickListener starts when the order
 * pays with coins. A stat 1 reply with quota left stores the user's coin balance in
 * SixForFiveManager and hands the still-open task dialog to the activity's createOrder. A full
 * quota dismisses the dialog, shows a long toast and posts a FlagHolder on EventBus. A null reply
 * or any other stat dismisses the dialog and shows an error toast built from the reply and the
 * exception.
 */
package com.selvavik.hotel.order;

import com.selvavik.hotel.SixForFive.PreSixForFive;
import com.selvavik.hotel.SixForFive.SixForFiveManager;
import com.selvavik.hotel.data2.FlagHolder;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.widget.ToastUtil;

import de.greenrobot.event.EventBus;

final class CoinExchangeCallback implements TaskResultListener
{
    final CreateOrderClickListener parent;
    
    CoinExchangeCallback(CreateOrderClickListener parent)
    {
        this.parent = parent;
    }

    public final void onTaskComplete(Object result, AsyncDialogTask task, Exception exception)
    {
        PreSixForFive preSixForFive = (PreSixForFive)result;
        if ((preSixForFive != null) && (preSixForFive.getStat() == 1)){
            // A has value of zero or below counts as an exhausted quota: has = 0 stops here, while
            // has = 1 goes on to order creation.
            if(preSixForFive.has<=0){
                if(task.getDialog()!=null){
                    task.getDialog().dismiss();
                }
                ToastUtil.makeToast(parent.activity,
                    "今日鹰币兑换免费房配额已满，明天请早哟，先到先得么么哒~", ToastUtil.lengthLong).show();
                
                EventBus.getDefault().post(new FlagHolder());
            } else{
                SixForFiveManager.getInstance().setCoin(preSixForFive.mycoin);
                // The dialog is not dismissed on this path; it is passed to createOrder instead.
                parent.activity.createOrder(task.getDialog());
            }
        } else
        {
            if(task.getDialog()!=null){
                task.getDialog().dismiss();
            }
            ToastUtil.showErrorToast(parent.activity, preSixForFive, exception);
        }
    }
}
