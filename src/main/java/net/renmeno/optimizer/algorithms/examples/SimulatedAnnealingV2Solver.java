/*
 * Replaces the two-point swap with a rotation of tour entries along a random set of distinct
 * positions. The set has at least two positions, grows with probability 0.9 at each step and stops
 * at points.length - 1. Acceptance, the best-solution bookkeeping and beta come from
 * SimulatedAnnealingSolver.
 */
package net.renmeno.optimizer.algorithms.examples;

public class SimulatedAnnealingV2Solver extends SimulatedAnnealingSolver {
    
    protected synchronized void generateRandomChange() {
        oldSolution = currentSolution;
        oldCost = currentCost;
        
        currentSolution = new int[oldSolution.length];
        for (int i = 0; i < oldSolution.length; i++)
            currentSolution[i] = oldSolution[i];
        
        int len = 0;
        int[] cycle = new int[points.length];
        boolean[] usedPoints = new boolean[points.length];
        for (int i = 0; i < len; i++) usedPoints[i] = false;
        
        // At least two positions are always taken; after that, each extra position is added with
        // probability 0.9 while fewer than n - 1 have been taken, so with 10 points the length is
        // between 2 and 9.
        while (len < 2 || (len < points.length - 1 && rnd.nextDouble() < 0.9)) {
            // Picks the j-th unused position by counting down over the unused ones, so no position
            // appears twice.
            int j = rnd.nextInt(points.length - len);
            for (int i = 0; i < points.length; i++) {
                if (usedPoints[i]) continue;
                if (j-- == 0) {
                    cycle[len++] = i;
                    usedPoints[i] = true;
                    break;
                }
            }
        }
        // Prints the length of every move to standard output.
        System.out.println("Generated cycle length: " + len);
        
        // Each chosen position takes the entry of the next one, and the last takes the saved first
        // entry; for the positions [4, 1, 7], position 4 gets old entry 1, position 1 gets old
        // entry 7, and position 7 gets old entry 4.
        int saved = currentSolution[cycle[0]];
        for (int i = 0; i < len - 1; i++)
            currentSolution[cycle[i]] = currentSolution[cycle[i + 1]];
        currentSolution[cycle[len - 1]] = saved;                        
    
        currentCost = calculateCost(currentSolution);
    }
}
