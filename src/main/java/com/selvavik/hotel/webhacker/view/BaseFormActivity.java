/*
 * Builds login, registration and binding forms at runtime from a JSON config chosen by the
 * intent's "type" extra, and returns the entered values to subclasses. onCreate reads the intent
 * and config. A subclass's setContentView call then runs bindViews and initInputView, which turn
 * the input_fields node for inputUi into rows inside inputContainer, each row tagged with its
 * config node. collectValues and the EventBus handler later find rows through those tags and
 * through the inputFields map, which initInputView rebuilds on every call. resolveValue supplies
 * initial values from the query map and then the WebSession secure store, and finish wakes threads
 * waiting on the shared session object.
 */
package com.selvavik.hotel.webhacker.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selvavik.hotel.data2.JsonParamsHolder;
import com.selvavik.hotel.order.OrderBuck;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.utility.ViewUtility;
import com.selvavik.hotel.view.InnActivity;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.webhacker.HackParams;
import com.selvavik.hotel.webhacker.HttpTaskConfigManager;
import com.selvavik.hotel.webhacker.WebSession;
import com.selvavik.hotel.webhacker.WebUtils;
import com.selvavik.hotel.widget.InnTextView;
import com.selvavik.hotel.widget.RoundedBackgroundDrawable;
import com.selvavik.hotel.widget.SelectedLineDrawable;
import com.selvavik.hotel.widget.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 用户登录、注册与绑定InnActivity
 * 
 */
