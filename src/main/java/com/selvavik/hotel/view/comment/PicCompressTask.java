package com.selvavik.hotel.view.comment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.webhacker.storage.FileStorage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * Renders the edited picture to a 720x720 JPEG and opens tag editing on that file.
 */
final class PicCompressTask extends AsyncDialogTask {
	final CommentPicEditActivity activity;

	public PicCompressTask(CommentPicEditActivity paramCommentPicEditActivity, Context paramContext) {
		super(paramContext, "正在处理...");
		this.activity = paramCommentPicEditActivity;
	}

	@Override
	protected final Object requestData() {
		Bitmap localBitmap1 = this.activity.picView.getBitmap2();
		int i = this.activity.picView.getWidth();
		int j = this.activity.picView.getHeight();
		Matrix localMatrix1 = this.activity.picView.getImageMatrix();
		Matrix localMatrix2 = new Matrix();
		localMatrix2.postConcat(localMatrix1);
		Bitmap localBitmap2 = Bitmap.createBitmap(720, 720, Bitmap.Config.ARGB_8888);
		Canvas localCanvas = new Canvas(localBitmap2);
		// Scales the view's on-screen content to the fixed output. A 360x480 view scales by 2.0
		// across and 1.5 down, so non-square views are stretched. A zero width or height gives an
		// infinite scale.
		localMatrix2.postScale(720.0F / i, 720.0F / j);
		localCanvas.drawBitmap(localBitmap1, localMatrix2, null);

		ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
		localBitmap2.compress(Bitmap.CompressFormat.JPEG, 95, localByteArrayOutputStream);
		ByteArrayInputStream localByteArrayInputStream = new ByteArrayInputStream(localByteArrayOutputStream.toByteArray());
		// The key "tmpcommentimg" must match the one postResult reads back.
		FileStorage.getInstance(InnmallApp.getInstance()).save("tmpcommentimg", localByteArrayInputStream);

		return null;
	}

	@Override
	protected final void postResult(Object paramObject) {
		// Runs after requestData has saved the file; the result object is ignored.
		CommentPicTagEditActivity.start(this.activity, FileStorage.getInstance(InnmallApp.getInstance()).getPath("tmpcommentimg"));
	}
}
