/*
 * Shows the user's orders in a pull-to-refresh list. The orders come either from an OrderList
 * passed in the launching intent or from pages fetched from the server using sinceId and pageSize.
 * onCreate wires the title bar, list listeners, footer and promotion bar. loadOrders runs the
 * fetch task when a login session exists and a login task otherwise. Local orders of type 2 are
 * deleted on the device; other orders are deleted through a server task. onActivityResult applies
 * edits or deletions to the row stored in selectedPosition, and mergeCachedOrders folds
 * cachedOrders into a fetched page by order time.
 */
package com.selvavik.hotel.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selvavik.hotel.data.AppSession;
import com.selvavik.hotel.handler.DeleteOrderTask;
import com.selvavik.hotel.handler.OrderListTask;
import com.selvavik.hotel.widget.NetBaseContainer;
import com.selvavik.hotel.model.Order;
import com.selvavik.hotel.model.OrderList;
import com.selvavik.hotel.model.PromotionItem;
import com.selvavik.hotel.utility.ActivityAnim;
import com.selvavik.hotel.utility.AnimateConfig;
import com.selvavik.hotel.utility.OrderListAdapter;
import com.selvavik.hotel.webhacker.store.OrderStore;
import com.selvavik.hotel.widget.MyPullToRefreshListView;
import com.selvavik.hotel.widget.PromotionbarView;
import com.selvavik.hotel.widget.TitleBar;
import com.selvavik.hotel.widget.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 订单列表
 */
public class OrderListActivity extends HuoliActivity {

    /**
     * 回调类
     */
    OrderListCallback callback;
    /**
     * 界面动画配置
     */
    AnimateConfig animateConfig;
    /**
     * 加载"底部提示"视图
     */
    View footerView;

    View headerView;
    /**
     * 点击选中的行
     */
    int selectedPosition = -1;
    /**
     * 加载更多
     */
    boolean loadMore = true;
    /**
     * 没有订单时显示的视图
     */
    TextView noOrderView;
    /**
     * 从上一个界面传递过来的sinceId
     */
    String sinceId = "0";
    /**
     * 每一页订单包含的订单总数
     */
    String pageSize = "10";

    NetBaseContainer containerView;

    String title;
    /**
     * 标题栏
     */
    TitleBar titleBar;

    PromotionbarView promotionBar;
    /**
     * 订单列表适配器
     */
    OrderListAdapter adapter;
    /**
     * 订单列表
     */
    OrderList orderList;
    /**
     * 刷新的状态
     */
    LoadState loadState;
    /**
     * 自定义的存储订单列表的视图
     */
    MyPullToRefreshListView listView;

    /**
     * Orders held outside the list until mergeCachedOrders places them; an entry leaves this list
     * once it is inserted or found already present.
     */
    ArrayList<Order> cachedOrders;

    /**
     * Unregistered in onDestroy only when it is non-null.
     */
    BroadcastReceiver receiver;

    /**
     * 删除订单: 本地订单直接删除, 否则向服务器请求删除
     */
    static void deleteOrder(OrderListActivity activity, Order order) {
        // Only an order of type 2 that is also flagged local skips the server. It is removed from
        // OrderStore, a success toast is shown, and the same object is dropped from the list
        // backing the adapter.
        if (order.getOrderType() == 2 && order.isLocal()) {
            OrderStore.getInstance(HotelApp.getInstance()).removeOrder(order);
            Context selfContext = activity.getSelfContext();
            int style = ToastUtil.successStyle;
            ToastUtil.makeText(selfContext, "删除订单成功").show();
            ArrayList<Order> orders = activity.orderList.getOrders();
            if (orders != null) {
                orders.remove(order);
                activity.adapter.notifyDataSetChanged();
            }
        } else {
            // Every other order goes through DeleteOrderTask with a progress message;
            // DeleteOrderListener receives the activity and the order to handle the result.
            DeleteOrderTask task = new DeleteOrderTask(activity, "正在删除订单...", order, null);
            task.setListener(new DeleteOrderListener(activity, order));
            task.executeTask();
        }
    }

