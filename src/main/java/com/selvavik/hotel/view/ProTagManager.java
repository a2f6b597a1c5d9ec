/*
 * Keeps the selected tags in one list guarded by the instance lock and posts EventBus events when
 * that list changes. addTag posts a SingleProTagHolder, while removeTag, clear and the invalid-tag
 * pruning in getTags post a ProTagListHolder with the tags taken out. addTags merges new tags
 * without posting any event.
 */
package com.selvavik.hotel.view;

import android.content.Context;

import com.selvavik.hotel.data2.ProTagListHolder;
import com.selvavik.hotel.data2.SingleProTagHolder;
import com.selvavik.hotel.model.HighProModel.ProTag;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 所选择的协议公司标签管理，添加和删除自动通知订阅方。
 */
public final class ProTagManager {

    /**
     * The list keeps insertion order, and every read or write goes through a synchronized method
     * or block.
     */
    private final ArrayList<ProTag> tags;
    private final Context context;

    /**
     * Instantiates a new pro tag manager.
     *
     * @param context the context
     */
    public ProTagManager(Context context) {
        this.context = context;
        tags = new ArrayList<ProTag>();
    }

    /**
     * Adds the tag.
     *
     * @param tag the tag
     * @return true, if successful
     */
    public final synchronized boolean addTag(ProTag tag) {
        // contains compares with ProTag.equals, so when an equal tag is already present nothing is
        // added, no event is posted and false is returned.
        boolean exist = tags.contains(tag);
        if (!exist) {
            tags.add(tag);
            SingleProTagHolder holder = new SingleProTagHolder(tag);
            EventBus.getDefault().post(holder);
        }
        return !exist;
    }

    /**
     * Adds the tags.
     *
     * @param list the list
     */
    public final synchronized void addTags(List<ProTag> list) {
        // Duplicates are checked against a hash set of the tags present before the call, so
        // ProTag's hashCode and equals decide what counts as a duplicate.
        HashSet<ProTag> tmpSet = new HashSet<ProTag>(tags);
        for (ProTag tag : list) {
            if (!tmpSet.contains(tag)) {
                tags.add(tag);
            }
        }
    }

    /**
     * Removes the tag.
     *
     * @param tag the tag
     * @return true, if successful
     */
    public final boolean removeTag(ProTag tag) {
        boolean b = false;
        // Only the removal is locked, and the event is posted after the lock is released.
        synchronized (this) {
            b = tags.remove(tag);
        }
        if (b) {
            ProTagListHolder holder = new ProTagListHolder(tag);
            EventBus.getDefault().post(holder);
        }
        return b;
    }

    /**
     * Clears the tags.
     */
    public final synchronized void clear() {
        if (!tags.isEmpty()) {
            // The copy is taken before clearing so the posted event still carries the removed
            // tags, and an empty list posts nothing.
            ArrayList<ProTag> tmpList = new ArrayList<ProTag>(tags);
            tags.clear();
            ProTagListHolder holder = new ProTagListHolder(tmpList);
            EventBus.getDefault().post(holder);
        }
    }

    /**
     * Gets the tags.
     *
     * @return the tags
     */
    public final synchronized List<ProTag> getTags() {
        if (!this.tags.isEmpty()) {
            List<ProTag> tmpTags = this.tags;
            List<ProTag> delete = null;
            for (ProTag tag : tmpTags) {
                // Invalid tags are gathered during the loop and removed afterwards, because
                // removing them while iterating would throw ConcurrentModificationException.
                if (!tag.isValid()) {
                    if (delete == null) {
                        delete = new ArrayList<ProTag>();
                    }
                    delete.add(tag);
                }
            }
            if (delete != null) {
                tmpTags.removeAll(delete);
            }
            if (delete != null) {
                ProTagListHolder holder = new ProTagListHolder(delete);
                EventBus.getDefault().post(holder);
            }
        }
        // Callers get a new list, so changing it does not affect this manager.
        return new ArrayList<ProTag>(this.tags);
    }

    /**
     * Size.
     *
     * @return the int
     */
    public final synchronized int size() {
        return tags.size();
    }
}
