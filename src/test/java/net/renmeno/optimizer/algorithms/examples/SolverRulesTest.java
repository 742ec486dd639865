/*
 * Checks solver results against each other and against their own reported costs, without any
 * window. solve feeds points to a solver, repeats iterations until one reports completion, and
 * checks that the best cost equals the cost recomputed from the best tour. Dijkstra and A* must
 * agree on three random 9-point sets and be no worse than nearest neighbour, and the A*-like
 * solver must return a full tour for 2, 3 and 4 points.
 */
package net.renmeno.optimizer.algorithms.examples;

import static org.junit.Assert.*;

import java.awt.Point;
import java.util.Random;

import org.junit.Test;

public class SolverRulesTest {

    static double solve(TSMPSolver solver, Point[] points) {
        solver.setPoints(points);
        // Runs until an iteration returns true, so it ends only for a solver that finishes by
        // itself.
        while (!solver.runSolverIteration()) { }
        assertEquals(solver.calculateCost(solver.getBestSolution()), solver.getBestCost(), 1e-9);
        return solver.getBestCost();
    }

    @Test
    public void dijkstraAndAStarFindSameCostNotAboveNearestNeighbor() {
        // Seed 7 gives the same three point sets on every run.
        Random rnd = new Random(7);
        for (int run = 0; run < 3; run++) {
            Point[] points = new Point[9];
            for (int i = 0; i < points.length; i++) points[i] = new Point(rnd.nextInt(500), rnd.nextInt(500));

            double dijkstra = solve(new DijkstraSolver(), points);
            assertEquals(dijkstra, solve(new AStarSolver(), points), 1e-9);
            // Only at or below nearest neighbour, not equal; 1e-9 absorbs rounding in the summed
            // distances.
            assertTrue(dijkstra <= solve(new NearestNeighborSolver(), points) + 1e-9);
        }
    }

    @Test
    public void aStarLikeSolvesFourOrFewerPoints() {
        Point[] points = { new Point(10, 10), new Point(200, 40), new Point(90, 300), new Point(350, 220) };
        for (int n = 2; n <= points.length; n++) {
            AStarLikeSolver solver = new AStarLikeSolver();
            // Prefixes of 2, 3 and 4 of the fixed points.
            solve(solver, java.util.Arrays.copyOf(points, n));
            MainFrameTest.assertTour("A* like " + n, solver.getBestSolution(), n);
        }
    }
}