    /**
     * 将缓存的订单按时间顺序合并进列表, 已合并或已存在的订单从缓存中移除
     */
    static void mergeCachedOrders(OrderListActivity activity, ArrayList<Order> list, boolean hasMore) {
        // Nothing changes when the page is null or there is nothing cached.
        if (list != null && activity.cachedOrders != null && activity.cachedOrders.size() > 0) {
            // An empty page simply takes every cached order in cache order; in this branch the
            // cache itself is not emptied.
            if (list.size() <= 0) {
                list.addAll(activity.cachedOrders);
            } else {
                // An explicit iterator is needed so cached entries can be removed while looping
                // over them.
                Iterator<Order> iterator = activity.cachedOrders.iterator();
                while (iterator.hasNext()) {
                    Order cached = iterator.next();
                    String cachedTime = cached.getOrderTime();
                    // insertIndex ends at the first list position whose time string compares less
                    // than or equal to the cached time. For page times "09","07","05" and a cached
                    // "08", it is 1, so the cached order lands ahead of the first entry that is
                    // not newer.
                    int insertIndex = -1;
                    boolean exists = false;
                    for (int index = 0; index < list.size(); index++) {
                        Order current = list.get(index);
                        boolean same;
                        if (current != null && cached != null) {
                            // When both orders lack an id, they match if their dates are equal
                            // after removing "/" and "-", so slash and dash forms of one date
                            // compare equal. Otherwise their order ids must be equal.
                            if (TextUtils.isEmpty(current.getOrderId()) && TextUtils.isEmpty(cached.getOrderId())) {
                                // 没有订单号时比较去掉分隔符的日期
                                same = TextUtils.equals(current.getOrderDate().replace("/", "").replace("-", ""),
                                        cached.getOrderDate().replace("/", "").replace("-", ""));
                            } else {
                                same = TextUtils.equals(current.getOrderId(), cached.getOrderId());
                            }
                        } else {
                            same = false;
                        }
                        if (same) {
                            // The scan keeps going after a match, so insertIndex is still computed
                            // over the whole page.
                            exists = true;
                        }
                        String currentTime = current.getOrderTime();
                        if (insertIndex == -1 && currentTime.compareTo(cachedTime) <= 0) {
                            insertIndex = index;
                        }
                    }
                    if (insertIndex == -1) {
                        // No entry is older or equal, so the target is the end of the list.
                        insertIndex = list.size();
                    }
                    if (!exists && insertIndex != -1) {
                        boolean inserted;
                        if (cached != null && list != null && list.size() > 0 && insertIndex >= 0) {
                            // Insertion inside the list is done by shifting: each slot from
                            // insertIndex onward takes the element that came before, and the
                            // displaced last element is appended. Inserting X at 1 into [A,B,C]
                            // gives [A,X,B], then C is added to make [A,X,B,C].
                            if (insertIndex < list.size()) {
                                int size = list.size();
                                Order moving = cached;
                                while (insertIndex < size) {
                                    Order next = list.get(insertIndex);
                                    list.set(insertIndex, moving);
                                    insertIndex++;
                                    moving = next;
                                }
                                if (moving != null) {
                                    list.add(moving);
                                    inserted = true;
                                } else {
                                    inserted = false;
                                }
                            } else if (!hasMore) {
                                list.add(cached);
                                inserted = true;
                            } else {
                                inserted = false;
                            }
                        } else {
                            inserted = false;
                        }
                        // Removing an inserted order from the cache prevents a later merge from
                        // adding it twice.
                        if (inserted) {
                            iterator.remove();
                        }
                    }
                    // A cached order already in the page is dropped from the cache without being
                    // inserted.
                    if (exists) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    @Override
    protected String getTag() {
        return "orderlistview";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This single callback is handed to every OrderListTask that loadOrders creates.
        callback = new OrderListCallback(this);

        // A passed order list and sinceId let the screen show orders without an initial fetch.
        orderList = (OrderList) getIntent().getSerializableExtra("orders"); // 传递过来的订单列表
        sinceId = getIntent().getStringExtra("sinceId");
        animateConfig = (AnimateConfig) getIntent().getSerializableExtra("animate");// 与动画相关配置信息


        setContentView(R.layout.order_list_activity);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setCenterText("我的订单");

        titleBar.setLeftClick(new OrderListBackListener(this));
        titleBar.showRightTextView().setTitleText("团购订单").setClickListener(new GroupOrderClickListener(this));

        containerView = (NetBaseContainer) findViewById(R.id.NetBaseContainerView);

        listView = (MyPullToRefreshListView) findViewById(R.id.orderList_lv);
        listView.setRefreshListener(new OrderListRefreshListener(this));
        listView.setLoadMoreListener(new OrderListLoadMoreListener(this));
        listView.setItemClickListener(new OrderListItemClickListener(this));
        footerView = LayoutInflater.from(this).inflate(R.layout.order_list_foot, null);

        footerView.setOnClickListener(new OrderListFooterClickListener(this));

        noOrderView = (TextView) findViewById(R.id.noOrder);

        if (orderList != null) {
            adapter.setOrders(orderList.getOrders());
            // The footer is only attached when sinceId is null, empty or "0", or when the passed
            // list has no orders; otherwise refreshFooter attaches it and also shows it.
            if (TextUtils.isEmpty(sinceId) || "0".equals(sinceId) || orderList.getOrders() == null || orderList.getOrders().size() <= 0) {
                listView.setFooter(footerView);
            } else {
                refreshFooter();
            }

        }

        // Without a passed list, the screen starts from an empty OrderList, sinceId "0" and
        // LoadState.TAP, then fetches the first page in the foreground.
        if (orderList == null) {
            OrderList ol = new OrderList();
            orderList = ol;
            sinceId = "0";
            loadState = LoadState.TAP;
            loadOrders(false);
        }
        promotionBar = (PromotionbarView) findViewById(R.id.promotionbar_view);
        promotionBar.setOnClickListener(new PromotionBarClickListener(this));

        // Promotions under the "ordlist" key are applied only when a user model exists.
        if (HotelApp.getInstance().userModel != null) {
            ArrayList<PromotionItem> promotionItems = HotelApp.getInstance().userModel.getPromotions("ordlist");
            promotionBar.setPromotions(promotionItems);
        }
    }

    /**
     * A foreground reload that uses the current sinceId.
     */
    public final void refresh() {
        loadOrders(false);
    }


    /**
     * isBackground is passed to the task. prepare runs before the listener is set and the task is
     * executed, and OrderListLoadedListener receives the result.
     */
    public final void loadOrders(boolean isBackground) {

        if (AppSession.isLoggedIn()) {// 判断用户是否登录
            OrderListTask task = new OrderListTask(OrderListActivity.this, "正在获取订单列表...", sinceId, pageSize, callback);
            task.setBackground(isBackground);
            task.prepare();
            task.setListener(new OrderListLoadedListener(this));
            task.executeTask();
        } else {
            // With no login session, a LoginTask runs instead of the fetch, and
            // LoginResultListener is given the code 0.
            LoginTask loginTask = new LoginTask(OrderListActivity.this);
            loginTask.setListener(new LoginResultListener(this, (byte) 0));
            loginTask.executeTask();
        }

    }// 异步获取订单数据

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. Request 1 carries a deleteOrder flag and an updated
        // order; request 2 carries a loginSuccess flag.
        switch (resultCode) {
            case RESULT_OK: {
                switch (requestCode) {
                    case 1: {
                        boolean isDeleteOrder = data.getBooleanExtra("deleteOrder", false);
                        Order tempOrder = (Order) data.getSerializableExtra("order");

                        if (orderList != null && orderList.getOrders() != null) {
                            ArrayList<Order> orders = orderList.getOrders();
                            // Changes apply only to the row stored in selectedPosition. A deletion
                            // takes priority, and an update needs a non-null order in the result.
                            if (selectedPosition >= 0 && selectedPosition < orders.size()) {
                                if (isDeleteOrder) {//删除掉所点击的位置的那条订单
                                    orders.remove(selectedPosition);
                                    adapter.setOrders(orders);
                                    adapter.notifyDataSetChanged();
                                } else if (tempOrder != null) {//更新所点击位置的订单
                                    orders.set(selectedPosition, tempOrder);
                                    adapter.setOrders(orders);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                        break;
                    }
                    case 2: {
                        if (data != null) {
                            if (data.getBooleanExtra("loginSuccess", false)) {
                                // A successful login triggers a foreground reload.
                                loadOrders(false);
                            }
                        }

                        break;
                    }
                }
            }
        }

    }

    /**
     * Unlike the plain setFooter call in onCreate, this also makes the footer visible.
     */
    final void refreshFooter() {
        listView.setFooter(footerView);
        listView.showFooter(footerView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The app database is initialised each time this screen starts.
        HotelApp.getInstance().database.init();
    }

    @Override
    public void mFinish() {
        // The activity finishes first. The exit animation then comes from the AnimateConfig passed
        // in the intent, or defaults to the right-dismiss transition.
        finish();
        if (animateConfig != null) {
            animateConfig.playFinish(this);
        } else {
            ActivityAnim.overrideTransition(this, 0, R.anim.activity_right_dismiss);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both clean-up steps are guarded because either object may never have been set.
        if(adapter != null)
            adapter.release();

        if(receiver != null)
        this.unregisterReceiver(receiver);
    }

    /**
     * No extras are put in the intent, so onCreate gets no order list and takes the fetch path.
     * The enter transition is applied only when the context is an Activity.
     */
    public static final void start(Context context) {
        Intent intent = new Intent(context, OrderListActivity.class);
        context.startActivity(intent);

        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            ActivityAnim.overrideTransition(activity, R.anim.activity_left_show, R.anim.activity_nochange);
        }

    }


}
