package net.renmeno.optimizer.algorithms.examples;

import java.awt.Point;

/**
 * Base for solvers whose state is read by a viewer thread. The getters and setters share the
 * instance lock, so a reader sees fields set under that lock.
 */
public abstract class TSMPSolver {

    public abstract boolean runSolverIteration();
    
    public synchronized Point[] getPoints() { return points; }
    public synchronized void setPoints(Point[] points) { this.points = points; }
    
    
    public synchronized int[] getBestSolution() { return bestSolution; }
    public synchronized int[] getCurrentSolution() { return currentSolution; }
    
    /**
     * Cost of an open path through the points in the order given by solution. The last point is
     * not joined back to the first, and an array of fewer than two entries costs 0.
     */
    protected synchronized double calculateCost(int[] solution) {
        double cost = 0;
        Point[] points = getPoints();
        
        for (int i=1; i<solution.length; i++) {
            cost += pointDistance(points[solution[i-1]], points[solution[i]]);
        }
        
        return cost;
    }
    
    public synchronized double getBestCost() { return bestCost; }
    public synchronized double getCurrentCost() { return currentCost; }
    
    /**
     * Wrapper to get the argument value of useful agorithm parameters.
     */
    public Object getParameterValue(int no) { return null; }
    
    /**
     * If you want to show some algorithm parameters and their values in the 
     * GUI, override this function to return a string describing the particular
     * parameter. The number of the parameter is zero based indexed and a null
     * value means that there is no such parameter.
     */
    public String getParameterDescription(int paramNum) { return null; }

    
    /**
     * Euclidean distance; e.g. (0,0) to (3,4) gives 5.
     */
    protected double pointDistance(Point p1, Point p2) {
        return Math.sqrt((p1.x-p2.x)*(p1.x-p2.x) + (p1.y-p2.y)*(p1.y-p2.y));
    }
    
    Point[] points = null;
    int[] bestSolution = null;
    /**
     * MAX_VALUE until a solver stores a cost, so any real cost compares lower.
     */
    double bestCost = Double.MAX_VALUE;
    int[] currentSolution = null;
    double currentCost = Double.MAX_VALUE;
}
