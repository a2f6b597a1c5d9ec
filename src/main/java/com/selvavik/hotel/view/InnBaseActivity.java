/*
 * Wraps a subclass layout inside a shared frame with a title bar, a dimmable content area and a
 * NetBaseContainer that shows loading and error states. Both setContentView variants inflate the
 * frame without injection and place the content inside the content_view container. initViews then
 * finds the frame views and injects once over the whole tree. The show methods switch between
 * loading, content and error by toggling contentView and the net container, so setContentView must
 * have run before any of them is called.
 */
package com.selvavik.hotel.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.inject.ViewInjector;
import com.selvavik.hotel.widget.FloatCallback;
import com.selvavik.hotel.widget.InnDimableLayout;
import com.selvavik.hotel.widget.NetBaseContainer;
import com.selvavik.hotel.widget.TitleBar;

public abstract class InnBaseActivity extends InnActivity implements FloatCallback {
	public NetBaseContainer netContainer;// 错误界面
	InnDimableLayout baseContent;// 内容容器
	protected ViewGroup contentContainer;// 内容界面

	protected TitleBar titleBar;// titleBar

	View contentView;// 内容视图

	@Override
	public void setContentView(int contentLayoutId) {

		super.setContentViewWithInjection(R.layout.huoli_base_activity, false);

		contentContainer = (ViewGroup) findViewById(R.id.content_view);
		// With attachToRoot true, inflate returns the root, so contentView is contentContainer
		// itself and visibility changes hide the whole content area.
		contentView = LayoutInflater.from(this).inflate(contentLayoutId, contentContainer, true);// 解析并生成对象，同时检验xml文件格式是否错误。

		initViews(true);
	}

	@Override
	public void setContentView(View contentView) {

		super.setContentViewWithInjection(R.layout.huoli_base_activity, false);

		contentContainer = (ViewGroup) findViewById(R.id.content_view);
		contentContainer.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		this.contentView = contentView;

		initViews(true);
	}

	private void initViews(boolean showTitleBar) {
		baseContent = (InnDimableLayout) findViewById(R.id.baseActivityContent);
		titleBar = (TitleBar) findViewById(R.id.titlebar);
		netContainer = (NetBaseContainer) findViewById(R.id.mNetBaseContainer);
		netContainer.hideError();
		// Injection runs only once both the frame and the content exist, which is why
		// setContentViewWithInjection was called with false.
		ViewInjector.inject(this, this, 0);
	}

	/**
	 * 显示netContainer的loading状态，并执行ActivityLoadTask<br/>
	 * 和ActivityLoadTask联合使用
	 */
	protected void startLoading() {
		TaskExecutor.getInstance();
		// The task is queued before the loading state is shown; showContent or the error methods
		// switch the screen away from loading.
		TaskExecutor.execute(new ActivityLoadTask(this, this));
		showLoadedState();
	}

	/**
	 * 拖拽偏移回调，超过阈值时关闭页面
	 */
	@Override
	public final void onOffset(float offset) {
		// Only an offset strictly above 0.92 closes the page: 0.95 closes it, 0.92 does not.
		if (offset > 0.92) {
			closeActivity();
		}
	}

	/**
	 * 初始化显示状态为加载
	 */
	public final void showLoadedState() {
		contentView.setVisibility(View.GONE);
		netContainer.showLoading();
	}

	/**
	 * 初始化显示初始化状体为显示内容界面
	 */
	public final void showContent() {
		setContentVisible(false);
	}

	protected final void setContentVisible(boolean showWithAnimation) {
		// The fade runs only when the content is becoming visible, so repeated calls do not
		// restart it.
		if (showWithAnimation && contentView.getVisibility() != View.VISIBLE) {
			Animation showAnim = AnimationUtils.loadAnimation(this, R.anim.alpha_show);
			contentView.startAnimation(showAnim);
		}
		contentView.setVisibility(View.VISIBLE);
		netContainer.hideErrorView(showWithAnimation);
	}

	View.OnClickListener retryListener;

	/**
	 * 初始化显示加载失败
	 */
	public final void showError(String erroMessage) {
		showErrorView(erroMessage, null);
	}

	public void showErrorView(String erroMessage, View.OnClickListener lis) {
		contentView.setVisibility(View.GONE);
		if (lis != null) {
			netContainer.showError(erroMessage, lis);
		} else {
			// When the caller passes no listener, one BaseActivityClickListener is created lazily
			// and reused for every later error.
			if (retryListener == null) {
				retryListener = new BaseActivityClickListener(this);
			}
			netContainer.showError(erroMessage, retryListener);
		}
	}


	protected final void setTitle(String title) {
		titleBar.setCenterText((CharSequence) title);
	}

	protected final void setLeftClickListener(View.OnClickListener lis) {
		if (lis == null) {
			titleBar.setLeftClick(new BaseActivityRetryClickListener(this));// 如果lis为null,则关闭
		} else {
			titleBar.setLeftClick(lis);
		}
	}

	protected final void setCloseButton() {
		titleBar.showLeftView().setTitleText("关闭").setRoundBackground().setClickListener(new BaseActivityRetryClickListener(this));
	}

	public final void setContentPadding(int left, int right) {
		baseContent.setDimEnabled(true);
		baseContent.setDimInsets(0, left, 0, right);
	}

	public final void resetContentPadding() {
		baseContent.setDimEnabled(false);
	}

	protected final void setContentBackground(int background) {
		baseContent.setBackgroundColor(background);
	}

	protected final void setRightButton(String title, View.OnClickListener lis) {
		titleBar.showRightTextView().setTitleText(title).setClickListener(lis);
	}

	// 标题旁的箭头: 1 朝上 (菜单打开), 2 朝下
	protected final void setArrowOrientation(int orientation) {
		// Any value other than 1 selects the down arrow. setFullBounds gives the drawable its
		// bounds, which setCompoundDrawables needs in order to draw it.
		android.graphics.drawable.Drawable arrow = getResources().getDrawable(orientation == 1 ? R.drawable.arrow_weak_up : R.drawable.arrow_weak_down);
		com.selvavik.hotel.utility.ViewUtility.setFullBounds(arrow);
		titleBar.getTitleView().setCompoundDrawables(null, null, arrow, null);
	}

}
