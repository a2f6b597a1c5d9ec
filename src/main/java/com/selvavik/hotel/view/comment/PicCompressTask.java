/*
 * Draws the picture shown in CommentPicEditActivity's picView into a fixed 720 by 720 bitmap,
 * using the view's current image matrix. It compresses the bitmap as JPEG at quality 95 and saves
 * it under tmpcommentimg in FileStorage. postResult then opens CommentPicTagEditActivity with that
 * file's path.
 */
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

final class PicCompressTask extends AsyncDialogTask {
	final CommentPicEditActivity activity;

	public PicCompressTask(CommentPicEditActivity activity, Context context) {
		super(context, "正在处理...");
		this.activity = activity;
	}

	@Override
	protected final Object requestData() {
		Bitmap source = this.activity.picView.getBitmap2();
		int viewWidth = this.activity.picView.getWidth();
		int viewHeight = this.activity.picView.getHeight();
		Matrix imageMatrix = this.activity.picView.getImageMatrix();
		Matrix outputMatrix = new Matrix();
		outputMatrix.postConcat(imageMatrix);
		Bitmap output = Bitmap.createBitmap(720, 720, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		// Scaling after the view's matrix maps the view's box onto the square. A 360 by 480 view
		// gives factors 2 and 1.5, so whatever fills the view fills the output, and parts outside
		// the view are cut off.
		outputMatrix.postScale(720.0F / viewWidth, 720.0F / viewHeight);
		canvas.drawBitmap(source, outputMatrix, null);

		ByteArrayOutputStream jpegBytes = new ByteArrayOutputStream();
		output.compress(Bitmap.CompressFormat.JPEG, 95, jpegBytes);
		ByteArrayInputStream jpegInput = new ByteArrayInputStream(jpegBytes.toByteArray());
		FileStorage.getInstance(InnmallApp.getInstance()).save("tmpcommentimg", jpegInput);

		// No result is passed on; the next screen reads the saved file by its path.
		return null;
	}

	@Override
	protected final void postResult(Object result) {
		CommentPicTagEditActivity.start(this.activity, FileStorage.getInstance(InnmallApp.getInstance()).getPath("tmpcommentimg"));
	}
}
