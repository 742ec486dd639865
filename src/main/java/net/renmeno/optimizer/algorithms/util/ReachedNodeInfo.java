package net.renmeno.optimizer.algorithms.util;

/**
 * Contains information about a reached node in some intermediate step of search.
 */
public class ReachedNodeInfo {
	
	/**
	 * Visited[i] == true if and only if i-th node is in the path.
	 */
    public boolean[] visited = null;
	
	/**
	 * Cost of the found path to this node
	 */
    public double cost = 0;
	
    /**
     * Total estimate (cost of the path to this node + estimate of the rest)
     */
    public double totalEstimates = 0;
	
    /**
     * An index of this object in the heap. No need to be set if we are not
     * using the heap.
     */
    public int arrayHeapIndex = 0;
	
	/**
	 * Number of the node relevant to the end of this path (e.g. last visited
	 * node for TSP tour or end point of S-T path). Some algorithms can extract 
	 * this from visited array.
	 */
    public int currentPoint = 0;
	
	/**
	 * Number of nodes on the path
	 */
    public int pathLength = 0;
    
    /**
     * A pointer to the element of the previous iteration
     */
    public ReachedNodeInfo previous = null;
	
    /**
     * Implementation of equals() to comply with the Java SE API specification.
     */
    public boolean equals(Object o) {
        // Two infos are equal when they end at the same node with the same visited set. cost,
        // totalEstimates, pathLength and previous are ignored, so a cheaper path to the same state
        // compares equal. Both visited arrays must be non-null.
        if (o == null) return false;
        if ( !(o instanceof ReachedNodeInfo) ) return false;
        
        ReachedNodeInfo inf = (ReachedNodeInfo) o;
        
        // 1. visited array
        if (visited.length != inf.visited.length) return false;        
        
        // 2. current point
        if (currentPoint != inf.currentPoint) return false;
        
        // 3. rest of the array
        for (int i=0; i<visited.length; i++) {
            if (visited[i] != inf.visited[i]) return false;
        }
        
        return true;
    }
    
    /**
     * Implementation of hashCode() to comply with the Java SE API specification.
     */
    public int hashCode() {        
        // Packs the first 31 visited flags as bits, first flag highest; e.g. {true, false, true}
        // gives 5. It depends only on visited, so equal objects hash alike.
        int len = (visited.length > 31) ? 31 : visited.length;  // Not more than bits on integer
        int hash = 0;
        
        for (int i=0; i<len; i++) {
            hash *= 2;
            hash += visited[i] ? 1 : 0;
        }
        
        return hash;
    }
    
}
