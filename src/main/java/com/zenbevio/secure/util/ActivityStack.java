/*
 * Keeps a static registry of live activities grouped by an integer key, so callers register each
 * activity with addActivity, drop it with removeActivity, and later close one group or every group
 * at once. All mutating methods lock on the class and share one SparseArray of HashSets.
 */
package com.zenbevio.secure.util;

import android.app.Activity;
import android.util.SparseArray;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * activity管理
 * 
 */
public class ActivityStack {

    /**
     * Maps a group number to a HashSet of Activity. A set is created on the first add, and after
     * finishGroup it stays in the map but empty.
     */
    private final static SparseArray activityMap = new SparseArray();

    public synchronized static void finishAll() {
        // Calls finish on every registered activity in every group, then empties each set and the
        // whole map, so the next addActivity starts from nothing.
        int size = activityMap.size();
        for (int j = 0; j < size; j++) {
            int key = activityMap.keyAt(j);
            Set activitySet = (Set) activityMap.get(key);
            if (activitySet != null) {
                for (Iterator i = activitySet.iterator(); i.hasNext();) {
                    Activity activity = (Activity) i.next();
                    activity.finish();
                }
                activitySet.clear();
            }
        }
        activityMap.clear();
    }

    public synchronized static void finishGroup(int group) {
        // An unknown group is a no-op. Otherwise the set is emptied but kept, so hasSingleActivity
        // then returns false for that group.
        Set s = (Set) activityMap.get(group);

        if (s != null) {
            for (Iterator i = s.iterator(); i.hasNext();) {
                Activity activity = (Activity) i.next();
                activity.finish();
            }
            s.clear();
        }
    }

    public synchronized static void addActivity(int group, Activity activity) {
        Set activitySet = (Set) activityMap.get(group);
        if (activitySet == null) {
            // Sets are created lazily here. Adding the same activity to a group twice leaves one
            // entry, because a HashSet ignores duplicates.
            activitySet = new HashSet();
            activityMap.put(group, activitySet);
        }
        activitySet.add(activity);
    }

    public synchronized static void removeActivity(int group, Activity activity) {
        Set activitySet = (Set) activityMap.get(group);
        if (activitySet != null) {
            activitySet.remove(activity);
        }
    }

    public static boolean hasSingleActivity(int group) {
        Set activitySet = (Set) activityMap.get(group);
        if (activitySet != null) {
            return activitySet.size() == 1;
        }
        return false;
    }

}
