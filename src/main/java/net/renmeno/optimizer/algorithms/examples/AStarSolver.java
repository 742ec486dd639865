/*
 * Sets estimates[i] to the sum of the n−i smallest pairwise distances, n−i being the edges a path
 * of i points still lacks, as the remaining-cost term for the inherited best-first search.
 */
package net.renmeno.optimizer.algorithms.examples;

import java.util.Arrays;

public class AStarSolver extends DijkstraSolver{

	protected synchronized void calculateEstimates(){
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
			// With four points and sorted distances e0..e5: estimates[3]=e0, estimates[2]=e0+e1,
			// estimates[1]=e0+e1+e2.
			estimates[i] = estimates[i+1] + edges[points.length -1 - i];
		}
		//Works also withoud this... it's here just for clarity; without points there is no 1
		if(points.length>0)
			estimates[0] = estimates[1];
	}
}
