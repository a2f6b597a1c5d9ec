/*
 * Plays a list of child animations one after another as a single animation. Its duration is the
 * sum of the children's durations. Starting the set also starts every child. Each draw call hands
 * the frame to the earliest child that has not finished.
 */
package com.tencent.street.animation;

import java.util.ArrayList;
import java.util.Iterator;

import javax.microedition.khronos.opengles.GL10;

public class AnimGLSet extends AnimGL {
    private ArrayList<AnimGL> children;

    public AnimGLSet(AnimGL... animations) {
        // The parent constructor has to run first, so zero is passed here and the real total is
        // assigned after the loop.
        super(0);
        this.children = new ArrayList();
        // Children lasting 300 and 500 give the set a duration of 800.
        long totalDuration = 0;
        for (int i = 0; i < animations.length; i++) {
            this.children.add(animations[i]);
            totalDuration += animations[i].getDuration();
        }
        this.duration = totalDuration;
    }

    @Override
    protected final void onStart() {
        super.onStart();
        Iterator iterator = this.children.iterator();
        while (iterator.hasNext()) {
            ((AnimGL) iterator.next()).start();
        }
    }

    @Override
    public void start() {
        super.start();
        Iterator iterator = this.children.iterator();
        while (iterator.hasNext()) {
            ((AnimGL) iterator.next()).start();
        }
    }

    // Draws only the first child that has not finished yet.
    @Override
    protected final void drawChild(GL10 gl, long drawingTime) {
        // If every child has finished, or there are none, nothing is drawn.
        if (this.children != null && !this.children.isEmpty()) {
            Iterator iterator = this.children.iterator();
            while (iterator.hasNext()) {
                AnimGL child = (AnimGL) iterator.next();
                if (!child.isFinished()) {
                    child.draw(gl);
                    // Returning here keeps later children waiting until every earlier one reports
                    // finished.
                    return;
                }
            }
        }
    }
}
