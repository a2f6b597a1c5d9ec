package com.selvavik.hotel.data;

import android.content.Context;

/**
 * Brings data stored by versions before 4.0.2 up to date. This build keeps nothing in their old
 * form, so there is nothing to move.
 */
public final class DataMigrator {
	private static DataMigrator instance;

	private DataMigrator(Context context) {
	}

	public static synchronized DataMigrator getInstance(Context context) {
		if (instance == null)
			instance = new DataMigrator(context);
		return instance;
	}

	public void migrate() {
	}
}
