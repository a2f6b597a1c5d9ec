/*
 * Binds CommentCrawler entries to rows that show their content text and their average score on a
 * RatingBar. Each inflated row keeps a CrawlerViewHolder as its tag, so reused rows skip the view
 * lookups. appendCrawlers adds to the list given to the constructor and notifies the view, so new
 * entries appear at the end.
 */
package com.selvavik.hotel.view.comment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selvavik.hotel.model.CommentCrawler;
import com.selvavik.hotel.view.R;

import java.util.List;

final class CrawlerAdapter extends BaseAdapter {
	private List<CommentCrawler> crawlers;

	CommentActivity activity;

	public CrawlerAdapter(CommentActivity activity, List<CommentCrawler> crawlers) {
		this.activity = activity;
		this.crawlers = crawlers;
	}

	@Override
	public final int getCount() {
		// A null list and an empty list both give zero rows.
		if ((this.crawlers != null) && (this.crawlers.size() > 0))
			return this.crawlers.size();
		return 0;
	}

	@Override
	public final Object getItem(int position) {
		// Positions past the end give null, and the row is then left unchanged.
		if ((this.crawlers != null) && (position < this.crawlers.size()))
			return this.crawlers.get(position);
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		float score;
		CrawlerViewHolder cache;
		if (convertView == null) {// 初始化cache
			convertView = LayoutInflater.from(this.activity).inflate(R.layout.comment_crawler_list_item, null);
			cache = new CrawlerViewHolder(this);
			cache.content = ((TextView) convertView.findViewById(R.id.txt_content));
			cache.rating = ((RatingBar) convertView.findViewById(R.id.inn_score_rb));
			convertView.setTag(cache);
		} else {
			cache = (CrawlerViewHolder) convertView.getTag();
		}

		Object item = getItem(position);
		if (item != null) {
			CommentCrawler crawler = (CommentCrawler) item;
			cache.content.setText(crawler.getContent());
			// The score string is parsed and clamped. Zero or below shows 0. Above getMax() shows
			// getMax(), so 7.5 with a max of 5 shows 5.
			score = Float.valueOf(crawler.getAver_score());
			if (score > 0) {
				if (score > cache.rating.getMax()) {
					cache.rating.setRating(cache.rating.getMax());
				} else {
					cache.rating.setRating(score);
				}
			} else {
				cache.rating.setRating(0);
			}
		}
		return convertView;
	}

	/**
	 * 将异步获取的评论追加到list尾部
	 * 
	 * @param crawlers
	 */
	public final void appendCrawlers(List<CommentCrawler> crawlers) {
		// With a null list nothing is added, but notifyDataSetChanged still runs.
		if (this.crawlers != null)
			this.crawlers.addAll(crawlers);
		notifyDataSetChanged();
	}

}
