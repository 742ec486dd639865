/*
 * Declares the minimum-first queue operations over ReachedNodeInfo that ArrayHeap implements.
 */
package net.renmeno.optimizer.algorithms.util;

public abstract class Heap {
    public abstract ReachedNodeInfo getMinObject();
    public abstract double getMinValue();
    public abstract void insert(ReachedNodeInfo o);
    public abstract ReachedNodeInfo removeMin();
}
