/*
 * Drives a visible MainFrame through its controls and checks what the solver and view threads
 * leave behind. open builds the frame on the event dispatch thread and records every text the
 * status label takes, and close cancels any solver thread, interrupts the view thread and disposes
 * the frame. The tests set the combo box and spinner, press buttons found by their text, and poll
 * with waitFor until the cost fields, the drawn path and the status reach the expected state.
 * Every UI step goes through onEdt, so an assertion after a click sees the state that click's
 * handlers left.
 */
package net.renmeno.optimizer.algorithms.examples;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JSpinner;
import javax.swing.border.TitledBorder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The window's jobs, driven through MainFrame as main builds it (needs a display, e.g. Xvfb).
 */
public class MainFrameTest {

    /**
     * Indexed by combo-box entry 0 to 9; null means the entry shows no such parameter and its text
     * field must stay empty, otherwise the label must read this name plus a colon.
     */
    static final String[] PARAM1 = { null, "Beta", "Beta", "Beta", null, null, null, "Nodes Closed", "Nodes Closed", "Nodes Closed" };
    static final String[] PARAM2 = { null, null, "Absolut Average Change", null, null, null, null, "Nodes Created", "Nodes Created", "Nodes Created" };
    /** The entries that end by themselves; the others run until Stop. */
    static final boolean[] FINISHES = { false, false, false, false, true, true, false, true, true, true };

    MainFrame frame;
    /**
     * Filled on the event dispatch thread and read by the test thread, so each access locks the
     * list; it keeps short-lived texts such as "Running..." that the label may have replaced
     * before a test reads it.
     */
    final List<String> statuses = new ArrayList<>();

    @Before
    public void open() throws Exception {
        frame = onEdt(() -> {
            MainFrame f = new MainFrame();
            f.setVisible(true);
            f.statusJLabel.addPropertyChangeListener("text", e -> {
                synchronized (statuses) { statuses.add((String) e.getNewValue()); }
            });
            return f;
        });
        // generatePoints passes width minus insets to Random.nextInt, which throws on a bound of
        // zero or less, so no test may start before the canvas has a size.
        waitFor(() -> frame.drawingArea.isShowing() && frame.drawingArea.getWidth() > 0);
    }

    @After
    public void close() throws Exception {
        onEdt(() -> {
            // solverThread stays null until the first Run.
            if (frame.solverThread != null) frame.solverThread.cancel();
            frame.updateViewThread.interrupt();
            frame.dispose();
            return null;
        });
    }

    @Test
    public void startsStoppedWithTenAlgorithms() throws Exception {
        assertEquals("Stopped.", frame.statusJLabel.getText());
        JComboBox<?> box = find(JComboBox.class, null);
        assertEquals(10, box.getItemCount());
        assertEquals("Random Path", box.getItemAt(0));
        assertEquals("Non-Optimal A* Like", box.getItemAt(9));
    }

    @Test
    public void clickAddsPoint() throws Exception {
        onEdt(() -> {
            // A one-click event at (120, 80), dispatched on the event dispatch thread so the
            // listener has run before onEdt returns.
            frame.drawingArea.dispatchEvent(new MouseEvent(frame.drawingArea, MouseEvent.MOUSE_CLICKED,
                    System.currentTimeMillis(), 0, 120, 80, 1, false));
            return null;
        });
        assertArrayEquals(new Point[] { new Point(120, 80) }, frame.drawingArea.getPoints());
    }

    @Test
    public void generatePointsAddsSpinnerCountInsideCanvas() throws Exception {
        Point[] points = generate(25);
        assertEquals(25, points.length);
        Insets in = frame.drawingArea.getInsets();
        for (Point p : points) {
            // Matches the bounds in generatePoints: with width 400 and 5-pixel side insets,
            // nextInt(390) gives 0 to 389, so x runs from 5 to 394, below 395.
            assertTrue(p.toString(), p.x >= in.left && p.x < frame.drawingArea.getWidth() - in.right);
            assertTrue(p.toString(), p.y >= in.top && p.y < frame.drawingArea.getHeight() - in.bottom);
        }
    }