public abstract class BaseFormActivity extends InnActivity {
	/**
	 * 会话对象，页面结束时唤醒等待线程
	 */
	HackParams webSession;
	/**
	 * 返回的结果的类型
	 */
	int actionType;
	/**
	 * 外部参数
	 */
	HashMap<String, Object> query;
	/**
	 * 输入框的结构类型
	 */
	String inputUi;
	/**
	 * 表单输入项
	 */
	Map<String, JSONObject> inputFields;
	/**
	 * 配置文件的相关结点内容
	 */
	JSONObject settings;
	/**
	 * 验证码输入项视图
	 */
	PasscodeView passcodeView;
	/**
	 * Parent of all generated rows. initInputView clears it first, and collectValues and
	 * onEventMainThread search it by row tag, so bindViews must set it before any build.
	 */
	ViewGroup inputContainer;
	boolean contentInflated;
	int pendingCount = 0;
	/**
	 * 预定主体
	 */
	OrderBuck orderBuck;
	/**
	 * 按钮边框颜色，用于电话预订按钮
	 */
	int headerColor;
	/**
	 * 已记住信息项目，不做自动填充
	 */
	private String[] skipFields;
	/**
	 * 敏感数据项目
	 */
	private String[] sensitiveNames = { "name", "passw", "mobile", "phone",
			"idcard" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When restored, the page closes and nothing below runs, so no config is loaded and
		// EventBus registration is skipped.
		if (savedInstanceState != null) {
			// 从保存的状态恢复时直接关闭页面
			try {
				finish();
			} catch (Exception ex) {
			}
			return;
		}

		// The waiting caller's session object comes from the app's service registry under this
		// class's key; finish() later notifies on it.
		this.webSession = (HackParams) InnmallApp.getInstance().takeService(
				BaseFormActivity.class);

		this.actionType = this.getIntent().getIntExtra("type", -1);
		// formType mirrors actionType for subclasses that use the older names. initFormKey runs
		// next so a subclass can set formKey, which becomes inputUi when no "inputui" extra is
		// given.
		this.formType = this.actionType;
		initFormKey();
		this.inputUi = this.getIntent().hasExtra("inputui") ? this.getIntent().getStringExtra("inputui") : formKey;
		this.query = (HashMap<String, Object>) this.getIntent()
				.getSerializableExtra("query");
		// The config node for this action type; every later build step reads settings.input_fields
		// from it.
		this.settings = HttpTaskConfigManager
				.getInstance(this).getConfig(actionType);
		this.orderBuck = (OrderBuck) this.getIntent().getSerializableExtra(
				"orderBuck");

		// Without a config the page closes before EventBus registration, so onEventMainThread is
		// never called for it.
		if (this.settings == null) {
			ToastUtil.makeToast(this, "读取配置文件出错~", ToastUtil.lengthLong)
					.show();
			finish();
			return;
		}

		EventBus.getDefault().register(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		// The form is built inside setContentView, so subclasses must call it after onCreate has
		// set settings and inputUi. The first group shown is the one keyed "input_fields" under
		// the form node.
		this.contentInflated = false;
		super.setContentView(layoutResID);
		// bindViews must set inputContainer before the build, which clears and fills it.
		bindViews();
		initInputView("input_fields");
	}

	protected void bindViews() {
		// Default wiring: a subclass's findInputView assigns inputView, and that view becomes the
		// container.
		findInputView();
		this.inputContainer = this.inputView;
	}

	// The older form screens (HotelRegisterActivity) name the same parts differently: the chain's
	// config type, the form's key in input_fields, the chain's config and the field container.
	protected int formType;
	protected String formKey;
	protected org.json.JSONObject formData;
	protected org.json.JSONObject formJson;
	protected ViewGroup inputView;

	/**
	 * Null by default, and getPageName passes it on as the page name.
	 */
	protected String getTag() {
		return null;
	}

	@Override
	protected String getPageName() {
		return getTag();
	}

	/**
	 * Hook run in onCreate before inputUi is chosen; setting formKey here supplies the default
	 * form key.
	 */
	protected void initFormKey() {
	}

	/**
	 * Hook called by the default bindViews; it should assign inputView.
	 */
	protected void findInputView() {
	}

	/** Fields filled in from the chain session, and those kept secure there. */
	protected final void addInputFields(String[] names) {
		addSensitiveNames(names);
	}

	/**
	 * Same effect as addInputFields: the names join sensitiveNames.
	 */
	protected final void addSecureFields(String[] names) {
		addSensitiveNames(names);
	}

	private void addSensitiveNames(String[] names) {
		// A LinkedHashSet keeps the built-in names first and drops repeats, so adding
		// {"mobile","email"} leaves one "mobile" and appends "email" at the end.
		java.util.LinkedHashSet<String> all = new java.util.LinkedHashSet<String>(java.util.Arrays.asList(sensitiveNames));
		all.addAll(java.util.Arrays.asList(names));
		sensitiveNames = all.toArray(new String[0]);
	}

	/** The chain's stored config, also kept as formData; null when the phone has none yet. */
	protected final org.json.JSONObject loadForm(String key) {
		// Replaces settings only when a stored config exists, so the next initInputView builds
		// from it.
		JSONObject config = HttpTaskConfigManager.getInstance(this).loadConfig(key);
		if (config == null) {
			return null;
		}
		this.settings = config;
		try {
			// formData is an org.json copy made by reparsing the fastjson text. If that parse
			// fails, null is returned even though settings has already been replaced.
			this.formData = new org.json.JSONObject(config.toJSONString());
		} catch (org.json.JSONException e) {
			return null;
		}
		return this.formData;
	}

	/** Shows the form of this key of input_fields. */
	protected final void showGroup(String key) {
		// Only records the key; the fields change on the next initInputView call, for example
		// through selectGroup.
		this.inputUi = key;
	}

	/** Builds the fields of this group of the shown form. */
	protected final void selectGroup(String group) {
		initInputView(group);
	}

	protected final Map<String, Object> collectInput() {
		return collectInputValues();
	}

	protected void mFinish() {
		finish();
	}

	/**
	 * 根据参数形成输入视图
	 */
	protected final void initInputView(String headTag) {
		// Any exception while building, including one from a missing config node, lands in the
		// catch at the end, which closes the page.
		try {
			JSONObject constructorConfig = this.settings.getJSONObject(
					"settings").getJSONObject("input_fields");
			// Config path: settings.settings.input_fields[inputUi].
			JSONObject innerObject = constructorConfig.getJSONObject(this.inputUi);

			/* 标题文字组 */
			View titleGroupView = this.findViewById(R.id.formheadgroup);
			if (titleGroupView != null) {
				JSONArray titleArray = innerObject.getJSONArray("formarray");
				// The two header tabs appear only when formarray has exactly two entries, each
				// written as "tag:text".
				if (titleArray != null && titleArray.size() == 2) {
					titleGroupView.setVisibility(View.VISIBLE);
					for (int i = 0; i < titleArray.size(); i++) {
						String titleString = titleArray.getString(i);
						String titleTag = null;
						String titleText = null;
						if (!TextUtils.isEmpty(titleString)
								&& titleString.contains(":")) {
							// For "login:登录" the tag is "login" and the text is "登录". "a:b:c"
							// splits into three parts, so that tab is left as it was. An entry
							// with no colon gets a null tag and null text.
							String[] arrays = titleString.split(":");
							if (arrays.length != 2) {
								continue;
							}
							titleText = arrays[1];
							titleTag = arrays[0];
						}

						final SelectedLineDrawable selectDrawable = new SelectedLineDrawable();
						InnTextView innTextView = null;
						if (i == 0) {
							innTextView = (InnTextView) this
									.findViewById(R.id.formheadtv1);
						} else {
							innTextView = (InnTextView) this
									.findViewById(R.id.formheadtv2);
						}

						innTextView.setBackgroundDrawable(selectDrawable);
						innTextView.setText(titleText);
						innTextView.setTag(titleTag);

						// The tab whose tag equals the group being built is shown checked.
						if (TextUtils.equals(headTag, titleTag)) {
							innTextView.setChecked(true);
						} else {
							innTextView.setChecked(false);
						}

						innTextView
								.setOnClickListener(new TagClickListener(this, (byte) 0));
					}
				}
			}

			// Each group is an array under "form", keyed by group tag, for example
			// form.input_fields.
			JSONObject fieldsArray = innerObject.getJSONObject("form");

			// Old rows are removed and inputFields is replaced, so only the current group's fields
			// are collected afterwards.
			this.inputContainer.removeAllViews();
			
			final JSONArray formArray = fieldsArray.getJSONArray(headTag);
			this.inputFields = new HashMap<String, JSONObject>(formArray.size());

			for (int i = 0; i < formArray.size(); i++) {
				JSONObject itemNode = formArray.getJSONObject(i);
				final String type = itemNode.getString("type");
				final String name = itemNode.getString("name");

				// Only "input" and "select" nodes enter inputFields. "submit" and "button" rows
				// are added to the container but not collected, and other types are skipped.
				if (TextUtils.equals("input", type)) {
					this.inputFields.put(name, itemNode);
					ViewGroup parentView = (ViewGroup) this.getLayoutInflater()
							.inflate(R.layout.hotellogin_input_item,
									this.inputContainer, false);
					final EditText editText = (EditText) parentView
							.findViewById(R.id.inputET);

					// A row gets at most one right-side extra: an include, otherwise the username
					// protect icon, otherwise the forgot-password link.
					if (itemNode.containsKey("include")) {
						JSONObject propertyObject = itemNode
								.getJSONObject("include");
						ViewGroup includeParent = (ViewGroup) parentView
								.findViewById(R.id.rightView);
						String propertyType = propertyObject.getString("type");

						// A verifycode include embeds a PasscodeView bound to this row's EditText.
						// Its type is set before loadPasscode because the request it sends uses
						// that type.
						if (TextUtils.equals(propertyType, "verifycode")) {
							this.passcodeView = new PasscodeView(this);
							this.passcodeView
									.setLayoutParams(new LayoutParams(
											(int) this
													.getResources()
													.getDimension(
															R.dimen.hotellogin_passcode_width),
											(int) this
													.getResources()
													.getDimension(
															R.dimen.hotellogin_passcode_height)));
							this.passcodeView.setListener(new TextFieldBinder(this,
									editText));
							includeParent.addView(this.passcodeView);
							includeParent.setVisibility(View.VISIBLE);

							this.passcodeView.type = this.actionType;
							this.passcodeView.loadPasscode(propertyObject
									.getString("action"), this.query);
						} else if (TextUtils
								.equals(propertyType, "button")) {
							TextView textView = new TextView(this);
							textView.setText(propertyObject.getString("label"));
							textView.setOnClickListener(new RequestClickListener(this, propertyObject, editText));
							textView
									.setTextSize(13f);
							textView
									.setTextColor(getResources()
											.getColor(
													R.color.text_normal_selector));
							int padding = (int) this
									.getResources()
									.getDimension(
											R.dimen.hotellogin_input_btn_padding);
							textView.setPadding(padding, padding, 0, padding);
							textView.setGravity(Gravity.CENTER);
							textView.setLayoutParams(new LayoutParams(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT));
							LinearLayout sepline=new LinearLayout(this);
							sepline.setBackgroundResource(R.drawable.sepline_vertical);
							sepline.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, ViewUtility.dpToPx(this, 30)));
							includeParent.addView(sepline);
							includeParent.addView(textView);
							includeParent.setVisibility(View.VISIBLE);
						}
					} else if (TextUtils.equals(name, "username")) {
						ViewGroup includeParent = (ViewGroup) parentView
								.findViewById(R.id.rightView);
						ImageView imageView = new ImageView(this);
						imageView.setImageResource(R.drawable.hotellogin_protect);
						imageView.setOnClickListener(new ProtectionInfoClickListener(this));
						includeParent.addView(imageView);
						includeParent.setVisibility(View.VISIBLE);
					}
					// 忘记密码电话
					else if (actionType >= 800 && actionType <= 900
							&& this.settings.containsKey("tel400")
							&& TextUtils.equals(name, "passwd")) {
						ViewGroup includeParent = (ViewGroup) parentView
								.findViewById(R.id.rightView);
						TextView textView = new TextView(this);
						textView.setTextSize(13f);
						textView.setText("忘记密码");
						textView.setOnClickListener(new ServiceCallClickListener(this));
						textView.setTextColor(this.getResources().getColor(
								R.color.text_normal));
						int padding = (int) this.getResources().getDimension(R.dimen.hotellogin_input_btn_padding);
						textView.setPadding(padding, padding, padding, padding);
						textView.setGravity(Gravity.CENTER);
						textView.setLayoutParams(new LayoutParams(
								LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT));
						LinearLayout sepline=new LinearLayout(this);
						sepline.setBackgroundResource(R.drawable.sepline_vertical);
						sepline.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, ViewUtility.dpToPx(this, 30)));
						includeParent.addView(sepline);
						includeParent.addView(textView);
						includeParent.setVisibility(View.VISIBLE);
					}

					if (itemNode.containsKey("hint")) {
						editText.setHint(itemNode.getString("hint"));
					}

					// Only "pwd" and "num" change the keyboard; any other value keeps the layout's
					// input type.
					if (itemNode.containsKey("keyboard")) {
						String keyboardPropty = itemNode.getString("keyboard");
						if (TextUtils.equals(keyboardPropty, "pwd")) {
							editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
									| InputType.TYPE_CLASS_TEXT);
						} else if (TextUtils.equals(keyboardPropty, "num")) {
							editText.setInputType(InputType.TYPE_CLASS_NUMBER);
						}
					}
										
