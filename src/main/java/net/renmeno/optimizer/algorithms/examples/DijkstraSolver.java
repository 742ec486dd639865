/*
 * Runs a best-first search over partial paths, one node per runSolverIteration call. The first
 * call seeds the heap with a one-point path for each point, and each later call removes a minimum
 * node and extends it by every unvisited point. visitedNodes is queried with a probe holding only
 * visited flags and an end point, so a cheaper route to a known state rewrites that node and moves
 * it in the heap. Subclasses override calculateEstimates to add a remaining-cost term to
 * totalEstimates; here it is zero. The getters rebuild paths by following previous links.
 */
package net.renmeno.optimizer.algorithms.examples;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Random;

import net.renmeno.optimizer.algorithms.util.ArrayHeap;
import net.renmeno.optimizer.algorithms.util.ReachedNodeInfo;

public class DijkstraSolver extends TSMPSolver {
	
	boolean stopped=false;
	Random rnd = new Random();
	
	ArrayHeap reachedPaths=null;
	HashMap visitedNodes= new HashMap();
	ReachedNodeInfo currentNodeInfo=null;
	ReachedNodeInfo bestNodeInfo=null;
	
	long nodesClosed=0;
	long nodesCreated=0;
	
	double [] estimates =null;
	

	/**
	 * Walks previous links from the node, so index 0 holds the last point reached and the final
	 * index holds the start point; pathLength bounds the walk.
	 */
	public synchronized int[] getBestSolution(){
		if(bestNodeInfo!=null){
			ReachedNodeInfo info = bestNodeInfo;
			bestSolution=new int [bestNodeInfo.pathLength];
			for(int i=0; i<bestSolution.length; i++){
				bestSolution[i]=info.currentPoint;
				info=info.previous;
			}
		}
		return bestSolution;
	}

	public synchronized int[] getCurrentSolution(){
		if(currentNodeInfo!=null){
			ReachedNodeInfo info = currentNodeInfo;
			currentSolution=new int [currentNodeInfo.pathLength];
			for(int i=0; i<currentSolution.length; i++){
				currentSolution[i]=info.currentPoint;
				info=info.previous;
			}
		}
		return currentSolution;
	}

	public synchronized boolean runSolverIteration() {
		if(reachedPaths==null){
			calculateEstimates();
			reachedPaths = new ArrayHeap();
			for(int i=0; i<points.length; i++){
				ReachedNodeInfo info = new ReachedNodeInfo();
				info.cost=0;
				info.pathLength=1;
				info.totalEstimates = estimates[1];
				info.currentPoint=i;
				info.visited= new boolean[points.length];
				for(int j=0; j<points.length; j++)
					info.visited[j]=false;
				info.visited[i]=true;
				reachedPaths.insert(info);
				nodesCreated++;
			}
		}
		reachedPaths.consistencyCheck();
		// The first call builds the estimates and seeds the heap; a null result means every node
		// has been closed, and the search reports that it is finished.
		ReachedNodeInfo info = reachedPaths.removeMin();
		//If no more nodes, stop algorithm
		if(info==null){
			return true; 
		}
		
		//Mark the node as no longer being in the heap
		info.arrayHeapIndex = -1;
		
		currentNodeInfo = info;
		currentCost = currentNodeInfo.cost;
		// Here best means the deepest path closed so far, not the cheapest one.
		if(bestNodeInfo==null || currentNodeInfo.pathLength > bestNodeInfo.pathLength){
			bestNodeInfo = currentNodeInfo;
			bestCost = currentCost;
		}
		
		nodesClosed++;
			
		// The first full-length node removed ends the search, and its path is stored as both the
		// best and the current solution.
		if(info.pathLength==points.length){
			//Best solution found
			bestCost = info.cost;
			bestSolution = new int[points.length];
			for(int i=0; i< points.length; i++){
				bestSolution[i]= info.currentPoint;
				info = info.previous;
			}
			currentSolution=bestSolution;
			currentCost=bestCost;
			bestNodeInfo=null; //to disable creation of new solution from it every time
			currentNodeInfo=null;
			
			return true;
		}
				
		//Generate all possible next nodes
		ReachedNodeInfo tmpInfo = new ReachedNodeInfo();
		tmpInfo.visited = Arrays.copyOf(info.visited, info.visited.length);
		for(int i=0; i<points.length; i++){
			if(!info.visited[i]){
				double newCost = info.cost + pointDistance(points[info.currentPoint], points[i]);
				tmpInfo.visited[i] = true;
				tmpInfo.currentPoint = i;
				ReachedNodeInfo newInfo = (ReachedNodeInfo) visitedNodes.get(tmpInfo);
				//If node was reached previously, but not with minimal cost, update it
				if(newInfo!=null && newInfo.cost > newCost){
					//Some old parameters of newInfo objject are not necessary to set for Dijkstra
					newInfo.cost = newCost;
					// The visited set is the same, so pathLength stays as it was and only the cost
					// term changes.
					newInfo.totalEstimates = newCost + estimates[newInfo.pathLength];
					newInfo.currentPoint = i;
					newInfo.previous = info;
					
					if(newInfo.arrayHeapIndex>=0)
						reachedPaths.propagateUp(newInfo.arrayHeapIndex);
					else
						reachedPaths.insert(newInfo);
				}
				else{
					//If node was not reached previously, create a new one and insert it in heap and visited nodes
					if(newInfo==null){
						newInfo = new ReachedNodeInfo();
						newInfo.cost = newCost;
						newInfo.pathLength = info.pathLength + 1;
						newInfo.totalEstimates = newCost + estimates[newInfo.pathLength];
						// Copied because the probe's array is changed again on the next candidate.
						newInfo.visited = Arrays.copyOf(tmpInfo.visited, tmpInfo.visited.length);
						newInfo.currentPoint=i;
						newInfo.previous=info;
						
						reachedPaths.insert(newInfo);
						visitedNodes.put(newInfo, newInfo);	
						nodesCreated++;
					}
				}
				tmpInfo.visited[i] = false;
			}
		}
		
		
		return false;
	}
	
	
	/**
	 * Every entry is zero, so totalEstimates equals cost and the order is plain Dijkstra.
	 */
	protected synchronized void calculateEstimates(){
		estimates = new double [points.length+1];
		estimates[estimates.length-1] = 0;
		for(int i=0; i<estimates.length; i++)
			estimates[i]=0;
	}
	
	/**
	 * Index 0 gives the closed-node count, index 1 the created-node count; any other index gives
	 * null.
	 */
	public Object getParameterValue(int i){
		switch(i){
		case 0: return Long.toString(nodesClosed);
		case 1: return Long.toString(nodesCreated);
		default: return null;
		}
	}
	
	public String getParameterDescription(int i){
		switch(i){
		case 0: return "Nodes Closed";
		case 1: return "Nodes Created";
		default: return null;
		}
	}
}
