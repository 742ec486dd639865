package net.renmeno.optimizer.algorithms.examples;

import java.awt.Point;
import java.util.Random;

public class HillClimbingSolver extends TSMPSolver {

	boolean stopped=false;
	/**
	 * These hide the inherited fields of the same names; this class's getters and setPoints use
	 * these.
	 */
	int [] bestSolution = null;
	int [] currentSolution = null;
	int [] startSolution = null;
	double startCost = Double.MAX_VALUE;
	
	Point[] points;
	
	Random rnd = new Random();
	
	/**
	 * Last swapped pair, first < second once a swap is made; reset to 0 and 0 when a better start
	 * is taken, so the first advance gives the pair (0, 1).
	 */
	int first=0;
	int second=0;

	public synchronized void setPoints(Point [] points){
		this.points=points;
	}
	
	public synchronized int[] getBestSolution(){
		return bestSolution;
	}

	public synchronized int[] getCurrentSolution(){
		return currentSolution;
	}

	/**
	 * Generate the next neighbor of the startSolution
	 * 
	 * @return is the next neighbor generated?
	 */
	private boolean getNextNeighbor(){
		
		// The pair (n-2, n-1) was the last swap of startSolution, so all neighbors are done.
		if(first==startSolution.length-2 && second==startSolution.length-1){
			
			return false;
		}
		
		// Fresh array, so startSolution and arrays kept as bestSolution are never changed.
		currentSolution=new int[startSolution.length];
		//One possibility is to make a deep copy, of the object, but this seems more straight forward in this case
		for(int i=0; i<startSolution.length; i++)
			currentSolution[i]=startSolution[i];
		
		// Advance to the next pair before swapping; second wraps to first+1 on the next row.
		if(second==startSolution.length-1){
			first++;
			second=first+1;
		}
		else
			second++;
		
		currentSolution[first]=startSolution[second];
		currentSolution[second]=startSolution[first];
		
		currentCost=calculateCost(currentSolution);
		return true;
	}
	
	/**
	 * Generate a random solution, to calculate start solution fro next iteration,
	 * ( in a non educated way....)
	 * 
	 * The outer loop runs exactly n times, where n is length of permutation.
	 */
	private void generateRandomSolution(){
		
		int[] solution = new int [ points.length];
		boolean[] used = new boolean [ points.length];
		
		//Initialize boolean for used point
		for(int i=0; i< points.length; i++)
			used[i]=false;
		
		
		for(int i=0; i < points.length; i++){
			// Picks the index-th unused point (0-based), uniform over the n-i left; e.g. used
			// {F,T,F} with index 1 picks 2.
			int index = rnd.nextInt(points.length -i);
			
			for(int j=0; j<points.length; j++){
				if(used[j]==false)
					index--;
				
				if(index<0 ){
					solution[i]=j;
					used[j]=true;
					break;
				}
			}
		}
		
		//Create a current solution
		currentSolution=solution;
		currentCost = calculateCost(currentSolution);
	}
	
	public synchronized boolean runSolverIteration(){
		
		//Random solution at start
		if(bestSolution==null){
			generateRandomSolution();
			bestSolution=new int[points.length];
			startSolution = new int[points.length];
			//Copy to all necessary arrays start solution
			for(int i=0; i<currentSolution.length; i++){
				bestSolution[i]=currentSolution[i];
				startSolution[i]=currentSolution[i];
			}
			bestCost = currentCost;
			startCost = currentCost;
			
		//Get next permutation, and check if is better
		}else{
			
			//No more permutations, check if we've got better solution a
			if(getNextNeighbor()==false){
				
				//Found better solution, make it start solution and try all new permutations of it
				if(bestCost<startCost){
					// Sharing the array is fine, as getNextNeighbor only copies from
					// startSolution.
					startSolution=bestSolution;
					startCost=bestCost;
					first=0;
					second=0;
				}
				//No better solution found, we're in local minimum, stop algorithm
				else{
					// true stops the solver: no swap of the start improved it.
					return true;
				}
			}
			
			//Found better solution?
			if(currentCost<bestCost){
				bestSolution=currentSolution;
				bestCost=currentCost;
			}
		}
		
		return false;
	}

	public synchronized Point[] getPoints(){
		return points;
	}
}
