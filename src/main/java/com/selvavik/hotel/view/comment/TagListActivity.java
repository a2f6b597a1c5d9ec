/*
 * Screen for choosing or typing a comment tag. onCreate wires the views and starts loadTags.
 * TagsLoadTask fetches the data, and TagsLoadCallback groups it into tagsByKind and kindNames,
 * calls refreshExpandableList to rebuild the grouped list, and makes a HistoryTagAdapter for the
 * user's tags. Touching or editing the input shows a search panel backed by that history list,
 * while the delete button and the transparent overlay clear and hide it. The static pendingMode,
 * set by startForResult and reset in finish, decides whether leaving without a result posts a
 * TagListBackEvent.
 */
package com.selvavik.hotel.view.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.selvavik.hotel.model.TagsListModel;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.view.InnBaseActivity;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.widget.FloatingGroupExpandableListView.FloatingGroupExpandableListView;
import com.selvavik.hotel.widget.FloatingGroupExpandableListView.WrapperExpandableListAdapter;

import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

public class TagListActivity extends InnBaseActivity implements View.OnClickListener, View.OnTouchListener
{

    @InjectView(id = R.id.transparentLayout)
    private View transparentView;
    @InjectView(id = R.id.searchLayout)
    private View searchLayout;
    @InjectView(id = R.id.delete_btn)
    private ImageButton deleteButton;
    @InjectView(id = R.id.tag_et)
    AutoCompleteTextView tagEditText;
    @InjectView(id = R.id.searchList)
    private ListView searchListView;
    @InjectView(id = R.id.tag_list_view)
    private FloatingGroupExpandableListView tagListView;

    // request code of the current launch; 1 posts an event when leaving without a result
    static int pendingMode = 0;
    /**
     * Both stay null until the first successful load; refreshExpandableList is called only after
     * they are set.
     */
    Map<String, List<TagsListModel.Tags>> tagsByKind;
    List<String> kindNames;
    List<TagsListModel.TagU> userTags;
    /**
     * Null until tags load, so a search panel opened earlier gets no adapter.
     */
    HistoryTagAdapter historyAdapter;
    WrapperExpandableListAdapter expandableAdapter;
    /**
     * When true, SearchTextWatcher skips the next text change and clears this flag.
     */
    boolean suppressSearch;

    private TextWatcher searchWatcher = new SearchTextWatcher(this);

    private AdapterView.OnItemClickListener itemClickListener = new HistoryItemClickListener(this);

    @Override
    protected final String getPageName()
    {
        return null;
    }

    @Override
    protected final void closeActivity()
    {
        super.closeActivity();
        ActivityAnim.enterFromRight(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.comment_tag_list_activity);
        setTitle("标签列表");
        setLeftClickListener(new BackClickListener(this));
        setRightButton("完成", new DoneClickListener(this));

        tagEditText.setOnTouchListener(this);
        tagEditText.addTextChangedListener(searchWatcher);

        deleteButton.setOnClickListener(this);
        transparentView.setOnClickListener(this);

        tagListView.setChildDivider(getResources().getDrawable(R.drawable.sepline_horizon_grey));
        tagListView.setBackgroundColor(Color.WHITE);
        TagChildClickListener childClickListener = new TagChildClickListener(this, (byte) 0);
        tagListView.setOnChildClickListener(childClickListener);
        tagListView.setOnGroupClickListener(new TagGroupClickListener(this));

        loadTags();
    }

    @Override
    protected final void startLoading()
    {
        loadTags();
    }

    @Override
    public void finish()
    {
        super.finish();
        // pendingMode is static and outlives this instance, so it returns to 0 to keep a later
        // Back from posting an event for a finished launch.
        pendingMode = 0;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Mode 1 posts a TagListBackEvent event on Back, as the title back button does, and the
        // key is still passed to super.
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) && (pendingMode == 1))
        {
            EventBus.getDefault().post(new TagListBackEvent());
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v)
    {
        // Clicks on disabled views are ignored.
        if (!v.isEnabled())
        {
            return;
        }
        if (v.getId() == R.id.delete_btn)
        {
            // Clearing the text fires SearchTextWatcher, which shows the search panel again for
            // empty input. Hiding the panel after setText keeps it closed.
            tagEditText.setText(null);
            tagEditText.clearFocus();
            searchLayout.setVisibility(View.GONE);
        } else if (v.getId() == R.id.transparentLayout)
        {
            tagEditText.setText(null);
            tagEditText.clearFocus();
            if (searchLayout.getVisibility() != View.GONE)
            {
                searchLayout.setVisibility(View.GONE);
            }
        } else
        {
            // Other views return here, so the keyboard is hidden only for the two handled views.
            return;
        }
        InputMethodManager imm = (InputMethodManager) tagEditText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(tagEditText.getWindowToken(), 0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Returning false lets the edit text still handle the touch itself, so the cursor and
        // keyboard behave as usual.
        if ((event.getAction() == MotionEvent.ACTION_UP) && v.getId() == R.id.tag_et)
        {
            tagEditText.requestFocus();
            updateSearchVisibility();
        }
        return false;
    }

    /**
     * Empty input shows the history list with its item listener and hides the delete button.
     * Non-empty input keeps whatever list the panel had and shows the delete button.
     */
    final void updateSearchVisibility()
    {
        String tagKey = tagEditText.getText().toString().trim();
        if (TextUtils.isEmpty(tagKey))
        {
            deleteButton.setVisibility(View.GONE);
            searchListView.setAdapter(historyAdapter);
            searchListView.setOnItemClickListener(itemClickListener);
            searchLayout.setVisibility(View.VISIBLE);
        } else
        {
            deleteButton.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
        }
    }

    final void refreshExpandableList()
    {
        // A new adapter is built on each call from the current tagsByKind and kindNames, wrapped
        // for the floating-group list view.
        TagGroupAdapter groupAdapter = new TagGroupAdapter(this, tagsByKind, kindNames, (byte) 0);
        expandableAdapter = new WrapperExpandableListAdapter(groupAdapter);
        tagListView.setAdapter(expandableAdapter);
        // Every group is expanded so all tags are visible at once.
        for (int i = 0; i < expandableAdapter.getGroupCount(); i++)
        {
            tagListView.expandGroup(i);
        }
    }

    /**
     * pendingMode is stored before launching and reused as the request code, so the caller's
     * onActivityResult sees the same number.
     */
    public static final void startForResult(Activity activity, int pendingMode)
    {
        TagListActivity.pendingMode = pendingMode;
        Intent intent = new Intent(activity, TagListActivity.class);
        activity.startActivityForResult(intent, pendingMode);
        ActivityAnim.enterFromLeft(activity);
    }

    private void loadTags()
    {
        // The task gets this activity as both owner and context, runs without a progress dialog,
        // and reports to TagsLoadCallback.
        TagsLoadTask loadTask = new TagsLoadTask(this, this);
        loadTask.setShowDialog(false);
        TaskExecutor.getInstance().execute(loadTask);
        loadTask.addResultListener(new TagsLoadCallback(this));
    }
}