    @Test
    public void runsEachAlgorithm() throws Exception {
        generate(8);
        // All ten entries run one after another on the same 8 points and the same frame.
        for (int i = 0; i < 10; i++) {
            String name = (String) find(JComboBox.class, null).getItemAt(i);
            final TSMPSolver solver = run(i);
            // The view reads path and cost one after the other, so wait for an update that has both.
            waitFor(name, () -> drawnCost(solver) >= 0 && !frame.bestCostJTextField.getText().isEmpty()
                    && Double.parseDouble(frame.bestCostJTextField.getText()) < Double.MAX_VALUE);
            if (FINISHES[i]) {
                // A finished search shows in the view thread dropping its solver.
                waitFor(() -> frame.updateViewThread.getSolver() == null);
                assertEquals(name, "Finished.", frame.statusJLabel.getText());
                assertFalse(name, frame.stopJButton.isEnabled());
            } else {
                click("Stop");
                assertEquals(name, "Paused.", frame.statusJLabel.getText());
            }
            // By now the label shows Paused or Finished, so only the recorded history can show
            // that the run passed through Running.
            synchronized (statuses) { assertTrue(name, statuses.contains("Running...")); }

            double best = Double.parseDouble(frame.bestCostJTextField.getText());
            assertTrue(name + " " + best, best > 0);
            // The reported best cost must match the cost recomputed from the best tour.
            assertEquals(name, solver.calculateCost(solver.getBestSolution()), solver.getBestCost(), 1e-9);
            assertTour(name, frame.drawingArea.path, 8);

            assertParameter(name, PARAM1[i], frame.param1JLabel.getText(), frame.param1JTextField.getText(), solver, 0, FINISHES[i]);
            assertParameter(name, PARAM2[i], frame.param2JLabel.getText(), frame.param2JTextField.getText(), solver, 1, FINISHES[i]);
        }
    }

    @Test
    public void showsCurrentOrBestSolution() throws Exception {
        // Each test gets a new frame, so these are the only points.
        generate(8);
        // Chosen before the first Run, which must still draw the current tour.
        click("Show current solution");
        TitledBorder border = (TitledBorder) frame.drawingArea.getBorder();
        assertEquals("The current solution", border.getTitle());
        final TSMPSolver solver = run(0);

        // A random tour is seldom the best one found, so the drawn path costs more.
        waitFor(() -> drawnCost(solver) > solver.getBestCost());
        for (int i = 0; i < 3; i++) {
            Thread.sleep(150);
            assertTrue(drawnCost(solver) > solver.getBestCost());
        }

        click("Show best solution");
        assertEquals("The best solution", border.getTitle());
        waitFor(() -> Math.abs(drawnCost(solver) - solver.getBestCost()) < 1e-9);
    }

    @Test
    public void stopPausesAndContinueResumes() throws Exception {
        generate(8);
        run(0);
        AbstractButton stop = find(AbstractButton.class, "Stop");
        // A filled current cost shows the solver has reported at least once, so there is a value
        // to compare after Continue.
        waitFor(() -> !frame.currentCostJTextField.getText().isEmpty());

        click("Stop");
        assertEquals("Paused.", frame.statusJLabel.getText());
        assertEquals("Continue", stop.getText());
        // The solver thread has already ended when the Stop click returns.
        assertFalse(frame.solverThread.isAlive());
        final String paused = frame.currentCostJTextField.getText();

        click("Continue");
        assertEquals("Stop", stop.getText());
        waitFor(() -> "Running...".equals(frame.statusJLabel.getText()));
        // A changed current cost shows the solver really resumed, not just the label.
        waitFor(() -> !paused.equals(frame.currentCostJTextField.getText()));

        click("Stop");
        assertEquals("Paused.", frame.statusJLabel.getText());
        assertEquals("Continue", stop.getText());
    }

