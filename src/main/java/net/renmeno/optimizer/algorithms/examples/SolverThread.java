/*
 * Runs a solver on its own thread, calling runSolverIteration until the solver returns true or
 * cancel() is called, and reflects the state in the frame's Stop button and status label. cancel()
 * takes effect only between iterations. mainFrame must be set before start, because run uses it
 * even when no solver is set.
 */
package net.renmeno.optimizer.algorithms.examples;

public class SolverThread extends Thread {

    public void run() {
        if (solver != null) {
            boolean finished = false;
            
            // These status writes happen only when there is a solver to run.
            mainFrame.stopJButton.setText("Stop");
            mainFrame.stopJButton.setEnabled(true);
            mainFrame.statusJLabel.setText("Running...");
            
            while (!cancelled && !finished)
                finished = solver.runSolverIteration();
        }
        // Runs after both a natural finish and a cancel, so a paused run also shows "Finished."
        // until the Stop handler overwrites the status after its join.
        mainFrame.stopJButton.setText("Stop");
        mainFrame.stopJButton.setEnabled(false);
        mainFrame.statusJLabel.setText("Finished.");
        mainFrame.updateViewThread.stopAfterUpdate();
    }

    public MainFrame getMainFrame() {
        return mainFrame;
    }

    public void setMainFrame(MainFrame aMainFrame) {
        mainFrame = aMainFrame;
    }

    public TSMPSolver getSolver() {
        return solver;
    }

    public void setSolver(TSMPSolver solver) {
        this.solver = solver;
    }

    public void cancel() {
        cancelled = true;
    }

    protected MainFrame mainFrame = null;

    protected TSMPSolver solver = null;
    
    /**
     * Volatile so that a cancel written on the event thread is seen by the loop in run.
     */
    protected volatile boolean cancelled = false;
}
