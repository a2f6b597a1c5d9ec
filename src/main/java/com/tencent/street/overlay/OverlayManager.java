/*
 * Keeps the overlays in insertion order, with at most one per class name. Drawing walks the list
 * front to back. Touch and tap are offered back to front, so the most recently added overlay gets
 * the first chance to consume the event. Every access locks the list, so changes from one thread
 * cannot interleave with drawing or event dispatch on another.
 */
package com.tencent.street.overlay;

import android.view.MotionEvent;

import com.tencent.street.DrawContext;

import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

public class OverlayManager {
    private ArrayList<Overlay> mOverlayList;

    public OverlayManager() {
        this.mOverlayList = new ArrayList();
    }

    public void clear() {
        synchronized (this.mOverlayList) {
            this.mOverlayList.clear();
        }
    }

    /**
     * Duplicates are judged by class name. If an overlay of the same class is already present, the
     * new one is dropped and the existing instance stays.
     */
    public void addOverlay(Overlay overlay) {
        synchronized (this.mOverlayList) {
            Iterator iterator = this.mOverlayList.iterator();
            while (iterator.hasNext()) {
                if (((Overlay) iterator.next()).getClass().getName().equals(overlay.getClass().getName())) {
                    return;
                }
            }
            this.mOverlayList.add(overlay);
        }
    }

    /**
     * Removes at most one entry. Because addOverlay allows one overlay per class, that is the only
     * one possible. An unknown class name leaves the list unchanged.
     */
    public void removeOverlay(String className) {
        synchronized (this.mOverlayList) {
            int target = -1;
            int index = 0;
            while (index < this.mOverlayList.size()) {
                if (((Overlay) this.mOverlayList.get(index)).getClass().getName().equals(className)) {
                    target = index;
                    break;
                }
                index++;
            }
            if (target != -1) {
                this.mOverlayList.remove(target);
            }
        }
    }

    /**
     * Every overlay draws in the order it was added.
     */
    public void draw(GL10 gl, DrawContext context) {
        synchronized (this.mOverlayList) {
            Iterator iterator = this.mOverlayList.iterator();
            while (iterator.hasNext()) {
                ((Overlay) iterator.next()).draw(gl, context);
            }
        }
    }

    public boolean onTouch(MotionEvent event) {
        synchronized (this.mOverlayList) {
            // With overlays A, B and C added in that order, C is asked first, then B, then A.
            // Dispatch stops at the first one that returns true.
            for (int i = this.mOverlayList.size() - 1; i >= 0; i--) {
                if (((Overlay) this.mOverlayList.get(i)).onTouch(event)) {
                    return true;
                }
            }
            // False when the list is empty or no overlay consumed the event.
            return false;
        }
    }

    public final boolean onTap(float x, float y) {
        synchronized (this.mOverlayList) {
            // Same reverse order and early stop as onTouch.
            for (int i = this.mOverlayList.size() - 1; i >= 0; i--) {
                if (((Overlay) this.mOverlayList.get(i)).onTap(x, y)) {
                    return true;
                }
            }
            return false;
        }
    }
}