					// The initial value is looked up by the field name. If empty, mobile and
					// username fall back to the session.mobile and session.username secure
					// entries.
					String value = resolveValue(name);
					if(TextUtils.isEmpty(value)){
						if(TextUtils.equals("mobile", name))
						{
							value=WebSession.getInstance(this,actionType).getSecure("session.mobile");
						}
						else if(TextUtils.equals("username", name))
						{
							value=WebSession.getInstance(this,actionType).getSecure("session.username");
						}
					}
					
					// 已记住的信息不做填写
					if (!shouldFillField(name)) {
						value = "";
					}
					if (!TextUtils.isEmpty(itemNode.getString("regular"))) {
						// 当获取值不为空且符合正则规范时填写，不符合时不填写
						if (!TextUtils
								.isEmpty(WebUtils
										.findFirst(value, itemNode
												.getString("regular")))) {
							editText.setText(value);
						}
					} else {
						editText.setText(value);
					}

					// Tagging the row with its config node is how collectValues and
					// onEventMainThread find it again.
					parentView.setTag(itemNode);
					this.inputContainer.addView(parentView,
							new LinearLayout.LayoutParams(
									LayoutParams.MATCH_PARENT,
									LayoutParams.WRAP_CONTENT));
					
					// 加入分割线
					LinearLayout layout=new LinearLayout(this);
					layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					layout.setBackgroundResource(R.drawable.sepline_horizon_grey);
					this.inputContainer.addView(layout);
				}
				// 选择框
				else if (TextUtils.equals(type, "select")) {
					this.inputFields.put(name, itemNode);
					// For select rows the config "value" is a field reference, resolved here for
					// display. collectValues resolves it again rather than reading the TextView.
					String value = itemNode.getString("value");
					ViewGroup parentView = (ViewGroup) this.getLayoutInflater()
							.inflate(R.layout.hotellogin_input_item,
									this.inputContainer, false);
					EditText editText = (EditText) parentView
							.findViewById(R.id.inputET);
					// The EditText stays in the row but hidden; the TextView with an arrow shows
					// the current choice.
					editText.setVisibility(View.GONE);

					// 复合输入框
					TextView textView = (TextView) parentView
							.findViewById(R.id.inputTV);

					Drawable drawable = this.getResources().getDrawable(
							R.drawable.arrow_lightblack);
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
							drawable.getIntrinsicHeight());
					textView.setCompoundDrawables(null, null, drawable, null);
					
					textView.setVisibility(View.VISIBLE);
					// 当前值
					textView.setText(resolveValue(value));
					// Options Button
					JSONArray options_array = itemNode.getJSONArray("options");
					// Without options the row only displays its value.
					if (options_array != null && options_array.size() > 0) {
						textView.setOnClickListener(new SelectionDialogClickListener(this, options_array));
					}

					parentView.setTag(itemNode);
					this.inputContainer.addView(parentView,
							new LinearLayout.LayoutParams(
									LayoutParams.MATCH_PARENT,
									LayoutParams.WRAP_CONTENT));
					// 加入分割线
					LinearLayout layout=new LinearLayout(this);
					layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					layout.setBackgroundResource(R.drawable.sepline_horizon_grey);
					this.inputContainer.addView(layout);
				}
				// ActionButton
				else if (TextUtils.equals(type, "submit")) {
					InnTextView button = this.createButtonFromJson(itemNode);
					String value = itemNode.getString("value");
					button.setText(TextUtils.isEmpty(value) ? "提交" : value);

					JSONObject outerParams = itemNode.getJSONObject("params");
					String action = null;
					// A submit with no action of its own uses the form-level action; if both are
					// empty the button gets no listener.
					if (TextUtils.isEmpty(itemNode.getString("action"))) {
						// 使用统一ACTION
						action = innerObject.getString("action");
					} else {
						// 使用按钮自身的ACTION
						action = itemNode.getString("action");
					}

					if (!TextUtils.isEmpty(action)) {
						button.setOnClickListener(new AccountRequestClickListener(this, action, outerParams));
					}
					this.inputContainer.addView(button);
				} // 普通按钮
				else if (TextUtils.equals(type, "button")) {
					String label = itemNode.getString("label");
					InnTextView button = this.createButtonFromJson(itemNode);
					button.setText(label);

					// 执行相关功能
					JSONObject outerParams = itemNode.getJSONObject("params");
					// Plain buttons use only their own action and get no listener without one.
					String action = itemNode.getString("action");
					if (!TextUtils.isEmpty(action)) {
						button.setOnClickListener(new PasswordRequestClickListener(this, action, outerParams));
					}
					this.inputContainer.addView(button);
				}
			}
			
			// 有酒店信息且配置了400电话时显示电话预订按钮
			if (this.orderBuck != null
					&& this.orderBuck.hotel != null
					&& this.settings.containsKey("tel400")
					&& (this.actionType >= 800 && this.actionType < 900)) {
				// headerColor keeps the first parsed submit or button border when one was set;
				// otherwise a fixed fallback color is used.
				if(this.headerColor==0)
				{
					this.headerColor=0xFFC33546;
				}
				// Border and fill both use headerColor, with white text.
				InnTextView button = this.createStyledButton(headerColor, Color.WHITE, headerColor);
				button.setText("没帐号？电话预订");
				button.setOnClickListener(new ServiceHotlineClickListener(this));
				this.inputContainer.addView(button);
			}
		} catch (Exception ex) {
			// Errors close the page through closeActivity, so a subclass's close handling, such as
			// an animation, also runs.
			this.closeActivity();
			ToastUtil.makeToast(this, "程序出错~", ToastUtil.lengthLong).show();
			LogUtil.logError("BaseFormActivity",
					"========initInputView===\n" + ex.toString());
		}
	}

	/**
	 * 能否填充信息项目
	 * 
	 * @param name
	 * @return
	 */
	private boolean shouldFillField(String name) {
		// Matching is by substring, so skipFields {"pass"} blocks "passwd". Null or empty
		// skipFields allows every field.
		if (this.skipFields != null && this.skipFields.length > 0) {
			for (int i = 0; i < this.skipFields.length; i++) {
				if (name.contains(this.skipFields[i])) {
					return false;
				}
			}

			return true;
		} else {
			return true;
		}
	}

	/**
	 * 根据JSON文件信息创建相关按钮
	 * 
	 * @param parentObject
	 * @return
	 */
	private InnTextView createButtonFromJson(JSONObject parentObject) {
		String action = parentObject.getString("action");

		String borderStr = parentObject.getString("border");
		String solidStr = parentObject.getString("solid");
		String colorStr = parentObject.getString("textcolor");

		// 颜色解析失败时，保留已解析出的值
		int borderColor = 0;
		int solidColor = 0;
		int tempColor = 0;

		try {
			if (!TextUtils.isEmpty(borderStr)) {
				borderColor = Color.parseColor(borderStr);
				// The first parsed border becomes headerColor, which the phone-booking button
				// reuses.
				if(this.headerColor==0)
				{
					this.headerColor=borderColor;
				}
			}
			if (!TextUtils.isEmpty(solidStr)) {
				solidColor = Color.parseColor(solidStr);
			}

			// Text color falls back to the border, then to white. A border of "#112233" with no
			// textcolor gives "#112233" text.
			if (!TextUtils.isEmpty(colorStr)) {
				tempColor = Color.parseColor(colorStr);
			} else if (borderColor != 0) {
				tempColor = borderColor;
			} else {
				tempColor = Color.WHITE;
			}
		} catch (Exception ex) {
		}

		return this
				.createStyledButton(borderColor, solidColor, tempColor);
	}

	private InnTextView createStyledButton(final int border, final int solid,
			final int textColor) {
		InnTextView innTextView = new InnTextView(this);
		innTextView.setBackgroundDrawable(new RoundedBackgroundDrawable(border, solid, innTextView));
		// 0 means no color was given, so the view keeps its default text color.
		if (textColor != 0) {
			innTextView.setTextColor(textColor);
		}
		innTextView.setTextSize(14f);
		int padding = ViewUtility.dpToPx(this, 14);
		innTextView.setPadding(0, padding, 0, padding);
		innTextView.setGravity(Gravity.CENTER);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.topMargin = ViewUtility.dpToPx(this, 15);
		innTextView.setLayoutParams(params);

		return innTextView;
	}

	/**
	 * 根据生成URL配置文件中的值与映射关键字，返回值<br>
	 * 1、当以@符号开头时，返回常量字串<br>
	 * 2、当为变量时，依次从外部参数、Session取值<br>
	 * 3、若均为空，返回空字串
	 * 
	 * @param field
	 * @return
	 */
	protected final String resolveValue(String field) {
		// Example: "@Guest" yields "Guest", while "mobile" is looked up in the query, then in the
		// session's secure value for "mobile".
		String value;

		if (TextUtils.isEmpty(field)) {
			value = "";
		} else if (field.startsWith("@")) {
			value = field.substring(1);
		} else {
			value = "";

			// The query lookup is skipped when no query extra was passed.
			if (this.query != null)
				value = CommonUtils.getMapString(this.query, field);

			if (TextUtils.isEmpty(value)) {
				value = WebSession.getInstance(this, this.actionType).getSecure(field);
			}
		}

		return value;
	}

	/**
	 * 收集输入数据
	 * 
	 * @return
	 */
	protected final Map<String, Object> collectInputValues() {
		// Shows the error toast and returns null at the first field that fails its pattern.
		return this.collectValues(this.inputFields.keySet().iterator(),true);
	}

	/**
	 * 收集输入数据
	 * 
	 * @return
	 */
	protected final Map<String, Object> collectRawInputValues() {
		// Never validates; values are returned as typed.
		return this.collectValues(this.inputFields.keySet().iterator(),false);
	}

	/**
	 * 根据Key的集合，返回相关值
	 * 
	 * @param keysIterator
	 * @return
	 */
	private Map<String, Object> collectValues(
			Iterator keysIterator,boolean validateValues) {
		// Keys are each node's name. Iteration follows a HashMap keySet, so which invalid field is
		// reported first is not fixed.
		HashMap<String, Object> values = new HashMap<String, Object>(6);
		if (this.inputFields != null) {
			while (keysIterator.hasNext()) {
				Object objectKey = keysIterator.next();
				JSONObject inputFields = this.inputFields.get(objectKey);
				if (inputFields == null) {
					continue;
				}

				String type = inputFields.getString("type");
				String key = inputFields.getString("name");
				// string and select nodes contribute their resolved config value, not anything
				// shown on screen.
				if (TextUtils.equals("string", type)
						|| TextUtils.equals("select", type)) {
					if (inputFields.containsKey("value")) {
						values.put(key,
								this.resolveValue(inputFields.getString("value")));
					}
				} else if (TextUtils.equals("input", type)) {
					// 从子属性里获取EditText引用
					ViewGroup parentView = (ViewGroup) this.inputContainer
							.findViewWithTag(inputFields);

					EditText editText = (EditText) parentView
							.findViewById(R.id.inputET);

					if (editText != null) {
						String value = editText.getText().toString();
						
						// Validation needs both regular and error; an empty regular disables it.
						if (inputFields.containsKey("regular")
								&& inputFields.containsKey("error")) {
							String msg = inputFields.getString("error");
							String regular = inputFields.getString("regular");
							if (TextUtils.isEmpty(regular)) {
								// 不校验
							} else if (TextUtils.isEmpty(WebUtils.findFirst(value, regular))) {
								// In raw mode a failing value is still put in the map.
								if(validateValues)
								{
									ToastUtil.makeToast(this, msg,
										ToastUtil.lengthLong).show();
									return null;
								}
							}
						}

						values.put(key, value);
					}
				}
			}
		}

		return values;
	}

	/**
	 * EventBus事件，按输入项名称自动填入对应的值
	 * 
	 * @param result
	 */
	public void onEventMainThread(JsonParamsHolder result) {
		// Empty or missing params, or no container yet, leave the form unchanged.
		if (result.params != null && result.params.size() > 0
				&& this.inputContainer != null) {
			int childCount = this.inputContainer.getChildCount();
			for (int index = 0; index < childCount; index++) {
				View childView = this.inputContainer.getChildAt(index);
				// Separator layouts have no tag and fail the null check below. A failure on one
				// child is swallowed so the rest are still filled.
				if (childView instanceof ViewGroup) {
					try {
						ViewGroup parentView = (ViewGroup) childView;
						JSONObject propertyObject = (JSONObject) parentView
								.getTag();
						final EditText editText = (EditText) parentView
								.findViewById(R.id.inputET);
						if (editText != null && propertyObject != null) {
							if (propertyObject.containsKey("name")) {
								// 当属性名相同时，自动填入值
								String name = propertyObject.getString("name");
								// Matching is by field name: params {"username":"guest"} put
								// "guest" into the username row.
								Object value = result.params.get(name);
								if (value != null) {
									editText.setText(value.toString());
								}
							}
						}
					} catch (Exception ex) {

					}
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();

		if (this.webSession != null) {
			// notifyAll requires holding the session's monitor, hence the synchronized block.
			synchronized (this.webSession) {
				this.webSession.notifyAll();
			}
		}
	}

	@Override
	protected void closeActivity() {
		super.closeActivity();

		// 关闭后设置强制加载标记
		if (this.webSession != null)
			this.webSession.forceReload = true;
	}
}
