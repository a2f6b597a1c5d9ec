/*
 * Chooses the files DeleteOldLogsTask deletes: a name that splits on dashes into three parts is
 * kept only if its year and its month are each at least the current ones, and any other name is
 * accepted. Year or month parts that are not numeric make parseInt throw out of accept.
 */
package com.selvavik.hotel.log.debuglog;

import com.selvavik.hotel.utility.CommonUtils;

import java.io.File;
import java.io.FilenameFilter;

final class LogFileFilter implements FilenameFilter {
    final DeleteOldLogsTask owner;
    final int month;
    final int year;

    LogFileFilter(DeleteOldLogsTask owner, int year, int month) {
        this.owner = owner;
        this.year = year;
        this.month = month;
    }

    @Override
    public final boolean accept(File dir, String filename) {
        boolean result = false;
        String[] parts = filename.split("-");
        if (CommonUtils.lengthOf(parts) == 3) {
            int fyear = Integer.parseInt(parts[0]);
            int fmonth = Integer.parseInt(parts[1]);
            // With the current month 5, a file with month 4 is accepted and deleted, and one with
            // month 5 is kept.
            result = fyear >= year && fmonth >= month;
        }
        return !result;
    }
}
