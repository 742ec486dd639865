/*
 * Each iteration draws a uniformly random tour and keeps it as the best whenever it is cheaper
 * than the best so far. The method never returns true, so a run lasts until it is cancelled.
 */
package net.renmeno.optimizer.algorithms.examples;

import java.util.Random;

public class RandomSolver extends TSMPSolver {
    
    public RandomSolver() {
        super();
    }

    public synchronized boolean runSolverIteration() {
        int[] solution = new int[points.length];
        boolean[] used = new boolean[points.length];
        for (int i = 0; i < points.length; i++) used[i] = false;
        
        for (int i = 0; i < points.length; i++) {
            // Draws k from 1 to the number of unused points, then counts down over the unused
            // points to take the k-th one. With 5 points, 0 and 3 used and k = 2, point 1 brings k
            // to 1 and point 2 brings it to 0, so 2 is chosen.
            int index = rnd.nextInt(points.length - i) + 1;
            for (int j = 0; j < points.length; j++) {
                if (!used[j]) index--;
                if (index == 0) {
                    solution[i] = j;
                    used[j] = true;
                    break;
                }
            }
        }        
        
        currentSolution = solution;
        currentCost = calculateCost(currentSolution);        
        if (currentCost < bestCost) {            
            bestSolution = solution;
            bestCost = currentCost;
        }
        
        return false;
    }

    boolean stopped = false;

    Random rnd = new Random();    
}
