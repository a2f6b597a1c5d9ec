package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.selvavik.hotel.handler.HotelHandler;
import com.selvavik.hotel.model.FunnelFilter;
import com.selvavik.hotel.model.FunnelForm;
import com.selvavik.hotel.model.Hotels;
import com.selvavik.hotel.task.ResultCallback;
import com.selvavik.hotel.utility.HotelUtils;
import com.selvavik.hotel.widget.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The filter screen that FunnelActivity.start opens: the old map and list hand it the city's
 * form, the results list its search option, for whose city it loads the form. Every option of the
 * form stands in one multiple-choice list, the current search's picks checked. 确定 hands the
 * picked options back by type as "funnels"; it counts the hotels of the shown result that pass
 * them.
 */
public class HotelFunnelActivity extends HuoliActivity implements AdapterView.OnItemClickListener, View.OnClickListener,
		ResultCallback<FunnelFilter> {
	final ArrayList<FunnelForm.FunnelItem> items = new ArrayList<FunnelForm.FunnelItem>();
	HashMap<Integer, ? extends ArrayList<?>> picked;
	Hotels result;
	ListView listView;
	Button confirm;

	@Override
	protected String getTag() {
		return "a.HotelFunnelActivity";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_funnel_activity);
		TitleBar titleBar = (TitleBar) findViewById(R.id.titlebar);
		titleBar.setCenterText("筛选");
		listView = (ListView) findViewById(R.id.funnel_list);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setOnItemClickListener(this);
		confirm = (Button) findViewById(R.id.funnel_confirm);
		confirm.setOnClickListener(this);
		// The shown hotels come under FunnelActivity's key: from the old screens through HotelApp,
		// from the results list through InnmallApp.
		result = (Hotels) HotelApp.getInstance().takeInstance(FunnelActivity.class);
		if (result == null)
			result = (Hotels) InnmallApp.getInstance().takeService(FunnelActivity.class);
		FunnelFilter form = (FunnelFilter) getIntent().getSerializableExtra("filter");
		if (form != null) {
			HotelHandler.SearchOption option = getIntent().getParcelableExtra("searchOption");
			picked = option == null ? null : option.filters;
			onResult(form, null);
		} else {
			HotelSearchActivity.SearchOption option = (HotelSearchActivity.SearchOption) getIntent().getSerializableExtra("mSearchOption");
			picked = option.funnels;
			FunnelLoadTask task = new FunnelLoadTask(this, option.loc == null ? "" : option.loc.getCity());
			task.setSuccessListener(this);
			task.setFailListener(this);
			task.execute();
		}
	}

	/** Lists the form's options; without a form the screen closes. */
	@Override
	public void onResult(FunnelFilter form, Exception exception) {
		if (form == null) {
			mFinish();
			return;
		}
		ArrayList<String> labels = new ArrayList<String>();
		for (ArrayList<FunnelForm.Condition> conditions : form.getContitions().values()) {
			for (FunnelForm.Condition condition : conditions) {
				for (FunnelForm.FunnelItem item : condition.getCondition()) {
					// An option without a key is the "any" option, which filters nothing.
					if (!TextUtils.isEmpty(item.getKey())) {
						items.add(item);
						labels.add(condition.getTitle() + " · " + item.getValue());
					}
				}
			}
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_multiple_choice, labels));
		for (int i = 0; picked != null && i < items.size(); i++) {
			ArrayList<?> picks = picked.get(items.get(i).getType());
			listView.setItemChecked(i, picks != null && picks.contains(items.get(i)));
		}
		showCount();
	}

	/** The picked options, by type. */
	HashMap<Integer, ArrayList<FunnelForm.FunnelItem>> picks() {
		HashMap<Integer, ArrayList<FunnelForm.FunnelItem>> picks = new HashMap<Integer, ArrayList<FunnelForm.FunnelItem>>();
		SparseBooleanArray checked = listView.getCheckedItemPositions();
		for (int i = 0; i < items.size(); i++) {
			FunnelForm.FunnelItem item = items.get(i);
			if (checked.get(i)) {
				if (!picks.containsKey(item.getType()))
					picks.put(item.getType(), new ArrayList<FunnelForm.FunnelItem>());
				picks.get(item.getType()).add(item);
			}
		}
		return picks;
	}

	void showCount() {
		if (result != null)
			confirm.setText("确定(" + HotelUtils.filterByFunnel(result.getHotels(), picks()).size() + "家)");
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		showCount();
	}

	@Override
	public void onClick(View v) {
		setResult(Activity.RESULT_OK, new Intent().putExtra("funnels", picks()));
		mFinish();
	}
}
