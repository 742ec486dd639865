package net.renmeno.optimizer.algorithms.examples;

import java.util.Arrays;

/**
 * Algorithm with implemented <i>estimate function</i>.
 */
public class AStarLikeSolver extends DijkstraSolver{

	/**
	 * Builds a lower-to-higher list of pairwise distances and sums slices of it into estimates
	 * indexed by path length. With four or fewer points the slice runs past the end, so the
	 * longest distance stands in.
	 */
	protected synchronized void calculateEstimates(){
		// One entry per unordered pair of points, n(n-1)/2 in all.
		double [] edges = new double [points.length*(points.length-1)/2];
		int index = 0;
		for(int i=0; i<points.length-1; i++){
			for(int j=i+1; j<points.length; j++){
				edges[index]= pointDistance(points[i], points[j]);
				index++;
			}
		}
		
		Arrays.sort(edges);
		
		estimates = new double [points.length+1];
		estimates[points.length] = 0;
		for(int i=points.length-1; i>0; i--){
			estimates[i] = estimates[i+1] + edges[Math.min(2*points.length - i, edges.length - 1)];
		}
		// Start nodes read estimates[1]; index 0 only mirrors it, and without points there is no 1.
		if(points.length>0)
			estimates[0] = estimates[1];
	}
}
