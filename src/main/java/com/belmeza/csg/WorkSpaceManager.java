/*
 * Keeps a list of workspaces, runs their native work on each update and remembers which of them
 * reported ready. On every interval-th update the ready workspaces mark their pieces dirty and the
 * ready list is emptied. It also totals statistics, cost and weight across all workspaces.
 */
package com.belmeza.csg;

import java.util.ArrayList;
import java.util.Iterator;

public class WorkSpaceManager {

    private ArrayList<WorkSpace> workSpaces = new ArrayList<>();
    /**
     * Workspaces whose performWork returned true since the last flush, each held only once.
     */
    private ArrayList<WorkSpace> readySpaces = new ArrayList<>();
    private int interval = 1;
    /**
     * Updates since the last flush; reset by a flush and by setInterval.
     */
    private int counter = 0;

    public void clear() {
        for (int i = 0, count = workSpaces.size(); i < count; i++) {
            // Disposes every workspace before both lists are dropped.
            workSpaces.get(i).dispose();
        }
        workSpaces.clear();
        readySpaces.clear();
    }

    public void update() {
        for (int i = 0, count = workSpaces.size(); i < count; i++) {
            final WorkSpace ws = workSpaces.get(i);
            final boolean ready = ws.performWork();
            // A workspace stays listed until the next flush even if later calls return false.
            if (ready && !readySpaces.contains(ws)) {
                readySpaces.add(ws);
            }
        }
        // pieces are refreshed only once every 'interval' updates
        counter++;
        // With interval 3, flushes happen on the 3rd, 6th and 9th update; because only equality is
        // checked, an interval of 0 or less never leads to a flush here.
        if (counter == interval) {
            flushPending();
            counter = 0;
        }
    }

    public void flushPending() {
        for (Iterator<WorkSpace> e = readySpaces.iterator(); e.hasNext(); ) {
            e.next().updatePieces();
        }
        readySpaces.clear();
    }

    public void add(final WorkSpace space) {
        workSpaces.add(space);
    }

    public void remove(final WorkSpace space) {
        // Removes only from workSpaces, so a removed workspace that is still in readySpaces is
        // flushed once more.
        workSpaces.remove(space);
    }

    public void setInterval(int v) {
        // Resetting the counter makes the new interval count from the next update.
        interval = v;
        counter = 0;
    }

    public void addStats(Stats stats) {
        stats.workSpaceCount += workSpaces.size();
        for (Iterator<WorkSpace> e = workSpaces.iterator(); e.hasNext(); ) {
            final WorkSpace space = e.next();
            space.collectStats(stats);
        }
    }

    public long getTotalCost() {
        long total = 0;
        for (Iterator<WorkSpace> e = workSpaces.iterator(); e.hasNext(); ) {
            final WorkSpace space = e.next();
            total += space.getCost();
        }
        return total;
    }

    public long getTotalWeight() {
        long total = 0;
        for (Iterator<WorkSpace> e = workSpaces.iterator(); e.hasNext(); ) {
            final WorkSpace space = e.next();
            total += space.getWeight();
        }
        return total;
    }
}
