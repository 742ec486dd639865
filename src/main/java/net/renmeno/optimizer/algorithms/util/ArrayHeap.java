package net.renmeno.optimizer.algorithms.util;

/**
 * Min-heap over totalEstimates kept in an array. Each element's arrayHeapIndex follows its slot,
 * and propagateUp is public so a caller that lowers an element's estimate can restore the order
 * from that index.
 */
public class ArrayHeap extends Heap {    
    public ArrayHeap() {
        minArraySize = 16;
        arraySize = minArraySize;
        elementCount = 0;
        array = new ReachedNodeInfo[arraySize];
    }
    
    /**
     * minArraySize must be at least 1: the array starts at this size, and a zero-length array has
     * no slot for the first insert and doubles to zero.
     */
    public ArrayHeap(int minArraySize) {
        this.minArraySize = minArraySize;
        arraySize = this.minArraySize;
        elementCount = 0;
        array = new ReachedNodeInfo[arraySize];
    }
    
    /**
     * Returns the node info object with the minimum total estimated distance.
     * If there were no elements in the heap, null is returned.
     */
    public ReachedNodeInfo getMinObject() {
        if (elementCount > 0) {
            return array[0];
        }
        
        return null;
    }
        
    /**
     * Returns the value of the node with the minimum total estimated distance.
     * If no elements are in the heap, Double.MIN_VALUE is returned.
     */
    public double getMinValue() {
        if (elementCount > 0) {
            return array[0].totalEstimates;
        }
        
        return Double.MIN_VALUE;
    }
    
    /**
     * Inserts a new object into the heap.
     */
    public void insert(ReachedNodeInfo o) {
        // Set before propagateUp, which rewrites the index on every swap.
        o.arrayHeapIndex = elementCount;
        array[elementCount] = o;
        propagateUp(elementCount);
        elementCount++;
        
        // Grows only once the array is full, so the next insert always has a free slot; e.g. with
        // 16 slots the 16th insert doubles it to 32.
        maintainArraySize();
    }
    
    /**
     * Extracts and returns the object with the minimum distance (cost) from 
     * the heap, removing the corresponding entry from it.
     */
    public ReachedNodeInfo removeMin() {
        if (elementCount < 1) {
            return null;
        }
        
        ReachedNodeInfo retObj = array[0];
        
        if (elementCount == 1) {
            elementCount--;
            array[0] = null;
        } else {
            elementCount--;
            // The last element fills the root and sinks back into place.
            array[0] = array[elementCount];
            array[0].arrayHeapIndex = 0;
            propagateDown(0);
        }

        maintainArraySize();
        return retObj;
    }
    
    /**
     * Restore heap invariant by walking an "object" down in the heap,
     * swapping it with its smaller child while that child is cheaper.
     */
    protected void propagateDown(int index) {
        int smallerChildIndex;
        
        for (int parentIndex = index; parentIndex<elementCount; parentIndex = smallerChildIndex) {
            
            if (2 * parentIndex <= elementCount
                    && !(array[parentIndex].totalEstimates <= array[2 * parentIndex].totalEstimates)) {
                // First child is cheaper than the parent
                if (2 * parentIndex + 1 <= elementCount
                        && !(array[parentIndex].totalEstimates <= array[2 * parentIndex + 1].totalEstimates)) {
                    // Both children are cheaper - take the cheaper one
                    if (array[2 * parentIndex].totalEstimates <= array[2 * parentIndex + 1].totalEstimates) {
                        smallerChildIndex = 2 * parentIndex;
                    } else {
                        smallerChildIndex = 2 * parentIndex + 1;
                    }
                } else {
                    smallerChildIndex = 2 * parentIndex;
                }
            } else {
                // Heap property is satisfied if the second child is missing or not cheaper
                if (2 * parentIndex + 1 > elementCount
                        || array[parentIndex].totalEstimates <= array[2 * parentIndex + 1].totalEstimates) {
                    return;
                }
                smallerChildIndex = 2 * parentIndex + 1;
            }

            ReachedNodeInfo keeper = array[parentIndex];
            array[parentIndex] = array[smallerChildIndex];
            array[smallerChildIndex] = keeper;

        	array[parentIndex].arrayHeapIndex = parentIndex;
        	array[smallerChildIndex].arrayHeapIndex = smallerChildIndex;
        }
    }
        
    /**
     * Restore heap invariant by walking an "object" up in the heap. The 
     * object could have been placed in the heap without its cost being
     * lower than its parent's cost and the heap property is thus broken.
     */
    public void propagateUp(int index) {
        int parentIndex;

        // The parent of slot c is c/2; e.g. slot 5's parent is 2. Stops at the root or once the
        // parent is no higher.
        for (int childIndex = index; childIndex>0; childIndex = parentIndex) {
            parentIndex = childIndex/2;
            if (array[parentIndex].totalEstimates <= array[childIndex].totalEstimates) {
                // Heap property is satisfied
                return; 
            }

            // Swap
            ReachedNodeInfo keeper = array[childIndex];
            array[childIndex] = array[parentIndex];
            array[parentIndex] = keeper;

        	// Update array indices
        	array[childIndex].arrayHeapIndex = childIndex;
        	array[parentIndex].arrayHeapIndex = parentIndex;
        }
    }

    protected void maintainArraySize() {
        int newSize = 0;
        
        // Halves when under a third full and never goes below minArraySize, since sizes are always
        // minArraySize times a power of two. E.g. 64 slots holding 21 elements become 32. The gap
        // between a third and a half keeps a single insert or removal near a boundary from
        // resizing back and forth.
        if (arraySize > minArraySize && elementCount < arraySize / 3) {
            newSize = arraySize / 2;
        } else if (elementCount == arraySize) {
            newSize = arraySize * 2;
        } else {
            return;
        }
        
        ReachedNodeInfo[] newObjectArray = new ReachedNodeInfo[newSize];
        
        for (int i=0; i<elementCount; i++) {
            newObjectArray[i] = array[i];
        }
        
        arraySize = newSize;
        array = newObjectArray;
    }
    
    /**
     * Compares each slot with slot/2 and only prints to stderr on a violation; it neither throws
     * nor repairs.
     */
    public void consistencyCheck() {
        for (int childIndex = 1; childIndex < elementCount; childIndex++) {
            int parentIndex = childIndex/2;
            if (array[parentIndex].totalEstimates > array[childIndex].totalEstimates) {
                System.err.println("Heap consistency check error!!!");
            }
        }
    }
    
    int minArraySize = 0;
    int arraySize = 0;
    int elementCount = 0;
    ReachedNodeInfo[] array = null;
}
