/*
 * Builds one greedy tour per iteration, starting from point 0, then point 1, and so on. Each step
 * moves to the nearest point not yet visited, and the cheapest tour found is kept as the best. The
 * method returns true once every point has served as a start, which ends SolverThread's loop.
 */
package net.renmeno.optimizer.algorithms.examples;

import java.util.Random;

public class NearestNeighborSolver extends TSMPSolver {
    
    public NearestNeighborSolver() {
        super();
    }

    public synchronized boolean runSolverIteration() {
        int[] solution = new int[points.length];
        boolean[] used = new boolean[points.length];
        for (int i = 0; i < points.length; i++) used[i] = false;
        
        // Once the last start point has been tried, startIndex goes back to -1 so the increment
        // below gives 0; with 4 points the starts run 0, 1, 2, 3, and a continued run begins again
        // at 0.
        if (startIndex >= points.length - 1) startIndex = -1;
        
        int last = ++startIndex;
        int index = -1;
        double nearestDistance = Double.MAX_VALUE;
        
        solution[0] = last;
        used[last] = true;
       
        for (int i = 1; i < points.length; i++) {
            
            nearestDistance = Double.MAX_VALUE;
            for (int j = 0; j < points.length; j++) {
                if (!used[j]) {
                    // Euclidean distance; the strict comparison keeps the lowest-numbered point
                    // when two are equally near.
                    final double distance = Math.sqrt((points[last].x - points[j].x) * (points[last].x - points[j].x) + (points[last].y - points[j].y) * (points[last].y - points[j].y));
                    if (distance < nearestDistance) {
                        index = j;
                        nearestDistance = distance;
                    }
                }
            }
            
            solution[i] = index;

            used[index] = true;            
            
            last = index;            
        }
        
        currentSolution = solution;
        currentCost = calculateCost(currentSolution);    
        
        if (currentCost < bestCost) {
            bestSolution = currentSolution;
            bestCost = currentCost;
        }
        
        // True after the tour starting at the last point, so the run ends after exactly
        // points.length iterations.
        if (startIndex == points.length - 1) return true;
        
        return false;
    }

    boolean stopped = false;
        
    int startIndex = -1;
    
    Random rnd = new Random();    
}
