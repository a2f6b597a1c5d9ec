/*
 * Data for one street-view location, including its position, direction, roads, vpoints and POIs.
 * The current road is found by searching every road's points for this location's svid. The road
 * name and width are then read from that road, with fixed fallbacks when no road contains the
 * svid.
 */
package com.tencent.street.data;

import java.util.ArrayList;
import java.util.Iterator;

public class StreetInfo extends Pojo {
    public float dir;
    public int forward_step;
    public String mclevel0;
    public String mclevel1;
    public int mcln;
    public String mlevel0;
    public String mlevel1;
    public int mln;
    public String mode;
    public double orix;
    public double oriy;
    public ArrayList<Poi> poiList;
    public int proj_type;
    public ArrayList<Road> roadList;
    public String svid;
    public ArrayList<Vpoint> vpointList;
    public double x;
    public double y;

    public StreetInfo() {
        this.roadList = new ArrayList();
        this.vpointList = new ArrayList();
        this.poiList = new ArrayList();
    }

    /**
     * Holds the lock on roadList during the whole nested scan. This keeps other code that
     * synchronizes on the list from changing it mid-iteration. Returns the first road that has a
     * point with a matching svid.
     */
    private Road findRoadBySvid(String svid) {
        synchronized (this.roadList) {
            Iterator roadIterator = this.roadList.iterator();
            while (roadIterator.hasNext()) {
                Road road = (Road) roadIterator.next();
                Iterator pointIterator = road.points.iterator();
                while (pointIterator.hasNext()) {
                    if (((Point) pointIterator.next()).svid.equals(svid)) {
                        return road;
                    }
                }
            }
            return null;
        }
    }

    private Road findCurrentRoad() {
        return findRoadBySvid(this.svid);
    }

    public final String getRoadName() {
        Road road = findCurrentRoad();
        if (road == null) {
            // An empty name means the current svid lies on no known road.
            return "";
        }
        return road.name;
    }

    public final float getRoadWidth() {
        Road road = findCurrentRoad();
        if (road == null) {
            // Width 2.0 is the fallback when the current svid lies on no known road.
            return 2.0f;
        }
        return (float) road.width;
    }
}