    @Test
    public void clearEmptiesCanvas() throws Exception {
        generate(8);
        // Entry 4 ends by itself, so the wait below ends with a final path drawn.
        run(4);
        waitFor(() -> frame.updateViewThread.getSolver() == null && frame.drawingArea.path != null);

        click("Clear");
        assertEquals(0, frame.drawingArea.getPoints().length);
        assertNull(frame.drawingArea.path);
        // Five, not thirteen, shows Clear emptied the point array that later points are added to.
        assertEquals(5, generate(5).length);
    }

    @Test
    public void searchesWithoutPointsFinish() throws Exception {
        // No points are generated here, so entries 7 to 9 must finish on an empty canvas.
        for (int i = 7; i <= 9; i++) {
            run(i);
            waitFor(() -> !frame.solverThread.isAlive());
            assertEquals("Finished.", frame.statusJLabel.getText());
            assertFalse(frame.stopJButton.isEnabled());
        }
    }

    /** Selects the entry, presses Run and returns the solver it started. */
    TSMPSolver run(final int index) throws Exception {
        // Blanking the fields, the path and the status history keeps a previous run's leftovers
        // from satisfying the next waits.
        onEdt(() -> {
            find(JComboBox.class, null).setSelectedIndex(index);
            frame.bestCostJTextField.setText("");
            frame.currentCostJTextField.setText("");
            frame.drawingArea.setPath(null);
            synchronized (statuses) { statuses.clear(); }
            return null;
        });
        click("Run");
        // Read after Run's handlers have returned, so this is the solver of this run.
        return frame.solverThread.getSolver();
    }

    Point[] generate(final int count) throws Exception {
        onEdt(() -> { find(JSpinner.class, null).setValue(count); return null; });
        click("Generate Points");
        return frame.drawingArea.getPoints();
    }

    double drawnCost(TSMPSolver solver) {
        int[] path;
        synchronized (frame.drawingArea) { path = frame.drawingArea.path; }
        // NaN while no path is drawn; NaN compares false with anything, so the waits that use it
        // keep polling.
        return path == null ? Double.NaN : solver.calculateCost(path);
    }

    static void assertTour(String name, int[] path, int n) {
        // Each index must lie in 0 to n-1, or seen[p] throws, and appear once; with length n this
        // makes the path a permutation of all points.
        assertNotNull(name, path);
        assertEquals(name, n, path.length);
        boolean[] seen = new boolean[n];
        for (int p : path) {
            assertFalse(name, seen[p]);
            seen[p] = true;
        }
    }

    static void assertParameter(String name, String desc, String label, String value, TSMPSolver solver, int no, boolean finished) {
        if (desc == null) {
            assertEquals(name, "", value);
            return;
        }
        assertEquals(name, desc + ":", label);
        // A stopped run may go on for an iteration after the last update.
        if (finished) assertEquals(name, solver.getParameterValue(no).toString(), value);
        else assertFalse(name, value.isEmpty());
    }

    void click(final String text) throws Exception {
        onEdt(() -> { find(AbstractButton.class, text).doClick(); return null; });
    }

    <T extends Component> T find(Class<T> type, String text) {
        T c = find(frame.getContentPane(), type, text);
        assertNotNull(type.getSimpleName() + " " + text, c);
        return c;
    }

    static <T extends Component> T find(Container parent, Class<T> type, String text) {
        for (Component c : parent.getComponents()) {
            // Depth-first in component order, returning the first match; a non-null text casts to
            // AbstractButton, so text may be given only for button types.
            if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) return type.cast(c);
            if (c instanceof Container) {
                T found = find((Container) c, type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static <T> T onEdt(Callable<T> task) throws Exception {
        FutureTask<T> future = new FutureTask<>(task);
        // FutureTask.get rethrows the task's exception wrapped in an ExecutionException;
        // invokeAndWait throws an Error if called on the event dispatch thread itself.
        EventQueue.invokeAndWait(future);
        return future.get();
    }

    interface Condition { boolean holds() throws Exception; }

    static void waitFor(Condition condition) throws Exception {
        waitFor("timed out", condition);
    }

    static void waitFor(String message, Condition condition) throws Exception {
        // Polls every 20 ms and fails with the message once 10 seconds have passed.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.holds()) {
            assertTrue(message, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }
}
