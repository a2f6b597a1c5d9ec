/*
 * Plays a gift animation on a BirthdaySurface: the particle animation is attached to the gift
 * animation and both are added to the surface for drawing. A shake detector and touch listeners
 * drive the start; startSurprise switches both animators to their next states only when both
 * report ready. setRects later stores padded hit areas and swaps the surface's touch listener for
 * GiftTouchListener. The shake detector is registered on resume until the animation has started
 * and unregistered on every pause; finishing returns RESULT_OK to the caller, which used request
 * code 9.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;

import com.selvavik.hotel.animation.BirthdaySurface;
import com.selvavik.hotel.animation.GiftAnimation;
import com.selvavik.hotel.animation.ParticleAnimation;
import com.selvavik.hotel.utility.ShakeDetector;
import com.selvavik.hotel.widget.TitleBar;

public class SurpriseActivity extends HuoliActivity {
  /**
   * Padded copies of the rectangles given to setRects; the caller's RectF objects are never
   * changed.
   */
  RectF startRect;
  RectF endRect;
  MotionEvent lastTouchEvent;
  ShakeDetector shakeDetector;
  GiftAnimation giftAnimator;
  ParticleAnimation particleAnimator;
  BirthdaySurface birthdaySurface;
  /**
   * Set only by startSurprise; once true, onResume stops re-registering the shake detector.
   */
  boolean animationStarted = false;
  
  Handler handler = new SurpriseHandler(this);
  
  SurpriseCallback surpriseListener = new SurpriseCallback(this);
  
  @Override
  protected String getTag() {
    return "birthdaysurprise";
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.suprise_activity);
    
    TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
    titleBar.showRightTextView().setTitleText("跳过").setClickListener(new SkipClickListener(this));
    titleBar.setCenterText("神秘礼物");
    birthdaySurface = (BirthdaySurface) findViewById(R.id.mBirthdaySurface);
    particleAnimator = new ParticleAnimation(this);
    giftAnimator = new GiftAnimation(this);
    giftAnimator.attach(particleAnimator);
    giftAnimator.setListener(new GiftAnimationListener(this));
    
    birthdaySurface.setFocusable(true);
    birthdaySurface.setFocusableInTouchMode(true);
    birthdaySurface.addAnimation(giftAnimator);
    birthdaySurface.addAnimation(particleAnimator);
    shakeDetector = new ShakeDetector(this,new ShakeListener(this));
    birthdaySurface.setOnTouchListener(new SurfaceTouchListener(this));
  }
  
  
  public final void startSurprise(){
    // If either animator is not ready the call does nothing and animationStarted stays false, so
    // the shake detector keeps being re-registered on later resumes.
    if(particleAnimator.isReady() && giftAnimator.isReady()){
      animationStarted = true;
      particleAnimator.setState((short)5);
      giftAnimator.setState((short)2);
    }
  }
  
  /**
   * Start grows 15 above and below and 20 to the left; end grows 15 above and below and 20 to the
   * right. For example start (left 100, top 50, right 200, bottom 80) becomes (80, 35, 200, 95).
   */
  public final void setRects(RectF start, RectF end){
    startRect = new RectF(start);
    startRect.top-=15;
    startRect.bottom+=15;
    startRect.left-=20;
    endRect = new RectF(end);
    endRect.top-=15;
    endRect.bottom+=15;
    endRect.right+=20;
    // Replaces the SurfaceTouchListener set in onCreate, so touches are handled by the gift
    // listener from now on.
    birthdaySurface.setOnTouchListener(new GiftTouchListener(this));
  }
  
  @Override
  protected void mFinish() {
    setResult(Activity.RESULT_OK);
    super.mFinish();
  }
  
  @Override
  protected void onResume() {
    super.onResume();
    if(!animationStarted && shakeDetector != null){
      shakeDetector.register();
    }
  }
  
  @Override
  protected void onPause() {
    super.onPause();
    // Unregistered on every pause, whether or not the animation started, so the detector does not
    // keep listening while the screen is in the background.
    if(shakeDetector != null){
      shakeDetector.unregister();
    }
  }
  
  @Override
  protected void onDestroy() {
    super.onDestroy();
  }
  
  public static final void start(Activity context){
    Intent intent = new Intent(context,SurpriseActivity.class);
    context.startActivityForResult(intent, 9);
  }
  
}
