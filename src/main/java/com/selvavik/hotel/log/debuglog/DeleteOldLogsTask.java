/*
 * A background task that FileLogSource starts when its log directory already exists. It lists that
 * directory through LogFileFilter with the current year and month, deletes every file the filter
 * accepts and logs each name. It returns null because it has no result.
 */
package com.selvavik.hotel.log.debuglog;

import android.content.Context;

import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.LogUtil;

import java.io.File;
import java.util.Calendar;

final class DeleteOldLogsTask extends AsyncDialogTask {
    final FileLogSource owner;
    final File dir;

    DeleteOldLogsTask(FileLogSource owner, Context context, File dir) {
        super(context, false);
        this.owner = owner;
        this.dir = dir;
    }

    @Override
    protected final Object requestData() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to compare with the one-based month in
        // yyyy-MM-dd file names; for example, index 4 becomes month 5.
        int month = c.get(Calendar.MONTH) + 1;
        File[] logs = dir.listFiles(new LogFileFilter(this, year, month));
        if (CommonUtils.lengthOf(logs) > 0) {
            for (File log : logs) {
                log.delete();
                LogUtil.logError("FileLoggerSource", "delete log:" + log.getName());
            }
        }
        return null;
    }
}
