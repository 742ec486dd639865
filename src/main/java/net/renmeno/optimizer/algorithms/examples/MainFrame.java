/*
 * Runs a Swing window in which the user places points by clicking or generating them, picks one of
 * ten travelling-salesman solvers, and runs it on a background SolverThread. A single
 * UpdateViewThread lives as long as the frame and is told which solver to draw and whether to show
 * its best or current solution. Run cancels and joins any earlier solver thread, builds a solver
 * from the combo-box index, hands it the drawing area's points, points the view thread at it and
 * starts a new SolverThread. Stop either pauses the live thread or, once it has ended, continues
 * the same solver object on a fresh thread. The cost fields, parameter fields, status label and
 * Stop button are non-private so other classes in the package can write to them; SolverThread uses
 * the status label and Stop button.
 */
package net.renmeno.optimizer.algorithms.examples;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

public class MainFrame extends JFrame {
    
    /** Creates new form MainFrame */
    public MainFrame() {
        initComponents();
        
        // The view thread is built only after initComponents, so it exists before any user event
        // can reach the handlers. It starts with no solver and in the same stop-after-update state
        // that SolverThread.run leaves it in when a run ends. Show-best is true to match
        // showBestJRadioButton, which starts selected.
        updateViewThread = new UpdateViewThread();
        updateViewThread.setMainFrame(this);
        updateViewThread.stopAfterUpdate();
        updateViewThread.setSolver(null);
        updateViewThread.setShowBest(true);
        updateViewThread.start();
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        buttonGroup1 = new ButtonGroup();
        drawingArea = new DrawingArea();
        statusJLabel = new JLabel();
        jPanel1 = new JPanel();
        runJButton = new JButton();
        stopJButton = new JButton();
        clearJButton = new JButton();
        showCurrentJRadioButton = new JRadioButton();
        showBestJRadioButton = new JRadioButton();
        generateJButton = new JButton();
        countJSpinner = new JSpinner();
        algorithmJComboBox = new JComboBox<>();
        algorithmJLabel = new JLabel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        bestCostJTextField = new JTextField();
        currentCostJTextField = new JTextField();
        param1JLabel = new JLabel();
        param1JTextField = new JTextField();
        param2JLabel = new JLabel();
        param2JTextField = new JTextField();

        // EXIT_ON_CLOSE ends the JVM, so closing the window also ends the solver and view threads.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setTitle("PGCon 2007 Demo - Travelling Salesman Problem");
        drawingArea.setBackground(new java.awt.Color(255, 255, 255));
        // The radio-button handlers retitle this border, and they change the title only while it
        // is still a TitledBorder.
        drawingArea.setBorder(javax.swing.BorderFactory.createTitledBorder("The best solution"));
        drawingArea.setName("drawingArea");
        // Keep this value an Integer: generateJButton_actionPerformed casts the spinner value to
        // Integer.
        countJSpinner.setValue(new Integer(10));
        // Each click becomes a new point through drawingArea_mouseClicked.
        drawingArea.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                drawingArea_mouseClicked(evt);
            }
        });
        
        // The gap ranges give the drawing area a preferred size of 598 by 576 while letting it
        // grow with the window.
        GroupLayout drawingAreaLayout = new GroupLayout(drawingArea);
        drawingArea.setLayout(drawingAreaLayout);
        drawingAreaLayout.setHorizontalGroup(
                drawingAreaLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 598, Short.MAX_VALUE)
                );
        drawingAreaLayout.setVerticalGroup(
                drawingAreaLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGap(0, 576, Short.MAX_VALUE)
                );
        drawingArea.getAccessibleContext().setAccessibleName("Drawing Area");
        statusJLabel.setText("Stopped.");
        statusJLabel.setName("statusJLabel");
        jPanel1.setMaximumSize(new java.awt.Dimension(150, 32767));
        runJButton.setText("Run");
        runJButton.setName("runJButton");
        runJButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                runJButton_actionPerformed(evt);
            }
        });
        
        stopJButton.setText("Stop");
        stopJButton.setName("stopJButton");
        stopJButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stopJButton_actionPerformed(evt);
            }
        });
        
        clearJButton.setText("Clear");
        clearJButton.setName("clearJButton");
        clearJButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                clearJButton_actionPerformed(evt);
            }
        });
        
        buttonGroup1.add(showCurrentJRadioButton);
        showCurrentJRadioButton.setText("Show current solution");
        showCurrentJRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        showCurrentJRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        showCurrentJRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showCurrentJRadioButton_actionPerformed(evt);
            }
        });
        
        buttonGroup1.add(showBestJRadioButton);
        showBestJRadioButton.setSelected(true);
        showBestJRadioButton.setText("Show best solution");
        showBestJRadioButton.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        showBestJRadioButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        showBestJRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                showBestJRadioButton_actionPerformed(evt);
            }
        });
        
        generateJButton.setText("Generate Points");
        generateJButton.setMaximumSize(new java.awt.Dimension(80, 29));
        generateJButton.setMinimumSize(new java.awt.Dimension(80, 29));
        generateJButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                generateJButton_actionPerformed(evt);
            }
        });
        
        countJSpinner.setToolTipText("The number of randompointsto generate");
        algorithmJComboBox.setMaximumRowCount(10);
        // The order of these names must match the case numbers in runJButton_actionPerformed; for
        // example "Hill Climbing" is index 5 and becomes a HillClimbingSolver.
        algorithmJComboBox.setModel(new DefaultComboBoxModel<String>(new String[] { "Random Path", "Simulated Annealing", "Dynamic Simulated Annealing", "Simulated Annealing V2", "Nearest Neighbor", "Hill Climbing", "Iterative Improvement", "Dijkstra's Algorithm", "A*", "Non-Optimal A* Like" }));
        algorithmJComboBox.setName("algorithmJComboBox");
        algorithmJLabel.setLabelFor(algorithmJComboBox);
        algorithmJLabel.setText("Select Algorithm:");
        algorithmJLabel.setName("algorithmJLabel");
        jLabel1.setText("Best Solution Cost:");
        jLabel2.setText("Current Solution Cost:");
        // Both cost fields are read-only and show "0" until a value is written into them through
        // their package-private fields.
        bestCostJTextField.setEditable(false);
        bestCostJTextField.setText("0");
        currentCostJTextField.setEditable(false);
        currentCostJTextField.setText("0");
        // The parameter labels start disabled and the parameter fields start read-only; they are
        // package-private so other classes in the package can fill them.
        param1JLabel.setText("Parameter 1:");
        param1JLabel.setEnabled(false);
        param1JTextField.setEditable(false);
        param2JLabel.setText("Parameter 2:");
        param2JLabel.setEnabled(false);
        param2JTextField.setEditable(false);
        
        // Every control shares one leading column about 207 pixels wide. The vertical gap that can
        // stretch from 102 pixels to any height pushes the two cost fields to the bottom of the
        // panel.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(countJSpinner, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE)
                .addComponent(algorithmJLabel)
                .addComponent(algorithmJComboBox, 0, 207, Short.MAX_VALUE)
                .addComponent(clearJButton, GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE)
                .addComponent(showBestJRadioButton)
                .addComponent(showCurrentJRadioButton, GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE)
                .addComponent(runJButton, GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE)
                .addComponent(stopJButton, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE)
                .addComponent(generateJButton, GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE)
                .addComponent(jLabel1)
                .addComponent(jLabel2)
                .addComponent(currentCostJTextField, GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE)
                .addComponent(bestCostJTextField, GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE)
                .addComponent(param1JLabel)
                .addComponent(param2JLabel)
                .addComponent(param1JTextField, GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE)
                .addComponent(param2JTextField, GroupLayout.DEFAULT_SIZE, 207, Short.MAX_VALUE))
                .addContainerGap())
                );
        jPanel1Layout.setVerticalGroup(
                jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel1Layout.createSequentialGroup()
                .addComponent(algorithmJLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(algorithmJComboBox, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(22, 22, 22)
                .addComponent(countJSpinner, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(generateJButton, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(40, 40, 40)
                .addComponent(runJButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(stopJButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(clearJButton)
                .addGap(15, 15, 15)
                .addComponent(showCurrentJRadioButton)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(showBestJRadioButton)
                .addGap(18, 18, 18)
                .addComponent(param1JLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(param1JTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(param2JLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(param2JTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 102, Short.MAX_VALUE)
                .addComponent(jLabel2)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(currentCostJTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bestCostJTextField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
                );
        
        // The control panel keeps its preferred width on the left and the drawing area takes the
        // rest of the width; the status label spans the whole width beneath both.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(statusJLabel, GroupLayout.DEFAULT_SIZE, 857, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(drawingArea, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())))
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(drawingArea, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(statusJLabel))
                );
        
        // Centres the 879 by 662 window on the screen; on a 1280 by 1024 screen it is placed at x
        // = (1280 - 879) / 2 = 200 and y = (1024 - 662) / 2 = 181.
        java.awt.Dimension screenSize = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
        setBounds((screenSize.width-879)/2, (screenSize.height-662)/2, 879, 662);
    }//GEN-END:initComponents
    
    /**
     * The view thread exists from the start, so a choice made before the first Run is kept for it.
     */
    private void showBestJRadioButton_actionPerformed(ActionEvent evt)//GEN-FIRST:event_showBestJRadioButton_actionPerformed
    {//GEN-HEADEREND:event_showBestJRadioButton_actionPerformed
        if (updateViewThread != null) {
            updateViewThread.setShowBest(true);
        }
        
        // The title is changed only if the border is still a TitledBorder, and the repaint makes
        // the new title appear at once.
        Border border = drawingArea.getBorder();
        if (border instanceof TitledBorder) {
            ((TitledBorder) border).setTitle("The best solution");
            drawingArea.repaint();
        }
        
    }//GEN-LAST:event_showBestJRadioButton_actionPerformed
    
    /**
     * Mirrors the show-best handler: it tells the view thread to draw the current solution instead
     * of the best one and retitles the drawing area to match.
     */
    private void showCurrentJRadioButton_actionPerformed(ActionEvent evt)//GEN-FIRST:event_showCurrentJRadioButton_actionPerformed
    {//GEN-HEADEREND:event_showCurrentJRadioButton_actionPerformed
        if (updateViewThread != null) {
            updateViewThread.setShowBest(false);
        }
        
        Border border = drawingArea.getBorder();
        if (border instanceof TitledBorder) {
            ((TitledBorder) border).setTitle("The current solution");
            drawingArea.repaint();
        }
        
    }//GEN-LAST:event_showCurrentJRadioButton_actionPerformed
    
    /**
     * Toggles between pause and continue according to whether the solver thread is alive, and does
     * nothing before the first Run. A paused thread has already ended, so continuing always needs
     * a new thread.
     */
    private void stopJButton_actionPerformed(ActionEvent evt)//GEN-FIRST:event_stopJButton_actionPerformed
    {//GEN-HEADEREND:event_stopJButton_actionPerformed
        if (solverThread != null) {
            if (solverThread.isAlive()) {
                // Cancel both threads.
                updateViewThread.setSolver(null);
                solverThread.cancel();
                // Joining first matters: the cancelled thread's run method ends by writing
                // "Finished." and disabling this button, and only after the join can those writes
                // be overwritten with the paused state below. The join blocks the event thread
                // until the current iteration returns.
                try {
                    solverThread.join();
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
                
                // Set UI status.
                stopJButton.setText("Continue");
                stopJButton.setEnabled(true);
                statusJLabel.setText("Paused.");
                updateViewThread.stopAfterUpdate();
            } else {
                // Resume the view and hand it the solver again before starting the new thread so
                // the continued run is drawn.
                updateViewThread.resumeUpdate();
                updateViewThread.setSolver(solverThread.getSolver());
                
                // Continue in processing using new thread.
                SolverThread newSolverThread = new SolverThread();
                newSolverThread.setSolver(solverThread.getSolver());
                newSolverThread.setMainFrame(solverThread.getMainFrame());
                solverThread = newSolverThread;
                solverThread.start();

                stopJButton.setText("Stop");
            }
        }
    }//GEN-LAST:event_stopJButton_actionPerformed
    
    /**
     * Any earlier run is cancelled and joined first, so at most one SolverThread is running solver
     * iterations at a time. The wait happens on the event thread, until that thread's current
     * iteration returns.
     */
    private void runJButton_actionPerformed(ActionEvent evt)//GEN-FIRST:event_runJButton_actionPerformed
    {//GEN-HEADEREND:event_runJButton_actionPerformed
        if (solverThread != null) {
            solverThread.cancel();
            try {
                solverThread.join();
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }
        }
        
        solverThread = new SolverThread();
        solverThread.setMainFrame(this);
        
        TSMPSolver solver = null;
        
        // The case numbers follow the order of names in the combo-box model.
        switch (algorithmJComboBox.getSelectedIndex()) {
            case 0:
                solver = new RandomSolver();
            break;
            case 1:
                solver = new SimulatedAnnealingSolver();
            break;
            case 2:
                solver = new DynamicSimulatedAnnealingSolver();
            break;
            case 3:
                solver = new SimulatedAnnealingV2Solver();
            break;
            case 4:
                solver = new NearestNeighborSolver();
            break;
            case 5:
                solver = new HillClimbingSolver();
            break;
            case 6:
                solver = new IterativeImprovementSolver();
            break;
            case 7: 
                solver = new DijkstraSolver();
            break;
            case 8: 
                solver = new AStarSolver();
            break;
            case 9: 
                solver = new AStarLikeSolver();
            break;
            // getSelectedIndex returns -1 when nothing is selected; then no solver is set and
            // nothing is started.
            default: return;
        }
        
        // The points are read only here, when Run is pressed.
        solver.setPoints(drawingArea.getPoints());
        solverThread.setSolver(solver);
        
        // The view thread is resumed and pointed at the new solver before the solver thread
        // starts, so the run is drawn from its first iteration.
        updateViewThread.resumeUpdate();
        updateViewThread.setSolver(solver);
        
        solverThread.start();
        
        // Resets the label in case it still reads "Continue" after a pause.
        stopJButton.setText("Stop");
    }//GEN-LAST:event_runJButton_actionPerformed
    
    private void drawingArea_mouseClicked(MouseEvent evt)//GEN-FIRST:event_drawingArea_mouseClicked
    {//GEN-HEADEREND:event_drawingArea_mouseClicked
        // Converts the click from screen coordinates to coordinates inside the drawing area by
        // subtracting the area's screen origin; a click at screen (500, 300) on an area whose
        // origin is at (220, 40) adds the point (280, 260).
        drawingArea.addPoint(evt.getLocationOnScreen().x - drawingArea.getLocationOnScreen().x, evt.getLocationOnScreen().y - drawingArea.getLocationOnScreen().y);
        drawingArea.repaint();
    }//GEN-LAST:event_drawingArea_mouseClicked
    
    private void clearJButton_actionPerformed(ActionEvent evt)
    {
        // Only the points are cleared; a solver that is already running is not stopped.
        drawingArea.clear();
        drawingArea.repaint();
    }
    
    private void generateJButton_actionPerformed(ActionEvent evt)//GEN-FIRST:event_generateJButton_actionPerformed
    {//GEN-HEADEREND:event_generateJButton_actionPerformed
        drawingArea.generatePoints((Integer) countJSpinner.getValue());
        drawingArea.repaint();
    }//GEN-LAST:event_generateJButton_actionPerformed
    
    /**
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        // The frame is built and shown on the event dispatch thread, where Swing components are
        // meant to be created.
        java.awt.EventQueue.invokeLater(new Runnable() {
            
            public void run() {
                new MainFrame().setVisible(true);
            }
        });
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JComboBox algorithmJComboBox;
    private JLabel algorithmJLabel;
    /**
     * Non-private widgets such as this one are written by other classes in the package;
     * SolverThread sets the Stop button and status label directly.
     */
    JTextField bestCostJTextField;
    private ButtonGroup buttonGroup1;
    private JButton clearJButton;
    private JSpinner countJSpinner;
    public DrawingArea drawingArea;
    JTextField currentCostJTextField;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JRadioButton showCurrentJRadioButton;
    JLabel param1JLabel;
    JTextField param1JTextField;
    JLabel param2JLabel;
    JTextField param2JTextField;
    private JButton runJButton;
    public JRadioButton showBestJRadioButton;
    public JLabel statusJLabel;
    public JButton stopJButton;
    private JButton generateJButton;
    // End of variables declaration//GEN-END:variables
    SolverThread solverThread = null;

    /**
     * Set once in the constructor and kept for the life of the frame.
     */
    UpdateViewThread updateViewThread = null;
}
