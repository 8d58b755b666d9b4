package com.belmeza.bean;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;


/**
 * This class is used for testing. It opens a window of buttons with the
 * following commands:
 * Tick - advance the simulation by one tick
 * Fit - fit the full scene into the viewport
 * Debug - toggle the debug flag used when creating collision structures
 * Create Piece - create a complex model
 * Split Piece - split the model by a plane
 * Create Collision Str - build collision structures from the above model
 * Print Collision Str - print the collision structures of the model
 * Get Coll Str Stats - print the statistics of the collision structures of the model
 * Piece visual = 1/2/4 - change the visual mode of the model
 * Remove piece - remove the complex model
 * Unload Piece CS - remove the collision structures of the model
 * Unload CS - remove all collision structures
 * Unload - remove the entire scene
 * GC - start garbage collector
 * Exit - exit application
 */
public class Test {

    /**
     * Turns on the simulation debug flag and sets "ddd.home" to the canonical working directory
     * before any window is made. The Frame is then built on the AWT event thread through
     * invokeLater.
     */
    public static void main(String[] args) throws IOException {
        Simulation.debugEnabled = true;
        System.setProperty("ddd.home", new File(".").getCanonicalPath());

        EventQueue.invokeLater(() -> {
            Frame mainFrame = new Frame();
            mainFrame.setSize(1920, 1080);
            mainFrame.setLayout(new BorderLayout());
            mainFrame.addWindowListener(new WindowCloser(mainFrame));
            mainFrame.setLocationRelativeTo(null);
            mainFrame.setVisible(true);
        });
    }

    final Simulation simulation;

    private final Frame ownerFrame;
    private final Frame toolFrame;

    TestScenario currentPiece;

    /**
     * Creates the simulation and ties its size to the owner frame. Opens a separate tool frame
     * with one button per action, in the order they are added.
     */
    public Test(Frame ownerFrame) {
        Simulation sim;
        this.ownerFrame = ownerFrame;
        sim = Simulation.init(0L, 0L);
        this.simulation = sim;
        sim.setDebug(true);
        ownerFrame.addComponentListener(new ResizeListener(this));

        MenuBuilder menu = new MenuBuilder();
        menu.addAction("Tick", () -> { sim.tick(); });
        menu.addAction("Fit", () -> { sim.fit(); });
        menu.addAction("Debug", this::toggleDebug);
        menu.addAction("Create Piece", this::createPiece);
        menu.addAction("Split Piece", this::splitPiece);
        menu.addAction("Create Collision Str", this::createCollisionStructures);
        menu.addAction("Print Collision Str", this::printCollisionStructures);
        menu.addAction("Get Coll Str Stats", this::printCollisionStats);
        menu.addAction("Piece visual = 1", () -> setPieceVisual(1));
        menu.addAction("Piece visual = 2", () -> setPieceVisual(2));
        menu.addAction("Piece visual = 4", () -> setPieceVisual(4));
        menu.addAction("Remove piece", () -> removePiece());
        menu.addAction("Unload Piece CS", () -> unloadPieceCollision());
        menu.addAction("Unload CS", () -> unloadCollision());
        menu.addAction("Unload", () -> unload());
        menu.addAction("GC", () -> runGc());
        menu.addAction("Exit", () -> System.exit(0));

        toolFrame = new Frame();
        // The grid has one row per action, so adding an action needs no layout change.
        toolFrame.setLayout(new GridLayout(menu.actions.size(), 1));
        menu.actions.forEach(toolFrame::add);
        toolFrame.setMinimumSize(new Dimension(100, 50));
        toolFrame.pack();
        toolFrame.setVisible(true);

        resizeToFrame();
    }

    /**
     * The simulation fills the owner's client area, which is the outer size minus the insets. For
     * example, 1920 wide with 8-pixel left and right insets gives 1904.
     */
    final void resizeToFrame() {
        Insets insets = ownerFrame.getInsets();
        simulation.setBounds(0, 0, ownerFrame.getWidth() - insets.left - insets.right,
                ownerFrame.getHeight() - insets.top - insets.bottom);
        simulation.revalidate();
        simulation.repaint();
    }

    /**
     * Read only when collision structures are built, so toggling it affects the next "Create
     * Collision Str" and not the structures that already exist.
     */
    boolean debug = false;

    private void toggleDebug() {
        debug = !debug;
        System.out.println("Debug is " + debug);
    }

    /**
     * Builds a 5000 x 100 x 120 box with precision 2.0 and skip 1.
     */
    private void createPiece() {
        final double length = 5000, width = 100, height = 120;

        currentPiece = new TestScenario(simulation, length, width, height);
        System.out.println("Creating piece...");
        // The start time is negated, so adding the current time afterwards gives the elapsed
        // milliseconds.
        long start = -System.currentTimeMillis();
        currentPiece.buildScene(2.0, 1);
        System.out.println("Piece created in " + (start + System.currentTimeMillis()) + " ms");
        simulation.tick();
        simulation.fit();
    }

    private void splitPiece() {
        if (currentPiece != null) {
            currentPiece.splitPiece(15.0);
        }
    }

    /**
     * reset() dereferences the box, so it runs only when a piece exists. Clearing currentPiece
     * afterwards turns the piece actions into no-ops.
     */
    private void removePiece() {
        if (currentPiece != null) {
            currentPiece.reset();
            currentPiece = null;
        }
    }

    /**
     * Builds the piece first when none exists, so this action also works on an empty scene.
     */
    private void createCollisionStructures() {
        if (currentPiece == null) {
            createPiece();
        }

        currentPiece.buildTester(debug);

        long start = -System.currentTimeMillis();
        System.out.println("Creating collision structures...");
        // The margin is 0.075 * 200 = 15.0.
        currentPiece.createCollision(0.075 * 200, debug);
        System.out.println("Collision structures created in " + (start + System.currentTimeMillis()) + " ms");

        currentPiece.checkCollisions();

        simulation.tick();

        // Every call registers another KeyController on the viewer component.
        simulation.viewer.getComponent().addKeyListener(new KeyController(this));
    }

    private void printCollisionStructures() {
        if (currentPiece != null) {
            currentPiece.printStructure();
        }
    }

    private void printCollisionStats() {
        if (currentPiece != null) {
            currentPiece.printStats();
        }
    }

    /**
     * The menu offers only 1, 2 and 4. The tick follows the change, as in the other scene-changing
     * actions.
     */
    private void setPieceVisual(int i) {
        if (currentPiece != null) {
            currentPiece.setSkip(i);
            simulation.tick();
        }
    }

    /**
     * Each unload action ends here, starting a new DelayedGcThread built with 500.
     */
    private void runGc() {
        new DelayedGcThread(500).start();
    }

    private void unloadPieceCollision() {
        if (currentPiece != null) {
            currentPiece.disposeCollision();
        }

        runGc();
    }

    private void unloadCollision() {
        simulation.unloadCollision();

        runGc();
    }

    /**
     * Drops currentPiece so later actions see no piece. Clearing the scene is left to
     * simulation.unload().
     */
    private void unload() {
        currentPiece = null;
        simulation.unload();

        runGc();
    }
}
