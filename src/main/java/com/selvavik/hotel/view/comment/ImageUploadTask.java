/*
 * Uploads a local image file to UpYun and reports its public address.
 */
package com.selvavik.hotel.view.comment;

import android.content.Context;

import com.selvavik.hotel.data.AppConstants;
import com.selvavik.hotel.model.BaseModel;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.UpYun;

import java.io.File;

public final class ImageUploadTask extends AsyncDialogTask{
	String imagePath;
	public ImageUploadTask(Context c, String imgPath){
		super(c);
		this.imagePath = imgPath;
	}

	@Override
	protected final Object requestData() {
		return uploadImage();
	}

	private BaseModel uploadImage(){
		try{
			UpYun upyun = new UpYun("YOUR_BUCKET", "YOUR_OPERATOR", "YOUR_PASSWORD");
			upyun.setApiDomain(AppConstants.upyunDomain);

			// The remote name joins the user id with the current compact time, under a path
			// starting with /a and ending in .jpg.
			String imageName = AppConstants.uid + DateTimeUtil.nowCompact() + ".jpg";
			imageName = "/a" + imageName;
	        File imageFile = new File(imagePath);

	        // The file's MD5 is set before the write so the upload carries it.
	        upyun.setContentMD5(UpYun.md5(imageFile));
	        boolean resp = upyun.writeFile(imageName, imageFile, true);

	        // Success returns a BaseModel with stat 1 and the address in msg; a false write or any
	        // exception returns null.
	        if(resp){
	        	BaseModel model = new BaseModel();
	        	model.setMsg("http://images.example" + imageName);
	        	model.setStat(1);
		        return model;
	        }
		}catch(Exception e){
		}
		return null;
	}
}
