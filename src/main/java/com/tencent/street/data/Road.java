/*
 * A road made of ordered points, each identified by an svid. Callers can step forward or backward
 * along the road from a given svid. The stepping methods use each point's order field directly as
 * an index into the points list.
 */
package com.tencent.street.data;

import java.util.ArrayList;
import java.util.Iterator;

public class Road extends Pojo {
    public static final String NON_ROAD_NAME = "na";
    public String id;
    public String name;
    public ArrayList<Point> points;
    public int valid;
    public int width;

    public Road() {
        this.points = new ArrayList();
    }

    public final Point nextPoint(String svid) {
        return nextPointSteps(svid, 1);
    }

    /**
     * Returns null when the svid is not on this road. If the step goes past the end, it falls back
     * to the last point, unless the start is already the last point. With 5 points, starting at
     * order 3 with 4 steps gives nextOrder 7, which is not below 5. Since 3+1 is below 5, the
     * result is the point at index 4. Starting at order 4 returns null.
     */
    public final Point nextPointSteps(String svid, int steps) {
        Point p = findPointBySvid(svid);
        if (p == null) {
            return null;
        }
        int nextOrder = p.order + steps;
        int lastOrder = this.points.size();
        if (nextOrder < lastOrder) {
            return (Point) this.points.get(nextOrder);
        }
        if (p.order + 1 < lastOrder) {
            return (Point) this.points.get(lastOrder - 1);
        }
        return null;
    }

    public final Point prevPoint(String svid) {
        return prevPointSteps(svid, 1);
    }

    /**
     * Landing exactly on index 0 is handled by the fallback branch, not the first one. From order
     * 3 with 3 steps, preOrder is 0, which is not above 0. Since order 3 is above 0, the point at
     * index 0 is returned. Starting at order 0 returns null.
     */
    public final Point prevPointSteps(String svid, int steps) {
        Point p = findPointBySvid(svid);
        if (p == null) {
            return null;
        }
        int preOrder = p.order - steps;
        if (preOrder > 0) {
            return (Point) this.points.get(preOrder);
        }
        if (p.order > 0) {
            return (Point) this.points.get(0);
        }
        return null;
    }

    /**
     * Linear scan that returns the first point whose svid matches, or null if none matches.
     */
    private Point findPointBySvid(String svid) {
        Iterator iterator = this.points.iterator();
        while (iterator.hasNext()) {
            Point p = (Point) iterator.next();
            if (p.svid.equals(svid)) {
                return p;
            }
        }
        return null;
    }
}
