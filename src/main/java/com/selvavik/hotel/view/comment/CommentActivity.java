/*
 * Shows a hotel's comment score and a paged list of comments that combines summary entries and
 * crawled entries. onCreate reads the hotel id, wires a list footer, scroll and pull-to-refresh
 * callbacks and a CommentHandler, then starts the first load. loadComments runs a CommentListTask
 * for the current pageIndex through TaskExecutor, and a CommentLoadCallback receives the result.
 * showComments fills the header and sets a MergeAdapter holding a CommentAdapter and a
 * CrawlerAdapter on the list. loadMode and pageIndex are package-visible state shared with those
 * helpers, and an EventBus event restarts loading from page 0.
 */
package com.selvavik.hotel.view.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvavik.hotel.data2.EmptyHolderC;
import com.selvavik.hotel.model.CommentInfo;
import com.selvavik.hotel.model.CommentSummar;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.view.InnBaseActivity;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.widget.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class CommentActivity extends InnBaseActivity {

	View footerView;
	CommentAdapter summaryAdapter;
	CrawlerAdapter crawlerAdapter;
	
	/**
	 * resetAndShowComments replaces this field, while CommentHandler keeps the instance that was
	 * passed to it in onCreate.
	 */
	MergeAdapter listAdapter;
	
	Handler handler;
	public String hotelId;
	
	@InjectView(R.id.inn_comment_number_txt)
	TextView commentNumberText;
	
	@InjectView(R.id.inn_score_txt)
	TextView scoreText;
	@InjectView(R.id.inn_comment_score_rb)
	RatingBar scoreBar;
	@InjectView(R.id.comment_list_view)
	PullToRefreshListView commentListView;
	
	TextView footerMoreText;
	
	ProgressBar footerProgress;
	CommentInfo commentInfo;
	
	/**
	 * Each row holds the title, progress and score view ids of one rating category, in the order
	 * service, place, health, facility.
	 */
	int[][] sectionViewIds = new int[][] {
		new int[] { R.id.txt_service_title, R.id.txt_service_progress, R.id.txt_service_score },
		new int[] { R.id.txt_place_title, R.id.txt_place_progress, R.id.txt_place_score },
		new int[] { R.id.txt_health_tile, R.id.txt_health_progress, R.id.txt_health_score },
		new int[] { R.id.txt_facility_title, R.id.txt_facility_progress, R.id.txt_facility_score }
	};
	
	private static final int LOADMODE_FIRSTLOAD = 1, LOADMODE_REFRESH = 2;
	
	/**
	 * loadMode is -1 until the first loadWithMode. pageIndex goes back to 0 on a refresh event.
	 */
	int loadMode = -1, pageIndex = 0;
	
	/**
	 * 将加载结果发送给handler：what为条目总数，失败时为-1，arg1为加载方式
	 */
	static void sendCommentResult(Handler handler, int loadMode, CommentInfo info) {
		Message message = new Message();
		try {
			if (info != null) {
				int count = 0;
				if (info.getCrawlers() != null) {
					count = info.getCrawlers().size();
				}
				if (info.getSummars() != null) {
					count += info.getSummars().size();
				}
				// For example, 3 crawled entries plus 2 summaries give what = 5. If reading the
				// info throws, what is -1 and obj carries the exception. arg1 carries the load
				// mode in every case.
				message.what = count;
				message.obj = info;
			} else {
				message.what = -1;
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.what = -1;
			message.obj = e;
		}
		message.arg1 = loadMode;
		handler.sendMessage(message);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		// The id arrives under the same extra key that launch writes.
		hotelId = intent.getStringExtra("hotelHid");
		
		setContentView(R.layout.comment_activity);
		
		setTitle("评论列表");
		setLeftClickListener(null);
		
		listAdapter = new MergeAdapter();
		
		footerView = getLayoutInflater().inflate(R.layout.layout_pulllistview_footer, null);
		footerMoreText = (TextView) footerView.findViewById(R.id.listview_foot_more);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);
		
		// On older Android versions a ListView footer must be added before setAdapter, and
		// showComments sets the adapter later.
		commentListView.addFooterView(footerView);
		commentListView.setOnScrollListener(new CommentScrollListener(this));
		commentListView.refreshListener = new CommentRefreshCallback(this);
		
		handler = new CommentHandler(this, listAdapter, 20, commentListView, footerMoreText, footerProgress);
		
		// The first load starts before the EventBus registration, so a refresh event cannot arrive
		// until it has been issued.
		loadWithMode(LOADMODE_FIRSTLOAD);
		
		EventBus.getDefault().register(this);
	}
	
	@Override
	protected final String getPageName() {
		return null;
	}
	
	/**
	 * 收到事件后从第一页重新加载评论
	 * @param event
	 */
	public void onEventMainThread(EmptyHolderC event) {
		titleBar.setTargetVisibility(View.GONE);
		// Going back to page 0 before the load makes the task request the first page again.
		pageIndex = 0;
		loadWithMode(LOADMODE_REFRESH);
	}

	/**
	 * 
	 * @param loadMode
	 * @see {@link #LOADMODE_FIRSTLOAD}、{@link #LOADMODE_REFRESH}
	 */
	void loadWithMode(int loadMode) {
		this.loadMode = loadMode;
		loadComments();
	}
	
	/**
	 * 重建列表适配器并显示评论
	 */
	void resetAndShowComments(CommentInfo info) {
		listAdapter = new MergeAdapter();
		showComments(info);
	}
	
	void showComments(CommentInfo info) {
		List<CommentSummar> summaries;
		List crawlers;
		String tags = info.getUsedtags();
		
		if (!TextUtils.isEmpty(tags)) {
			// Category scores are applied on the UI thread, and only when the tag text is
			// non-empty.
			runOnUiThread(new CommentScoreUpdater(this, tags));
		}
		
		String totalScore = info.getSorce();
		summaries = info.getSummars();
		crawlers = info.getCrawlers();
		
		if (!TextUtils.isEmpty(totalScore)) {
			// A score such as "4.5" is shown as "4.5分", with the number and the unit in different
			// text styles.
			SpannableString s = new SpannableString(totalScore + "分");
            s.setSpan(new TextAppearanceSpan(InnmallApp.getInstance(), R.style.inn_comment_text), 0, totalScore.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new TextAppearanceSpan(InnmallApp.getInstance(), R.style.inn_comment_title), totalScore.length(), (totalScore + "分").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            scoreText.setText(s);
            
            // totalScore must parse as a float. The rating is clamped to 0..max, so 7 with a
            // maximum of 5 shows 5, and -1 shows 0.
            float score = Float.valueOf(totalScore);
            if(score > 0)
            {
            	if(score > scoreBar.getMax())
                {
                	scoreBar.setRating(scoreBar.getMax());
                }else
                {
                	scoreBar.setRating(score);
                }
            }else
            {
            	scoreBar.setRating(0);
            }
            
            if(null != crawlers && crawlers.size() > 0)
            {
            	// The count shown uses only the crawled entries, not the summaries.
            	commentNumberText.setText(crawlers.size() + "人评价");
            }
            else
            {
            	commentNumberText.setText("无评价");
            }
		}else
		{
			scoreBar.setRating(0);
		  	commentNumberText.setText("无评价");
		}
		
		// Adapters are added only for non-empty lists, and summaries are added first so they
		// appear above crawled comments.
		if(null != summaries && summaries.size() > 0)
		{
			summaryAdapter = new CommentAdapter(this, summaries);
			listAdapter.addAdapter(summaryAdapter);
		}
		
		if(null != crawlers && crawlers.size() > 0)
		{
			crawlerAdapter = new CrawlerAdapter(this, crawlers);
			listAdapter.addAdapter(crawlerAdapter);
		}
		
		commentListView.setAdapter(listAdapter);
		
	}
	
	/**
	 * 加载评论数据
	 * @see {@link #loadWithMode(int)} 
	 */
	private void loadComments() {
		
		// Passes the current pageIndex; callers set loadMode and pageIndex before calling this.
		CommentListTask task = new CommentListTask(this, this, hotelId, pageIndex);
		task.setShowDialog(false);
		TaskExecutor.getInstance().execute(task);
		task.addResultListener(new CommentLoadCallback(this));
	}
	
	@Override
	protected final void closeActivity() {
		super.closeActivity();
		ActivityAnim.enterFromRight(this);
	}
	
	public static final void launch(Context context, String hotelId) {
		Intent intent = new Intent(context, CommentActivity.class);
		intent.putExtra("hotelHid", hotelId);
		context.startActivity(intent);
		ActivityAnim.enterFromLeftIfActivity(context);
	}

	@Override
	protected final void startLoading() {
		// Reloads using whatever pageIndex and loadMode are currently set.
		loadComments();
	}

}
