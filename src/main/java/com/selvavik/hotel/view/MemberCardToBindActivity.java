/*
 * Fragment that lists the membership cards a user can still bind, in two grids, and starts binding
 * when one of them is tapped. onCreate inflates the layout, wires the title bar and both grids,
 * then calls loadUnbindCards. That method shows the container's loading state and runs
 * FetchCardsTask, whose result goes to MemberCardUnbindCallback. showCards renders whatever
 * fastCards and starCards hold when it is called. A tap on either grid sends a "get_userinfo"
 * HttpTask whose reply goes to MemberCardBindWebCallback, and refreshCard passes a card on to the
 * hosting activity.
 */
package com.selvavik.hotel.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.selvavik.hotel.log.EventLogger;
import com.selvavik.hotel.model.HotelCard;
import com.selvavik.hotel.protocol.model.UnbindCardResult;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.webhacker.HttpTask;
import com.selvavik.hotel.webhacker.TypeUtils;
import com.selvavik.hotel.widget.NetBaseContainer;
import com.selvavik.hotel.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;

public class MemberCardToBindActivity extends InnFragment implements AdapterView.OnItemClickListener {

    @InjectView(R.id.mNetBaseContainer)
    NetBaseContainer netContainer;

    @InjectView(R.id.card_view)
    View               cardView;

    @InjectView(R.id.none_view)
    View               noneView;

    @InjectView(R.id.titlebar)
    TitleBar           titleBar;

    /**
     * Both lists are read by showCards, which treats a list as empty whenever CommonUtils.sizeOf
     * gives 0 for it.
     */
    ArrayList<UnbindCardResult.UnbindCard> fastCards;
    ArrayList<UnbindCardResult.UnbindCard> starCards;

    @InjectView(R.id.fastview)
    View              fastView;
    @InjectView(R.id.fast_grid)
    GridView          fastGrid;
    @InjectView(R.id.starview)
    View              starView;
    @InjectView(R.id.star_grid)
    GridView          starGrid;

    @InjectView(R.id.contentview)
    View              contentView;

    /**
     * Shows the fast and star card grids, or the empty view when both lists are empty.
     */
    static void showCards(MemberCardToBindActivity activity) {
        // Both sections are hidden first, so a section shown by an earlier call disappears if its
        // list is now empty.
        activity.contentView.setVisibility(View.VISIBLE);
        activity.fastView.setVisibility(View.GONE);
        activity.starView.setVisibility(View.GONE);

        boolean hasCards = false;
        // For example, with 3 fast cards and no star cards, the fast section and cardView become
        // visible and noneView is hidden, while the star section stays hidden from the reset
        // above.
        if (CommonUtils.sizeOf(activity.fastCards) > 0) {
            activity.fastView.setVisibility(View.VISIBLE);
            activity.cardView.setVisibility(View.VISIBLE);
            activity.noneView.setVisibility(View.GONE);
            activity.fastGrid.setAdapter(new UnbindCardAdapter(activity, activity.fastCards));
            hasCards = true;
        }
        if (CommonUtils.sizeOf(activity.starCards) > 0) {
            activity.starView.setVisibility(View.VISIBLE);
            activity.cardView.setVisibility(View.VISIBLE);
            activity.noneView.setVisibility(View.GONE);
            activity.starGrid.setAdapter(new UnbindCardAdapter(activity, activity.starCards));
            hasCards = true;
        }
        // cardView is swapped for noneView only when neither list had any cards.
        if (!hasCards) {
            activity.cardView.setVisibility(View.GONE);
            activity.noneView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected final String getPageName() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentLayout(R.layout.membercard_tobind_new_activity);

        titleBar.setCenterText("绑定新会员卡");
        
        titleBar.setLeftClick(new MemberCardToBindClickListener(this));

        // One listener serves both grids, because onItemClick takes the card from the tapped
        // grid's own adapter and needs no other way to tell the grids apart.
        fastGrid.setOnItemClickListener(this);

        starGrid.setOnItemClickListener(this);

        loadUnbindCards();
    }
    
    HotelCard selectedCard;
    
    /**
     * Requires the fragment to be attached to a MemberCardActivity; under any other host the cast
     * throws a ClassCastException.
     */
    public final void refreshCard(HotelCard card){    	  	
    	((MemberCardActivity)getActivity()).hideBindPanel(card);
    }

    final void loadUnbindCards() {
        netContainer.showLoading();
        FetchCardsTask task = new FetchCardsTask(getActivity());
        // No dialog is shown, because the loading state on netContainer already covers the wait.
        task.setShowDialog(false);
        task.addResultListener(new MemberCardUnbindCallback(this));
        TaskExecutor.getInstance();
        TaskExecutor.execute(task);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions whose item is null are ignored.
        UnbindCardResult.UnbindCard bean = (UnbindCardResult.UnbindCard) parent.getAdapter().getItem(position);
        if (bean != null) {
            String card_type = bean.card_type;
            HashMap<String, Object> param = new HashMap<String, Object>(2);
            param.put("from", "bindcard");
            // The request key is fixed, and the channel comes from TypeUtils.getBindChannel for
            // the tapped card's type, so the same flow serves both grids.
            HttpTask task = HttpTask.createWithKey(getActivity(), "get_userinfo", TypeUtils.getBindChannel(card_type));
            task.addParams(param);
            task.prepare();
            task.setCallback(new MemberCardBindWebCallback(this, bean, card_type));
            // The callback closes the dialog itself or hands it on to the bind request.
            task.keepDialog();
            TaskExecutor.getInstance();
            TaskExecutor.execute(task);
            
            // The event is logged when the request is sent, before any reply, so it counts taps
            // rather than completed binds.
            EventLogger.onEvent("logincardwithui");
        }
    }
}
