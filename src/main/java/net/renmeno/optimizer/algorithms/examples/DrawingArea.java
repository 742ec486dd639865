package net.renmeno.optimizer.algorithms.examples;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.util.Arrays;
import java.util.Random;

import javax.swing.JPanel;

/**
 * The canvas: the points placed by the user and a path through them. The members and the painting
 * lock this object, as UpdateViewThread does while it sets the points and the path together.
 */
public class DrawingArea extends JPanel {
    
    /**
     * A copy, so a solver given it does not see points added later.
     */
    public synchronized Point[] getPoints() { return points.clone(); }
    public synchronized void setPoints(Point[] points) { this.points = points; }
    
    /**
     * Indices into the points; an open path, possibly shorter than the points, or null.
     */
    public synchronized void setPath(int[] path) { this.path = path; }
    
    /**
     * Removes all points and the path.
     */
    public synchronized void clear() {
        points = new Point[0];
        path = null;
    }
    
    public synchronized void addPoint(int x, int y) {
        points = Arrays.copyOf(points, points.length + 1);
        points[points.length - 1] = new Point(x, y);
    }
    
    /**
     * Adds count random points inside the border's insets.
     */
    public synchronized void generatePoints(int count) {
        Insets insets = getInsets();
        for (int i = 0; i < count; i++) {
            addPoint(insets.left + rnd.nextInt(getWidth() - insets.left - insets.right),
                    insets.top + rnd.nextInt(getHeight() - insets.top - insets.bottom));
        }
    }
    
    protected synchronized void paintComponent(Graphics g) {
        super.paintComponent(g);
        
        if (path != null) {
            g.setColor(java.awt.Color.BLUE);
            for (int i = 1; i < path.length; i++) {
                g.drawLine(points[path[i-1]].x, points[path[i-1]].y, points[path[i]].x, points[path[i]].y);
            }
        }
        
        g.setColor(java.awt.Color.RED);
        for (Point p : points) {
            g.fillOval(p.x - 3, p.y - 3, 7, 7);
        }
    }
    
    Point[] points = new Point[0];
    int[] path = null;
    
    Random rnd = new Random();
}
