/*
 * Shows a splash image for 2.5 seconds, then moves on to HotelActivity. The image is read from the
 * app cache file keyed by the "splashUrl" entry of the "data" bundle. onCreate sets up a touch
 * listener and a delayed message to SkipHandler. navigateMain forwards the same bundle to the main
 * screen and closes this one. If the image fails to load, the cover stays empty and the timer
 * still runs.
 */
package com.selvavik.hotel.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.Logger;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class CoverPageActivity extends HuoliActivity {

    Bundle extras;
    ImageView coverImage;
    /**
     * Set to true by navigateMain; volatile makes that write visible to any other thread reading
     * the flag.
     */
    volatile boolean navigated = false;
    Handler skipHandler = new SkipHandler(this);

    /**
     * Takes the activity as an argument because the method is static. Extras are copied only when
     * present, and the activity finishes after starting HotelActivity, so the splash does not stay
     * on the back stack.
     */
    static void navigateMain(CoverPageActivity activity) {
        activity.navigated = true;
        Intent intent = new Intent(activity, HotelActivity.class);
        if (activity.extras != null) {
            intent.putExtras(activity.extras);
        }
        activity.startActivity(intent);
        ActivityAnim.overrideTransition(activity, R.anim.activity_alphashow, R.anim.activity_alpha_left_dismiss);
        activity.finish();
    }

    @Override
    protected String getTag() {
        return "a.CoverPageActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extras = (Bundle) getIntent().getParcelableExtra("data");
        setContentView(R.layout.coverpage_activity);
        coverImage = (ImageView) findViewById(R.id.coverpage);

        coverImage.setOnTouchListener(new CoverTouchListener(this));

        // A null "data" bundle surfaces as NullPointerException, a missing cache file as
        // FileNotFoundException and an oversized bitmap as OutOfMemoryError. Each one leaves the
        // image unset without stopping the screen.
        try {
        	String splashUrl = extras.getString("splashUrl");
        	FileInputStream fis = new FileInputStream(HotelApp.getInstance().cache.getFile(splashUrl));
			Bitmap bitmap = BitmapFactory.decodeStream(fis);
			coverImage.setImageBitmap(bitmap);
        } catch (NullPointerException npe) {
			Logger.error("CoverPageActivity", npe.toString());
		} catch (FileNotFoundException fne) {
			Logger.error("CoverPageActivity", fne.toString());
		} catch (OutOfMemoryError e) {
			// 图片过大时不显示封面
		}

        // Message 0 is posted 2500 ms after creation; onDestroy removes it so it cannot fire after
        // the activity is gone.
        skipHandler.sendEmptyMessageDelayed(0, 2500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (skipHandler != null) {
            skipHandler.removeMessages(0);
        }
    }

    @Override
    protected void mFinish() {
        super.mFinish();
    }
}
