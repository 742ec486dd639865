/*
 * Simulated annealing over tours. The first iteration builds a random tour and uses it as both the
 * current and the best. Each later iteration swaps two positions, records any new best, then
 * accepts the change with probability 1 / (1 + e^(beta * change)) and otherwise restores the old
 * tour. Subclasses change the move through generateRandomChange and the temperature schedule
 * through updateBeta. The method never returns true.
 */
package net.renmeno.optimizer.algorithms.examples;

import java.util.Random;

public class SimulatedAnnealingSolver extends TSMPSolver {

    private void generateRandomSolution() {
        int[] solution = new int[points.length];
        boolean[] used = new boolean[points.length];
        for (int i = 0; i < points.length; i++) used[i] = false;
        
        for (int i = 0; i < points.length; i++) {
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
    }

    protected synchronized void generateRandomChange() {
        // The previous array is kept and only a copy is changed, so a rejected move is undone by
        // swapping references back, and an array stored as the best is not altered by later moves.
        oldSolution = currentSolution;
        oldCost = currentCost;
        
        currentSolution = new int[oldSolution.length];
        for (int i = 0; i < oldSolution.length; i++)
            currentSolution[i] = oldSolution[i];
        
        int i = rnd.nextInt(currentSolution.length);
        // j is drawn from n - 1 values and moved past i, so the two positions always differ; with
        // n = 5 and i = 2, j = 2 becomes 3. Random.nextInt requires a positive bound, so this
        // needs at least two points.
        int j = rnd.nextInt(currentSolution.length - 1);
        if (j >= i) j++;
        
        int tmp = currentSolution[i];
        currentSolution[i] = currentSolution[j];
        currentSolution[j] = tmp;
    
        currentCost = calculateCost(currentSolution);
    }
    
    public synchronized boolean runSolverIteration() {
        if (currentSolution == null) {
            generateRandomSolution();
            bestSolution = currentSolution;
            bestCost = currentCost;
        } else {
            generateRandomChange();
            
            // The best is recorded before the acceptance test, so an improvement stays recorded as
            // the best even if the move is then rejected.
            if (currentCost < bestCost) {
                bestSolution = currentSolution;
                bestCost = currentCost;
            }
            
            final double change = currentCost - oldCost;
            // With beta = 1, a change of 0 gives 0.5, a change of -2 gives about 0.88 and a change
            // of +2 gives about 0.12; the move is undone when the random draw is above this value.
            final double prop = 1.0 / (1.0 + Math.exp(beta * change));
            if (rnd.nextDouble() > prop) {
                currentSolution = oldSolution;
                currentCost = oldCost;
            }
            
            updateBeta(change);
        }
        
        return false;
    }
    
    /**
     * The hook runs after every later iteration; this base version ignores the change and keeps
     * beta at 1.
     */
    protected void updateBeta(double currentChange) { 
        beta = 1.0;
    }

    /**
     * Only index 0, the boxed beta, is defined; any other index gives null.
     */
    public Object getParameterValue(int index) {
        switch (index) {
            case 0: return new Double(beta);
        }
        return null;
    }

    public String getParameterDescription(int index) {
        switch (index) {
            case 0: return "Beta";
        }
        return null;
    }
    
    boolean stopped = false;

    int[] oldSolution = null;
    double oldCost = Double.MAX_VALUE;    
    
    Random rnd = new Random();
    
    double beta = 1.0;
}
