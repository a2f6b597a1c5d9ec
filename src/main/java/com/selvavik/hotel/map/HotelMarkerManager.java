/*
 * Draws the hotel, user-location and destination markers on the map and handles the map's marker
 * click, info window, info window click and camera callbacks, which the constructor routes here.
 * Hotel markers carry their Hotel as marker object, and the other two carry a one-entry HashMap
 * keyed "Location" or "Destination"; each callback tells them apart by that object's type. A hotel
 * tap collects hotels lying near it on screen into clusterHotels and sets clusterShown, which
 * getInfoWindow reads to build a pick list, while a lone hotel goes straight to the listener.
 * Location and destination windows are hidden five seconds after showing, and the location marker
 * drives a PulseAnimator thread.
 */
package com.selvavik.hotel.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnCameraChangeListener;
import com.amap.api.maps.AMap.OnInfoWindowClickListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.Projection;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.selvavik.hotel.data.HotelCacheDb;
import com.selvavik.hotel.location.InnLocation;
import com.selvavik.hotel.model.Hotel;
import com.selvavik.hotel.model.User;
import com.selvavik.hotel.task.RoomGroupEvent;
import com.selvavik.hotel.utility.PrefsUtil;
import com.selvavik.hotel.utility.CommonUtils;
import com.selvavik.hotel.utility.LogUtil;
import com.selvavik.hotel.view.InnmallApp;
import com.selvavik.hotel.view.R;
import com.selvavik.hotel.widget.FixHeightListView;
import com.selvavik.hotel.widget.RemoteImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 酒店marker管理
 * 
 */
public final class HotelMarkerManager implements InfoWindowAdapter, OnCameraChangeListener, OnInfoWindowClickListener, OnMarkerClickListener
{
    /**
     * Tap radii in dip, turned into pixels by dipToPx. The smaller one applies when two hotels lie
     * more side by side than one above the other, and the larger one applies otherwise (see
     * onMarkerClick).
     */
    private final int smallTapRadius = 42;
    private final int largeTapRadius = 46;
    /**
     * Delay in milliseconds before hideInfoWindowLater closes a window.
     */
    private final int infoHideDelay = 5 * 1000; // infowindow展示的持续时间
    Context context;
    HuoliMapView mapView;
    /**
     * Hotel markers currently on the map, with markersByHotel holding the same markers keyed by
     * hotel; addHotelMarker fills both and clearHotelMarkers empties both.
     */
    private ArrayList<Marker> hotelMarkers = new ArrayList<Marker>(10);
    private HashMap<Hotel, Marker> markersByHotel = new HashMap<Hotel, Marker>(10);
    private Marker locationMarker; // 定位点的marker
    private Marker destinationMarker;// 目的地的maker
    /**
     * Hotels found near the last tapped hotel marker, created on the first hotel tap and refilled
     * on each one; the cluster adapter is given this same list.
     */
    private ArrayList<Hotel> clusterHotels = null;
    HotelClusterListener listener;
    /**
     * True while the last hotel tap found more than one hotel nearby; getInfoWindow shows the
     * cluster list only while it is set, and clears it for a marker outside the cluster.
     */
    private boolean clusterShown = false;
    /**
     * Created on the first successful location marker and reused for every later one.
     */
    PulseAnimator locationCircles;

    /**
     * getMap() must be non-null here, since all four map callbacks are registered on it straight
     * away.
     */
    public HotelMarkerManager(HuoliMapView map, Context context)
    {
        mapView = map;
        this.context = context;
        mapView.getMap().setOnMarkerClickListener(this);
        mapView.getMap().setInfoWindowAdapter(this);
        mapView.getMap().setOnInfoWindowClickListener(this);
        mapView.getMap().setOnCameraChangeListener(this);
    }

    public void setListener(HotelClusterListener listenerArg)
    {
        this.listener = listenerArg;
    }

