/*
 * Pages through today's file of a LogSource and lists its entries. setLogSource resolves the file
 * and loads the first page. loadPage reopens the file each time, skips to the page offset held in
 * FilePosition, groups lines into entries ending at FileLogSource's separator until about
 * QUARTER_MEGA characters are read, then sets the paging buttons' visibility. The share button
 * gzips the file in CompressTask, and ShareResultListener offers the result to other apps.
 */
package com.selvavik.hotel.log.debuglog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.utility.inject.InjectView;
import com.selvavik.hotel.utility.inject.ViewInjector;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.widget.ToastUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.GZIPOutputStream;

public class LogView extends RelativeLayout implements View.OnClickListener {
    /**
     * Page threshold: 1024 × 1024 × 3 / 2 = 1,572,864 characters.
     */
    final static long QUARTER_MEGA = (long) 1024 * (long) 1024 * 3 / 2;
    @InjectView(value = R.id.more_controll_view)
    View moreControls;
    @InjectView(value = R.id.loglist)
    ListView logList;
    @InjectView(value = R.id.lastpage)
    View lastPageButton;
    @InjectView(value = R.id.nextpage)
    View nextPageButton;
    @InjectView(value = R.id.share)
    View shareButton;
    File logFile;
    BufferedReader reader;

    LogSource logSource;
    String date;
    /**
     * Created on the first successful open and kept across pages, so the offset builds up from
     * page to page.
     */
    FilePosition position;

    public LogView(Context context) {
        super(context);
        init();
    }

    public LogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LogView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.logview, this, true);
        ViewInjector.inject(this, this, 0);
        // The date is fixed when the view is built, so a view kept past midnight still shows the
        // day it was created.
        date = DateTimeUtil.getNowFormatted("yyyy-MM-dd");

        nextPageButton.setOnClickListener(this);
        lastPageButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    public final void setLogSource(LogSource logSource) {
        this.logSource = logSource;
        // Relies on init having set date; the first load uses direction 0.
        logFile = logSource.getFile(date);
        loadPage(0);
    }

    /**
     * direction 0 or 1 moves forward past the previous page; -1 moves back by one threshold,
     * clamped at 0.
     */
    private void loadPage(int direction) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // A fresh reader each time lets skip count from the start of the file.
            reader = new BufferedReader(new FileReader(logFile));
        } catch (FileNotFoundException e) {
            ToastUtil.makeToast(getContext(), "未找到日志文件", ToastUtil.lengthLong).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (reader != null) {
            if (position == null) {
                position = new FilePosition();
            }
            if (direction == 0 || direction == 1) {
                // Forward moves start right after what the last page consumed; on the first load
                // both values are 0.
                position.offset += position.bytesRead;
            } else if (direction == -1) {
                // Example: offset 2,000,000 becomes 427,136, and offset 1,000,000 becomes 0.
                position.offset -= QUARTER_MEGA;
                position.offset = Math.max(0, position.offset);
            }
            try {
                position.bytesRead = 0;
                if (position.offset > 0) {
                    reader.skip(position.offset);
                }
                StringBuffer logBuffer = new StringBuffer();
                LinkedList<String> result = new LinkedList<String>();
                String line = null;
                boolean more = false;
                while ((line = reader.readLine()) != null) {
                    // Only line characters are counted, not the terminators that readLine strips.
                    position.bytesRead += line.length();
                    if (!line.startsWith("requestEnd-------")) {
                        // The lines of one entry are joined with no separator between them.
                        logBuffer.append(line);
                    } else {
                        result.add(logBuffer.toString());
                        logBuffer = new StringBuffer();
                        // A page only ends at an entry boundary, once its summed length passes the
                        // threshold; text after the last separator is not listed.
                        if (position.bytesRead > QUARTER_MEGA) {
                            more = true;
                            break;
                        }
                    }
                }
                // When more remains, next is shown, and last only if the page does not start the
                // file; a final page past the start shows both buttons; a file that fits on one
                // page hides the controls.
                if (more) {
                    moreControls.setVisibility(View.VISIBLE);
                    nextPageButton.setVisibility(View.VISIBLE);
                    if (position.offset == 0) {
                        lastPageButton.setVisibility(View.GONE);
                    } else {
                        lastPageButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (position.offset > 0) {
                        moreControls.setVisibility(View.VISIBLE);
                        lastPageButton.setVisibility(View.VISIBLE);
                        nextPageButton.setVisibility(View.VISIBLE);
                    } else {
                        moreControls.setVisibility(View.GONE);
                    }
                }
                // An empty page leaves the previous adapter in place.
                if(CommonUtils.sizeOf(result)>0) {
                    logList.setAdapter(new LogListAdapter(this, result));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lastpage:
                loadPage(-1);
                break;
            case R.id.nextpage:
                loadPage(1);
                break;
            case R.id.share:
                // logFile is null until setLogSource runs.
                if (logFile != null) {
                    CompressTask task = new CompressTask(this, getContext(), logFile);
                    task.addResultListener(new ShareResultListener(this));
                    TaskExecutor.getInstance().execute(task);
                } else {
                    ToastUtil.makeToast(getContext(), "未找到文件", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Writes a gzip copy beside the file as <path>.gzip, copying in 1024-byte chunks, and returns
     * that path, or null if anything throws.
     */
    static String compressFile(File file) {
        String gzip = null;
        try {
            gzip = file.getAbsolutePath() + ".gzip";
            GZIPOutputStream gos = new GZIPOutputStream(new FileOutputStream(new File(gzip)));
            FileInputStream fis = new FileInputStream(file);
            int len = 0;
            byte[] buff = new byte[1024];
            while ((len = fis.read(buff)) != -1) {// zip原始文件
                gos.write(buff, 0, len);
            }
            fis.close();
            gos.finish();
            gos.close();
        } catch (Exception e) {
            gzip = null;
        }
        return gzip;
    }
}
