/*
 * Holds the four views of one comment row, so CommentAdapter finds them once per inflated row and
 * reuses them afterwards.
 */
package com.selvavik.hotel.view.comment;

import android.widget.TextView;

import com.selvavik.hotel.widget.RemoteImageView;

public final class CommentViewHolder {
	public RemoteImageView image;
	public CustomTagShowingImageView pictureView;
	public TextView time;
	public TextView username;

	final CommentAdapter adapter;

	public CommentViewHolder(CommentAdapter adapter) {
		this.adapter = adapter;
	}
}
