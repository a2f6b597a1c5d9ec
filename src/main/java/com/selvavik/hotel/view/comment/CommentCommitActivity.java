/*
 * Lets the user write a comment with a photo from a file path and tags passed in by the launching
 * intent, then submits it. uploadImage runs an ImageUploadTask and hands its result to
 * ImageUploadCallback. commitComment builds a Comment from the edited text, a picture string, the
 * tags, the like or spit choice, and the static order held by CommentPicEditActivity, then sends
 * it with a CommentSubmitTask. Both tasks run through TaskExecutor and report back through result
 * listeners.
 */
package com.selvavik.hotel.view.comment;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.selvavik.hotel.model.Comment;
import com.selvavik.hotel.model.CommentTag;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.view.InnBaseActivity;
import com.selvavik.hotel.view.R;

import java.util.ArrayList;

public class CommentCommitActivity extends InnBaseActivity {

	String imagePath;
	ArrayList<CommentTag> commentTags;
	
	@InjectView(R.id.commentContent_tv)
	EditText contentEdit;
	
	@InjectView(R.id.iamge_photo)
	ImageView photoView;
	
	@InjectView(R.id.btn_hotel_like)
	CheckBox likeBox;
	
	@InjectView(R.id.btn_hotel_spit)
	CheckBox spitBox;
	
	/**
	 * 上传图片，完成后由监听器继续提交评论
	 */
	void uploadImage() {
		ImageUploadTask task = new ImageUploadTask(this, imagePath);
		task.addResultListener(new ImageUploadCallback(this));
		TaskExecutor.getInstance().execute(task);
	}
	
	/**
	 * 组装评论并提交
	 * @param pic 图片
	 */
	void commitComment(String pic) {
		String content = contentEdit.getText().toString();
		Comment comment = new Comment();
		comment.content = content;
		comment.pic = pic;
		comment.created_time = DateTimeUtil.nowDateTime();
		comment.tags = commentTags;
		comment.share_id = "";
		// Like gives "0" and spit gives "1". If both boxes are checked, like wins; if neither is
		// checked, vated stays unset.
		if (likeBox.isChecked()) {
			comment.vated = "0";
		} else if (spitBox.isChecked()) {
			comment.vated = "1";
		}
		// hid, order_id and chamber come from the static order and stay unset when it is
		// null.
		if (CommentPicEditActivity.order != null) {
			comment.hid = CommentPicEditActivity.order.getHid();
			comment.order_id = CommentPicEditActivity.order.getOrderId();
			comment.chamber = CommentPicEditActivity.order.getRoomTypeName();
		}
		CommentSubmitTask task = new CommentSubmitTask(this, comment);
		task.addResultListener(new CommentSubmitCallback(this));
		TaskExecutor.getInstance().execute(task);
	}
	
	@Override
	protected final String getPageName() {
		return null;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		imagePath = intent.getStringExtra("imgpath");
		// The cast is unchecked, and the value is null when the intent has no such extra.
		commentTags = (ArrayList<CommentTag>) intent.getSerializableExtra("comment_tags");
		
		setContentView(R.layout.comment_commit_activity);
		
		setTitle("评论");
		setLeftClickListener(null);
		setRightButton("完成", new CommitClickListener(this));
		
		likeBox.setOnCheckedChangeListener(new UncheckSpitListener(this));
		spitBox.setOnCheckedChangeListener(new UncheckLikeListener(this));
		
		// BitmapFactory.decodeFile returns null for a missing or undecodable file, which leaves
		// the image view empty.
		photoView.setImageBitmap(BitmapFactory.decodeFile(imagePath));
	}
	
	public static final void launch(Context context, String imgpath, ArrayList<CommentTag> commentTags) {
		Intent it = new Intent(context, CommentCommitActivity.class);
		it.putExtra("imgpath", imgpath);
		// ArrayList is Serializable, so this uses the Serializable overload of putExtra, which
		// onCreate reads back with getSerializableExtra.
		it.putExtra("comment_tags", commentTags);
		context.startActivity(it);
	}

}
