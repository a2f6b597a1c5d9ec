package com.selvavik.hotel.view.consumerservice;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selvavik.hotel.app.photo.PhotoAlbumSelectionActivity;
import com.selvavik.hotel.data.ConsumerServiceDb;
import com.selvavik.hotel.model.ConsumerServiceMsgModel;
import com.selvavik.hotel.protocol.ProtocolApi;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.task.TaskExecutor;
import com.selvavik.hotel.task.TaskResultListener;
import com.selvavik.hotel.utility.DateTimeUtil;
import com.selvavik.hotel.view.InnBaseActivity;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * 客服: the conversation with customer service. Messages are kept in consumer_service_table;
 * a text or a photo from the album is uploaded with /usermsg/v1/uploadMessage and marked sent
 * (msg_is_sended 1) under the id the server gives it. A "sendmsg" link anywhere in the app
 * broadcasts ACTION_SEND_MSG inside the app, which sends its text here.
 */
public class ConsumerServiceActivity extends InnBaseActivity implements View.OnClickListener {
    static final String ACTION_SEND_MSG = "com.selvavik.hotel.view.consumerservice.ConsumerServiceActivity.sendmsg";
    static final int REQUEST_ALBUM = 1;

    final List<ConsumerServiceMsgModel> messages = new ArrayList<ConsumerServiceMsgModel>();
    MessageAdapter adapter;
    ListView listView;
    EditText inputEdit;
    Button sendButton;
    Button photoButton;

    final BroadcastReceiver sendReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            sendMessage("text", intent.getStringExtra("msg"), null);
        }
    };

    public static void start(Context context) {
        context.startActivity(new Intent(context, ConsumerServiceActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout inputRow = new LinearLayout(this);
        photoButton = new Button(this);
        photoButton.setText("图片");
        photoButton.setOnClickListener(this);
        inputEdit = new EditText(this);
        inputEdit.setHint("请输入您的问题");
        sendButton = new Button(this);
        sendButton.setText("发送");
        sendButton.setOnClickListener(this);
        inputRow.addView(photoButton);
        inputRow.addView(inputEdit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        inputRow.addView(sendButton);
        root.addView(inputRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setTitle("客服");
        setLeftClickListener(null);

        adapter = new MessageAdapter();
        listView.setAdapter(adapter);
        loadHistory();
        showContent();
        LocalBroadcastManager.getInstance(this).registerReceiver(sendReceiver, new IntentFilter(ACTION_SEND_MSG));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(sendReceiver);
    }

    @Override
    protected final String getPageName() {
        return "customservice";
    }

    /** The stored conversation, oldest first. */
    final void loadHistory() {
        messages.clear();
        ArrayList<ConsumerServiceMsgModel> stored = ConsumerServiceDb.getMessagesBefore(Integer.MAX_VALUE);
        if (stored != null) {
            Collections.reverse(stored);
            messages.addAll(stored);
        }
        adapter.notifyDataSetChanged();
        listView.setSelection(adapter.getCount() - 1);
    }

    @Override
    public void onClick(View v) {
        if (v == sendButton) {
            String text = inputEdit.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                ToastUtil.makeToast(this, "请输入内容~", ToastUtil.lengthShort).show();
                return;
            }
            inputEdit.setText("");
            sendMessage("text", text, null);
        } else if (v == photoButton) {
            Intent intent = new Intent(this, PhotoAlbumSelectionActivity.class);
            intent.putExtra("SELECTED_MAX", 1);
            startActivityForResult(intent, REQUEST_ALBUM);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ALBUM && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<?> albums = (ArrayList<?>) data.getSerializableExtra("albums");
            if (albums != null) {
                for (Object path : albums) {
                    if (path != null) {
                        sendMessage("image", "", path.toString());
                    }
                }
            }
        }
    }

    /** Stores the message as unsent, shows it, and uploads it. */
    final void sendMessage(String type, String text, String filePath) {
        if (TextUtils.isEmpty(text) && filePath == null) {
            return;
        }
        ConsumerServiceMsgModel msg = new ConsumerServiceMsgModel();
        msg.setMsgid(UUID.randomUUID().toString());
        msg.setMsgtype(type);
        msg.setText(text);
        msg.setThumb(filePath);
        msg.setIsSended(0);
        msg.setIsReaded(1);
        msg.setSendTime(DateTimeUtil.nowDateTime());
        ConsumerServiceDb.saveMessage(msg);
        loadHistory();
        UploadTask task = new UploadTask(this, msg, filePath);
        task.setShowDialog(false);
        task.addResultListener(new UploadCallback(this, msg));
        TaskExecutor.getInstance().execute(task);
    }

    static final class UploadTask extends AsyncDialogTask {
        final ConsumerServiceMsgModel msg;
        final String filePath;

        UploadTask(Context context, ConsumerServiceMsgModel msg, String filePath) {
            super(context);
            this.msg = msg;
            this.filePath = filePath;
        }

        @Override
        protected final Object requestData() {
            try {
                return ProtocolApi.uploadMessage(msg.getMsgid(), msg.getMsgtype(), msg.getText(), filePath);
            } catch (Exception e) {
                return null;
            }
        }
    }

    /** A reply with a message id marks the message sent under that id; otherwise it stays unsent. */
    static final class UploadCallback implements TaskResultListener {
        final ConsumerServiceActivity activity;
        final ConsumerServiceMsgModel msg;

        UploadCallback(ConsumerServiceActivity activity, ConsumerServiceMsgModel msg) {
            this.activity = activity;
            this.msg = msg;
        }

        @Override
        public final void onTaskComplete(Object result, AsyncDialogTask task, Exception exception) {
            ConsumerServiceMsgModel sent = (ConsumerServiceMsgModel) result;
            if (sent != null && !TextUtils.isEmpty(sent.getMsgid())) {
                ConsumerServiceDb.updateMessageSended(msg.getMsgid(), sent.getMsgid(), 1);
            } else {
                ToastUtil.makeToast(activity, "发送失败,请重试~", ToastUtil.lengthShort).show();
            }
            activity.loadHistory();
        }
    }

    final class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public ConsumerServiceMsgModel getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(ConsumerServiceActivity.this);
            ConsumerServiceMsgModel msg = getItem(position);
            String body = "image".equals(msg.getMsgtype()) ? "[图片]" : msg.getText();
            row.setText(body + (msg.getIsSended() == 1 ? "" : " (未发送)"));
            row.setPadding(20, 12, 20, 12);
            return row;
        }
    }
}
