/*
 * Lists member cards the user can bind and offers a one-tap bind. PlainFetchTask loads the
 * suggestion, and its result goes to CardSuggestCallback. updateCardList reads suggest to choose
 * between two states: the card list with the tip and bind button, or only the empty text. Tapping
 * bind queues OneClickBindCardTask for this activity.
 */
package com.selvavik.hotel.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvavik.hotel.model.CardSuggest;
import com.selvavik.hotel.task.PlainFetchTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.utility.inject.InjectView;

import java.util.List;

public class OneClickBindCardActivity extends InnBaseActivity implements
        android.view.View.OnClickListener {
    @InjectView(id = R.id.cardlist_view)
    ListView cardListView;
    /**
     * Read by updateCardList; null or no bindable cards gives the empty state.
     */
    CardSuggest suggest;
    CardListAdapter cardAdapter;
    @InjectView(id = R.id.bind_tv)
    TextView bindButton;
    @InjectView(id = R.id.none_tv)
    TextView noneText;
    @InjectView(id = R.id.tip_tv)
    TextView tipText;
    /**
     * Handler created with this activity as its only argument.
     */
    Handler handler = new OneClickBindHandler(this);

    // Shows the bindable cards, or the empty text when there are none
    void updateCardList() {
        // The canbinding list is passed to sizeOf through a raw List cast; a size of zero counts
        // as empty.
        if (suggest != null && CommonUtils.sizeOf((List) suggest.canbinding) > 0) {
            noneText.setVisibility(View.GONE);
            tipText.setVisibility(View.VISIBLE);
            cardListView.setVisibility(View.VISIBLE);
            // A new adapter is built on every call, replacing any earlier one.
            cardAdapter = new CardListAdapter(this);
            cardListView.setAdapter(cardAdapter);
            bindButton.setVisibility(View.VISIBLE);
        } else {
            noneText.setVisibility(View.VISIBLE);
            tipText.setVisibility(View.GONE);
            cardListView.setVisibility(View.GONE);
            bindButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected final String getPageName() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oneclickbindcard_activity);
        setTitle("绑定会员卡");
        setLeftClickListener((View.OnClickListener) null);
        bindButton.setOnClickListener(this);

        // Appends 60 dp of blank space after the last card; passing false makes this footer
        // unselectable.
        LinearLayout footerView = new LinearLayout(this);
        footerView.setMinimumHeight(ViewUtility.dpToPx(this, 60.0f));
        cardListView.addFooterView(footerView, null, false);
        loadSuggest();
    }

    @Override
    protected final void startLoading() {
        loadSuggest();
    }

    private void loadSuggest() {
        PlainFetchTask task = new PlainFetchTask(this);
        task.setShowDialog(false);
        task.addResultListener(new CardSuggestCallback(this));
        TaskExecutor.getInstance().execute(task);
        // showLoadedState runs right after the task is queued, not when its result arrives.
        showLoadedState();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.bind_tv:
            // Every tap queues a new OneClickBindCardTask.
            TaskExecutor.getInstance().execute(new OneClickBindCardTask(this, this));
            break;
        default:
            break;
        }
    }

    @Override
    protected final void closeActivity() {
        super.closeActivity();
        ActivityAnim.enterFromRight(this);
    }

    public static final void launch(Context context) {
        context.startActivity(new Intent(context, OneClickBindCardActivity.class));
        ActivityAnim.enterFromLeftIfActivity(context);
    }
}
