/*
 * Refreshes the solver display on a timer: every 100 ms, under its own lock, it copies the
 * solver's points and its best or current path into mainFrame.drawingArea, then fills the cost
 * fields and the labels of parameters 0 and 1. The solver and mainFrame must both be set before
 * anything is shown. stopAfterUpdate lets one more full update run, then clears the solver.
 */
package net.renmeno.optimizer.algorithms.examples;

public class UpdateViewThread extends Thread {
    
    public void run() {
        while(true) {
            try {
                // The 100 ms sleep sets the refresh rate, and an interrupt is the only way the
                // loop ends.
                sleep(100);
            } catch (InterruptedException e) {
                return;
            }
            
            // Holding this object's lock keeps setSolver and setMainFrame from swapping either
            // object in the middle of an update.
            synchronized (this) {
                // Read before the update, so a stop during it still gets one full update after.
                final boolean last = stopped;
                if (solver != null && mainFrame != null) {
                    // Code that also locks drawingArea sees points and path from the same update.
                    synchronized (mainFrame.drawingArea) {
                        mainFrame.drawingArea.setPoints(solver.getPoints());
                        if (showBest) {
                            mainFrame.drawingArea.setPath(solver.getBestSolution());
                        } else {
                            mainFrame.drawingArea.setPath(solver.getCurrentSolution());
                        }
                        mainFrame.drawingArea.repaint();
                    }

                    mainFrame.bestCostJTextField.setText(Double.toString(solver.getBestCost()));
                    mainFrame.currentCostJTextField.setText(Double.toString(solver.getCurrentCost()));

                    // Get the algorithm parameters
                    int paramNo = 0;
                    // A description also requires a non-null getParameterValue, because toString
                    // is called on it; a null description greys out the label as "Parameter 0:"
                    // and blanks the field.
                    String desc = solver.getParameterDescription(paramNo);
                    if (desc != null) {
                        mainFrame.param1JLabel.setText(desc + ":");
                        mainFrame.param1JLabel.setEnabled(true);
                        mainFrame.param1JTextField.setText(solver.getParameterValue(paramNo).toString());
                    } else {
                        mainFrame.param1JLabel.setText("Parameter " + paramNo + ":");
                        mainFrame.param1JLabel.setEnabled(false);
                        mainFrame.param1JTextField.setText("");
                    }

                    paramNo = 1;
                    desc = solver.getParameterDescription(paramNo);
                    if (desc != null) {
                        mainFrame.param2JLabel.setText(desc + ":");
                        mainFrame.param2JLabel.setEnabled(true);
                        mainFrame.param2JTextField.setText(solver.getParameterValue(paramNo).toString());
                    } else {
                        mainFrame.param2JLabel.setText("Parameter " + paramNo + ":");
                        mainFrame.param2JLabel.setEnabled(false);
                        mainFrame.param2JTextField.setText("");
                    }

                    
                    // The algorithm has been stopped - after this last update
                    // no further results are shown
                    if (last) {
                        // With the solver null, the check above skips every cycle until setSolver
                        // supplies a solver again.
                        solver = null;
                    }
                }
            }
        }
    }
    
    public synchronized MainFrame getMainFrame() { return mainFrame; }
    public synchronized void setMainFrame(MainFrame mainFrame) { this.mainFrame = mainFrame; }
    
    public synchronized TSMPSolver getSolver() { return solver; }
    public synchronized void setSolver(TSMPSolver solver) { this.solver = solver; }
    
    boolean getShowBest() { return showBest; }
    public void setShowBest(boolean showBest) { this.showBest = showBest; }
    
    public void stopAfterUpdate() { stopped = true; }
    /**
     * The flag must be cleared before a new solver is set, or that solver is shown once and then
     * dropped.
     */
    public void resumeUpdate() { stopped = false; }

    
    protected MainFrame mainFrame = null;
    protected TSMPSolver solver = null;
    protected boolean showBest = true;
    /**
     * Being volatile lets the two unsynchronized setters change the flag and still be seen by the
     * loop.
     */
    protected volatile boolean stopped = false;
}
