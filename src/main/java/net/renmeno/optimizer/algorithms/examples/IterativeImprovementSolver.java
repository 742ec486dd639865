package net.renmeno.optimizer.algorithms.examples;

import java.awt.Point;
import java.util.Random;

public class IterativeImprovementSolver extends TSMPSolver {

	boolean newRun=false;
	int changeCounter=0;
	int neighbors=0;
	
	boolean stopped=false;
	int [] bestSolution = null;
	int [] currentSolution = null;
	int [] oldSolution = null;
	double oldCost = Double.MAX_VALUE;
	
	Point[] points;
	
	Random rnd = new Random();

	public synchronized void setPoints(Point [] points){
		this.points=points;
		// Adds n(n-1)/2, e.g. 10 for five points, on top of any earlier value.
		for(int i= points.length-1; i>0; i--)
			neighbors += i;
	}
	
	public synchronized int[] getBestSolution(){
		return bestSolution;
	}

	public synchronized int[] getCurrentSolution(){
		return currentSolution;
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
		
		//Initialize boolean to false
		for(int i=0; i< points.length; i++)
			used[i]=false;
		
		
		for(int i=0; i < points.length; i++){
			// 1-based, so the index-th unused point is picked, uniform over the n-i left.
			int index = rnd.nextInt(points.length -i)+1;
			
			for(int j=0; j<points.length; j++){
				if(used[j]==false)
					index--;
				
				if(index==0 ){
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
	
	private synchronized void generateRandomChange(){
		oldSolution=currentSolution;
		oldCost=currentCost;
		
		// Fresh copy, so the old array stays intact for reverting.
		currentSolution=new int[oldSolution.length];
		for(int i=0; i< oldSolution.length; ++i){
			currentSolution[i]=oldSolution[i];
		}
		
		// Needs at least two points, as nextInt(0) throws. j skips over i, giving a uniform other
		// position: n=5, i=2, drawn 2 becomes 3.
		int i=rnd.nextInt(currentSolution.length);
		int j=rnd.nextInt(currentSolution.length-1);
		if(j>=i)
			j++;
		
		int tmp=currentSolution[i];
		currentSolution[i]=currentSolution[j];
		currentSolution[j]=tmp;
		
		currentCost=calculateCost(currentSolution);
	}
	
	/**
	 * Always returns false; the solver only stops from outside.
	 */
	public synchronized boolean runSolverIteration(){
		
		//Random solution at start
		if(currentSolution==null){
			generateRandomSolution();
			
			//Start solution is also the best one so far
			bestSolution=currentSolution;
			bestCost = currentCost;
			
			return false;
		//Get next permutation, and check if is better
		}else{
			
			// Restart: a fresh random solution replaces the current one, and the best is kept.
			if(newRun==true){
				generateRandomSolution();
				
				//Found better solution?
				if(currentCost<bestCost){
					bestSolution=currentSolution;
					bestCost=currentCost;
				}
				
				newRun=false;
				return false;
			}
			
			generateRandomChange();
			
			// Only a strictly worse change is undone and counted; an equal cost is accepted and
			// resets the counter.
			if(currentCost>oldCost){
				currentSolution=oldSolution;
				currentCost=oldCost;
				changeCounter++;
			}
			else{
				changeCounter=0;
			}
			
		}
		
		
		if(currentCost<bestCost){
			bestSolution=currentSolution;
			bestCost=currentCost;
		}
		
		//Limit when to quit from local minimum
		if(changeCounter > Math.round(Math.log(points.length))*5L){
			System.out.println("New run, counter: "+changeCounter);
			changeCounter=0;
			newRun=true;
		}
		
		return false;
	}

	public synchronized Point[] getPoints(){
		return points;
	}
}
