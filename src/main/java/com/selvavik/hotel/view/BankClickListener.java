package com.selvavik.hotel.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.selvavik.hotel.model.BankItem;
import com.selvavik.hotel.model.VouchField;

import java.util.ArrayList;

/**
 * The guarantee form's bank row: lists the field's banks and shows the chosen one.
 */
final class BankClickListener implements View.OnClickListener {
	final VouchFormActivity activity;

	BankClickListener(VouchFormActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		final VouchField field = (VouchField) ((View) v.getParent()).getTag();
		final ArrayList<BankItem> banks = field.getBanks() == null ? new ArrayList<BankItem>() : field.getBanks();
		String[] names = new String[banks.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = banks.get(i).getName();
		}
		new AlertDialog.Builder(activity).setTitle(field.getLabel()).setItems(names, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.showSelectedBank(banks.get(which), field);
			}
		}).show();
	}
}
