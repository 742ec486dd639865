package net.renmeno.optimizer.algorithms.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class ArrayHeapTest {

    @Test
    public void removeMinGivesAscendingEstimates() {
        ArrayHeap heap = new ArrayHeap();
        // More than the 16 starting slots, so the array grows and shrinks again.
        double[] values = { 9, 4, 17, 1, 12, 30, 6, 6, 25, 3, 14, 21, 8, 2, 19, 11, 27, 5, 16, 10 };
        ReachedNodeInfo[] infos = new ReachedNodeInfo[values.length];
        for (int i = 0; i < values.length; i++) {
            infos[i] = new ReachedNodeInfo();
            infos[i].totalEstimates = values[i];
            heap.insert(infos[i]);
        }
        // Lower a key that sits deep in the heap, as DijkstraSolver does for a cheaper path.
        infos[16].totalEstimates = 0.5;
        heap.propagateUp(infos[16].arrayHeapIndex);

        assertSame(infos[16], heap.removeMin());
        double last = 0.5;
        for (int i = 1; i < values.length; i++) {
            ReachedNodeInfo info = heap.removeMin();
            assertTrue(info.totalEstimates + " after " + last, info.totalEstimates >= last);
            // The last element moved to the root keeps its index right even when it stays there.
            if (heap.getMinObject() != null) assertEquals(0, heap.getMinObject().arrayHeapIndex);
            last = info.totalEstimates;
        }
        assertEquals(30, last, 0);
        assertNull(heap.removeMin());
    }
}