    /**
     * 更新地图上的hotel标记
     * 
     * @param hotels
     */
    public void showHotelMarkers(List<Hotel> hotels)
    {
        try
        {
            // Old hotel markers are removed first, so each call replaces the set, and a null or
            // empty list just clears the map.
            clearHotelMarkers();
            if ((hotels != null) && (hotels.size() > 0) && mapView.getMap() != null)
            {
                for (Hotel h : hotels)
                {
                    addHotelMarker(h);
                }
                // 添加完酒店后，如果之前添加了目的地，则此时把目的地放在marker层的最上面
                if (destinationMarker != null)
                {
                    destinationMarker.setToTop();
                }
            }
        }
        catch (Exception e)
        {
            Log.e("Hotel Marker ", e.toString());
        }
    }

    public void showLocationMarker(InnLocation location)
    {
        MarkerOptions options = null;
        try
        {
            // A null location does nothing, leaving any existing location marker in place.
            if (location != null)
            {
                if (locationMarker != null)
                {
                    // The previous marker is destroyed before the new one is built. With a
                    // latitude or longitude of zero or below, options stays null and addMarker2
                    // returns null, so the old marker disappears and no new one is added.
                    locationMarker.destroy();
                }
                if (!(location == null || location.getLatitude() <= 0 || location.getLongitude() <= 0))
                {
                    // 经纬度有效的位置才添加图标
                    LatLng postion = new LatLng(location.getLatitude(), location.getLongitude());
                    options = new MarkerOptions();
                    options.position(postion);
                    options.title(location.getShortAddress());
                    // The icon is made by rendering a layout off screen: the user's head image is
                    // put in when the memory cache has it, the view is measured to exactly w by h
                    // and laid out, and its drawing cache becomes the marker bitmap.
                    View view = View.inflate(mapView.getContext(), R.layout.map_userimg, null);
                    RemoteImageView imgHead = (RemoteImageView) view.findViewById(R.id.img);
                    imgHead.setShapeMode(-1);
                    int w = (int) mapView.getContext().getResources().getDimension(R.dimen.map_userhead_width);
                    int h = (int) mapView.getContext().getResources().getDimension(R.dimen.map_userhead_height);
                    User user = PrefsUtil.loadUser();
                    String url = user.getUserImg();
                    if (TextUtils.isEmpty(url))
                    {
                        url = user.getWxHeadImg();
                    }
                    if (InnmallApp.getInstance().getMemoryCache().exists2(url))
                    {
                        // The cached image is scaled to w by w, a square the width of the head.
                        imgHead.setImageBitmap(InnmallApp.getInstance().getMemoryCache().getScaledBitmap(url, w, w));
                    }
                    view.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h,
                                    View.MeasureSpec.EXACTLY));
                    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                    view.buildDrawingCache();
                    Bitmap bt = view.getDrawingCache();
                    options.icon(BitmapDescriptorFactory.fromBitmap(bt));
                }
                Marker result = addMarker2(options);
                if (result != null)
                {
                    // 启动定位点光走马
                    if (locationCircles == null)
                    {
                        locationCircles = new PulseAnimator(mapView);
                    }
                    // Circles and the thread from an earlier call are removed and interrupted
                    // before new ones are created, so repeated calls keep one pair of circles on
                    // the map.
                    PulseAnimator pulse = locationCircles;
                    pulse.location = location;
                    if (location != null)
                    {
                        pulse.requestUpdate();
                        AMap map = pulse.mapView.getMap();
                        if (pulse.pulseCircle != null)
                        {
                            pulse.pulseCircle.remove();
                        }
                        if (pulse.haloCircle != null)
                        {
                            pulse.haloCircle.remove();
                        }
                        if (pulse.thread != null)
                        {
                            try
                            {
                                pulse.thread.interrupt();
                            }
                            catch (Exception ex)
                            {
                            }
                        }
                        if (map != null && location != null)
                        {
                            CircleOptions outerOptions = new CircleOptions();
                            // Radii are in meters, as map circles take them: the halo is fixed at
                            // 400, and the pulsing circle starts at the 50 minimum.
                            pulse.maxRadius = 400.0;
                            pulse.minRadius = 50.0;
                            outerOptions.center(pulse.center).radius(pulse.maxRadius).fillColor(0x10000000).strokeWidth(0.0f);
                            pulse.haloCircle = map.addCircle(outerOptions);
                            CircleOptions innerOptions = new CircleOptions().center(pulse.center).radius(pulse.minRadius)
                                            .fillColor(0xAAFFFFFF).strokeWidth(0.0f);
                            pulse.pulseCircle = map.addCircle(innerOptions);
                            pulse.radius = pulse.minRadius;
                            // If this thread later ends, resumeLocationAnimation starts a new one
                            // over these same circles.
                            pulse.thread = new Thread(pulse);
                            pulse.thread.start();
                            pulse.running.set(true);
                        }
                    }
                    // The field is set and tagged before showInfoWindow, because getInfoWindow
                    // draws the location layout only when locationMarker is non-null and the
                    // marker object has a "Location" entry; otherwise it returns the hidden empty
                    // view.
                    locationMarker = result;
                    // 设置locationMarker的类型
                    HashMap<String, InnLocation> hashMap = new HashMap<String, InnLocation>();
                    hashMap.put("Location", location);
                    locationMarker.setObject(hashMap);
                    locationMarker.setToTop();
                    // getInfoWindow also posts its own hide task for this marker, so two are
                    // queued; each one checks that the window is shown before hiding it.
                    locationMarker.showInfoWindow();
                    // 5秒后关闭popuwindow
                    hideInfoWindowLater(locationMarker);
                }
            }
        }
        catch (Exception e)
        {
        }
    }

    public void showDestinationMarker(InnLocation location)
    {
        MarkerOptions options = null;
        try
        {
            if (location != null)
            {
                if (destinationMarker != null)
                {
                    destinationMarker.destroy();
                }
                // The destination is skipped when both of its coordinates equal the last known
                // device location exactly. The previous destination marker has been destroyed
                // before this check in either case.
                InnLocation myLoc = InnmallApp.getInstance().locationClient.getLastLocation();
                // 但是当目的地和自己的位置一样的时候不显示图标
                if (myLoc != null && location.getLatitude() == myLoc.getLatitude() && location.getLongitude() == myLoc.getLongitude())
                {
                    return;// 直接返回 跟自己的位置是同一个位置，不创建目的地对象
                }
                if (!(location == null || location.getLatitude() <= 0 || location.getLongitude() <= 0))
                {
                    // 经纬度有效的位置才添加图标
                    LatLng postion = new LatLng(location.getLatitude(), location.getLongitude());
                    options = new MarkerOptions();
                    options.position(postion);
                    // The title, shown later by getInfoWindow, is the short address, or the full
                    // address when the short one is empty.
                    if (!TextUtils.isEmpty(location.getShortAddress()))
                    {
                        options.title(location.getShortAddress());
                    }
                    else
                    {
                        options.title(location.getAddress());
                    }
                    View view = View.inflate(mapView.getContext(), R.layout.layout_marker_destination, null);
                    // Unlike the location icon, this layout is measured UNSPECIFIED, so the bitmap
                    // takes the layout's own size.
                    view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                                    View.MeasureSpec.UNSPECIFIED));
                    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                    view.buildDrawingCache();
                    Bitmap bt = view.getDrawingCache();
                    options.icon(BitmapDescriptorFactory.fromBitmap(bt));
                }
                Marker result = addMarker2(options);
                if (result != null)
                {
                    // As with the location marker, the field and its "Destination" tag are set
                    // before showInfoWindow, so getInfoWindow picks the destination layout.
                    destinationMarker = result;
                    // 设置destinationMarker的类型
                    HashMap<String, InnLocation> hashMap = new HashMap<String, InnLocation>();
                    hashMap.put("Destination", location);
                    destinationMarker.setObject(hashMap);
                    destinationMarker.showInfoWindow();
                    // 5秒后关闭popuwindow
                    hideInfoWindowLater(destinationMarker);
                }
            }
        }
        catch (Exception e)
        {
        }
    }

    public void addHotelMarker(Hotel hotel)
    {
        MarkerOptions options = null;
        if (hotel != null)
        {
            // Hotels with a latitude or longitude of zero or below get no marker and are not
            // recorded, because options stays null and addMarker2 returns null.
            if (!(hotel == null || hotel.getLat() <= 0 || hotel.getLnt() <= 0))
            {
                // 经纬度有效的酒店才添加图标
                LatLng postion = new LatLng(hotel.getLat(), hotel.getLnt());
                options = new MarkerOptions();
                options.position(postion);
                // Hotel windows come from getInfoWindow, which does not read the title.
                options.title("");
                // 需要根据酒店价格构建不同的图标
                Bitmap bt = HotelMarkerFactory.createHotelMarker(mapView.getContext(), hotel);
                options.icon(BitmapDescriptorFactory.fromBitmap(bt));
            }
            Marker result = addMarker2(options);
            if (result != null)
            {
                // 记录对象在该marker上
                result.setObject(hotel);
                // 记录hotel对应的marker对象
                hotelMarkers.add(result);
                // Adding the same hotel twice leaves two markers in hotelMarkers but only the
                // later one in markersByHotel.
                markersByHotel.put(hotel, result);
            }
        }
    }

    /**
     * Returns null for null options, which is how callers skip locations and hotels with invalid
     * coordinates.
     */
    private Marker addMarker2(MarkerOptions options)
    {
        if (options == null)
        {
            return null;
        }
        return mapView.getMap().addMarker(options);
    }

    public void clearHotelMarkers()
    {
        try
        {
            if (hotelMarkers != null && hotelMarkers.size() > 0)
            {
                for (Marker marker : hotelMarkers)
                {
                    marker.destroy();
                }
                hotelMarkers.clear();
            }
            markersByHotel.clear();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * 删除地图上的目的地icon
     */
    public void clearDestinationMarker()
    {
        if (destinationMarker != null)
        {
            destinationMarker.destroy();
        }
    }

    public boolean hasDestinationMarker()
    {
        // Also requires the marker to report a position, not just a non-null field.
        return null != destinationMarker && null != destinationMarker.getPosition();
    }

    public void hideHotelInfoWindows()
    {
        if (hotelMarkers != null && hotelMarkers.size() > 0)
        {
            for (Marker marker : hotelMarkers)
            {
                if (marker.isInfoWindowShown())
                {
                    marker.hideInfoWindow();
                }
            }
        }
    }

    /**
     * Rounds dip to whole pixels. At density 2.0, 42 dip gives 42 * 2 + 0.5 = 84.5, cast to 84,
     * and 46 dip gives 92; at density 1.5, 46 dip gives 69.5, cast to 69.
     */
    private static int dipToPx(Context context, float dip)
    {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

    @Override
    public boolean onMarkerClick(Marker marker)
    {
        Object o = marker.getObject();
        // 点击的是酒店的marker
        if(o instanceof Hotel){
            Hotel hotel = (Hotel) marker.getObject();
            // A shown hotel window is closed first, so the branches below start from a hidden
            // window.
            if (marker.isInfoWindowShown())
            {
                marker.hideInfoWindow();
            }
    
            if(hotelMarkers != null)
            {
                if(clusterHotels == null)
                {
                    clusterHotels = new ArrayList<Hotel>();
                }
                clusterHotels.clear(); // 每次清空，再重新添加，免得多次添加造成的重复计算
                // The tapped marker is in hotelMarkers too and compares at distance 0, so it
                // counts itself; this is why a cluster needs more than one entry.
                for(Marker h : hotelMarkers)
                {
                    Object hobject = h.getObject();
                    if(hobject != null)
                    {
                        Hotel tmphotel = (Hotel) h.getObject();
                        // 两个点的像素坐标计算距离
                        Projection proj = mapView.getMap().getProjection();
                        // Both hotels are projected to screen pixels with the current camera, so
                        // whether two hotels cluster depends on the zoom level.
                        Point one = proj.toScreenLocation(new LatLng(hotel.getLat(), hotel.getLnt()));
                        Point two = proj.toScreenLocation(new LatLng(tmphotel.getLat(), tmphotel.getLnt()));
                        boolean isInRange = false;
                        // 像素距离
                        double distance = Math.sqrt(((double) one.x - two.x) * ((double) one.x - two.x) + ((double) one.y - two.y)
                                        * ((double) one.y - two.y));
                        // x方向的差值
                        float fm = one.x - two.x;
                        // A zero x difference, which is the case for the tapped hotel itself,
                        // would divide by zero below, so it takes the large radius, the same one
                        // that steep pairs use.
                        if(fm == 0) // 分母为0的特殊情况处理
                        {
                            if(distance < dipToPx(context, largeTapRadius))
                            {
                                isInRange = true;
                            }
                            else
                            {
                                isInRange = false;
                            }
                        }
                        else
                        // 正常情况处理
                        {
                            // (one.y - two.y) is an int but fm is a float, so this is float
                            // division, and the angle lies between 0 and PI/2. For example, with
                            // one at (100,100) and two at (130,110), fm = -30 and the ratio is
                            // 10/30, giving an angle of about 0.32 rad. That is below PI/4, so the
                            // small radius applies; the distance of about 31.6 px is under 84 px
                            // at density 2.0, so the hotel joins the cluster.
                            double degree = Math.atan(Math.abs((one.y - two.y) / fm));
                            if(degree >= Math.PI / 4)
                            {
                                // 两个酒店的点击点在长轴上
                                if(distance < dipToPx(context, largeTapRadius))
                                {
                                    isInRange = true; // 两个酒店在一个pin之内
                                }
                                else
                                {
                                    isInRange = false; // 两个酒店marker之间的距离较远
                                }
                            }
                            else
                            // 两个点击点在短轴上
                            {
                                if(distance < dipToPx(context, smallTapRadius))
                                {
                                    isInRange = true;
                                }
                                else
                                {
                                    isInRange = false;
                                }
                            }
                        }
    
                        if(isInRange)
                        {
                            clusterHotels.add(tmphotel);
                        }
                    }
                }
    
                if(clusterHotels.size() > 1) // 只有大于1的情况，才会有多于一个酒店处于一个cluster
                {
                    // clusterShown must be set before showInfoWindow, since showing makes the map
                    // call getInfoWindow, which builds the cluster list only while the flag is
                    // set.
                    clusterShown = true;
                    if(!marker.isInfoWindowShown()) // 第一次点击会显示气泡，第二接气泡才会消失
                    {
                        marker.showInfoWindow();
                    }
                    // Returning here skips the listener, so tapping a crowded spot opens the pick
                    // list instead of a single hotel.
                    return true;
                }
            }
            clusterShown = false; // 取消当前的集群显示状态
            // 选中了单个的酒店，则跳转到详细页面
            if(listener != null)
            {
                // All hotel windows are closed after the listener returns, including a cluster
                // list still open on another marker.
                listener.onHotelSelected(hotel);
                hideHotelInfoWindows(); // 显示酒店的详细页面时，把所有酒店的气泡去掉
            }
        }else if(o instanceof HashMap){
            HashMap<String,InnLocation> hashMap = (HashMap<String,InnLocation>)o;
            if(hashMap.get("Destination") != null && destinationMarker != null){
                if (destinationMarker.isInfoWindowShown())
                {
                    destinationMarker.hideInfoWindow();
                }
                else
                {
                    destinationMarker.showInfoWindow();
                }
            }else if(hashMap.get("Location") != null && locationMarker != null){
                locationMarker.setToTop();
                if (locationMarker.isInfoWindowShown())
                {
                    locationMarker.hideInfoWindow();
                }
                else
                {
                    locationMarker.showInfoWindow();
                }
            }
        }
        
        // Every click returns true, which marks it as handled so the map's default marker handling
        // does not run.
        return true;
    }
    

    /**
     * InfoWindowAdapter的实现，返回marker的自定义信息窗口
     * 
     * @param marker
     */
    @Override
    public View getInfoWindow(Marker marker)
    {
        // The map calls this when a window is about to show, and the view returned depends on the
        // marker object and on clusterShown.
        Object o = marker.getObject();
        if(o instanceof Hotel)
        {
            if(clusterHotels != null && clusterShown)
            {
                Hotel h = (Hotel) marker.getObject();
                // contains uses Hotel equality, so a marker whose hotel was not gathered by the
                // last tap falls through and clears clusterShown.
                if(clusterHotels.contains(h)) // 在cluster范围内
                {
                    // A fresh adapter and click listener are built over the shared clusterHotels
                    // list each time the window is drawn. The listener holds this marker so it can
                    // close the window after a pick.
                    ClusterListAdapter clusterAdapter = new ClusterListAdapter(this, context, clusterHotels);
                    View infoview = View.inflate(context, R.layout.layout_infowindow_clusteroverlay, null);
                    FixHeightListView lv = (FixHeightListView) infoview.findViewById(R.id.cluster_listview);
                    lv.setAdapter(clusterAdapter);
                    lv.setOnItemClickListener(new ClusterItemClickListener(this, clusterAdapter, marker));
                    return infoview; // 返回内定布局文件
                }
                // 不在cluster范围内
                clusterShown = false;
            }
        }else if(o instanceof HashMap){
            // 点击的是地图上的目的地
            HashMap<String,Object> hashMap = (HashMap<String,Object>)o;
            //点击的是目的地marker
            if(hashMap.get("Destination") != null && destinationMarker != null)
            {
                final View infoview = View.inflate(context, R.layout.layout_infowindow_destination, null);
                TextView name = (TextView) infoview.findViewById(R.id.des_name);
                if (!TextUtils.isEmpty(marker.getTitle()))
                {
                    name.setText(marker.getTitle());
                }
                return infoview;
            }//点击的是定位点的marker
            else if(hashMap.get("Location") != null && locationMarker != null){
                final View infoview = View.inflate(context, R.layout.layout_infowindow_location, null);
                TextView address = (TextView) infoview.findViewById(R.id.loc_address);
                if(!TextUtils.isEmpty(marker.getTitle()))
                {
                    address.setText(marker.getTitle());
                }
                // A hide task is posted every time the location window is drawn, whether it was
                // shown by showLocationMarker or by a tap.
                hideInfoWindowLater(marker); // 五秒后气泡消失
                return infoview;
            }
        }
        // 其它情况返回一个隐藏的空视图
        View emptyView = new View(context);
        // Lone hotels and any unmatched case get an invisible view, so nothing visible pops up.
        emptyView.setVisibility(View.GONE);
        return emptyView;
    }

    /**
     * 如果设置自定义InfoWindow样式，此接口无返回
     */
    @Override
    public View getInfoContents(Marker marker)
    {
        return null;
    }

    /**
     * 当点击info窗口的时候，系统会自动回调，此处隐藏该窗口
     */
    @Override
    public void onInfoWindowClick(Marker marker)
    {
        Object object = marker.getObject();
        if(object instanceof Hotel){
            // Hotel windows close on click only once clusterHotels exists, which happens on the
            // first hotel marker tap.
            if (clusterHotels != null)
            {
                if (marker != null && marker.isInfoWindowShown()){
                    marker.hideInfoWindow();
                }
            }
        }else if(object instanceof HashMap){
            HashMap<String,Object> hashMap = (HashMap<String,Object>)object;
            if(hashMap.get("Destination") != null && destinationMarker != null)
            {
                if (destinationMarker.isInfoWindowShown())
                {
                    destinationMarker.hideInfoWindow();
                }
            }else if(hashMap.get("Location") != null && locationMarker != null){
                if (locationMarker.isInfoWindowShown()){
                    locationMarker.hideInfoWindow();
                }
            }
        }
        
    }

    @Override
    public void onCameraChangeFinish(CameraPosition position)
    {
    }

    @Override
    public void onCameraChange(CameraPosition position)
    {
        // Asks the pulse animator for an update on every camera move; nothing happens until a
        // location marker has created it.
        if (this.locationCircles != null)
        {
            this.locationCircles.requestUpdate();
        }
    }

    public void refreshMinPrice(RoomGroupEvent event)
    {
        if (event.roomGroup != null && CommonUtils.sizeOf(hotelMarkers) > 0)
        {
            for (Marker mkr : hotelMarkers)
            {
                if (mkr.getObject() != null)
                {
                    Hotel hotel = (Hotel) mkr.getObject();
                    // 刷新Hotel数据并重新绘制
                    if (TextUtils.equals(hotel.getHid(), event.hid))
                    {
                        // 不相等时才进行刷新
                        if (!TextUtils.equals(event.roomGroup.getMpd(), hotel.getMinPriceDesc()))
                        {
                            // 刷新酒店价格
                            hotel.setMinPriceDesc(event.roomGroup.getMpd());
                            // The Hotel attached to the marker is changed in place, so
                            // clusterHotels and markersByHotel, which hold the same objects, see
                            // the new price and status too.
                            hotel.setStatus(event.roomGroup.getStatus());
                            // 更新缓存中的酒店状态
                            HotelCacheDb.getInstance(InnmallApp.getInstance()).updateHotelStatus(hotel,event.checkIn);
    
                            // 再次绘图
                            LogUtil.logError("map", "refresh mpd");
                            // setIcon runs between the map view's onResume and onPause, and
                            // HotelMarkerFactory redraws the icon from the updated hotel.
                            mapView.onResume(); // hold住地图渲染生命周期
                            mkr.setIcon(BitmapDescriptorFactory.fromBitmap(HotelMarkerFactory.createHotelMarker(this.context, hotel)));
                            mapView.onPause();
                        }
                        // Only the first marker whose hotel id equals event.hid is considered, and
                        // the loop ends here whether or not the price changed.
                        break;
                    }
                }
            }
        }
    }

    /**
     * 延迟一定时间后从界面上隐藏infowindow
     * 
     * @param marker
     */
    private void hideInfoWindowLater(Marker marker)
    {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one.
        Handler handler = new Handler();
        handler.postDelayed(new InfoWindowHideTask(this, marker), infoHideDelay);
    }

    public void resumeLocationAnimation()
    {
        if (this.locationCircles != null)
        {
            PulseAnimator pulse = this.locationCircles;
            // A live thread is woken by notifyAll on pulse.lock after running is set back to true.
            // A finished thread is replaced by a new one only when both circles exist, which first
            // happens in showLocationMarker.
            if (pulse.thread != null && pulse.thread.isAlive())
            {
                // 线程仍在运行，唤醒光走马
                pulse.running.set(true);
                synchronized (pulse.lock)
                {
                    try
                    {
                        pulse.lock.notifyAll();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            else if (pulse.pulseCircle != null && pulse.haloCircle != null)
            {
                // 重新启动光走马
                pulse.thread = new Thread(pulse);
                pulse.thread.start();
                pulse.running.set(true);
            }
        }
    }

    public void pauseLocationAnimation()
    {
        if (this.locationCircles != null)
        {
            // Only the flag is cleared; the thread and circles stay, so resumeLocationAnimation
            // can wake the same thread.
            this.locationCircles.running.set(false); // 停止光走马的动画
        }
    }

}
