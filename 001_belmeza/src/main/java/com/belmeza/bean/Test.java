package com.belmeza.bean;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;

import sun.awt.windows.WComponentPeer;

/**
 * This class is used for testing. It opens a window of buttons with the
 * following commands:
 * Tick - advance the simulation by one tick
 * Fit - fit the full scene into the viewport
 * Debug - toggle the debug flag used when creating collision structures
 * Create Piece - create a complex model
 * Create Collision Str - build collision structures from the above model
 * Print Collision Str - print the collision structures of the model
 * Piece visual = 1/2/4 - change the visual mode of the model
 * Remove piece - remove the complex model
 * Unload Piece CS - remove the collision structures of the model
 * Unload CS - remove all collision structures
 * Unload - remove the entire scene
 * GC - start garbage collector
 * Exit - exit application
 */
public class Test {
    final Simulation simulation;
    private final Frame frame;
    private final Frame controlFrame;
    CollisionTestScene piece;
    boolean debugOn = false;

    public static void main(String[] args) throws IOException {
        Simulation.debug = true;
        System.setProperty("ddd.home", new File(".").getCanonicalPath());
        EventQueue.invokeLater(() -> {
            Frame frame = new Frame();
            frame.setSize(1920, 1080);
            frame.setLayout(new BorderLayout());
            frame.addWindowListener(new WindowCloser(frame));
            frame.setLocationRelativeTo(null);
            frame.setVisible(true);
        });
    }

    public Test(Frame frame) {
        this.frame = frame;
        WComponentPeer peer = (WComponentPeer) frame.getPeer();
        simulation = Simulation.init(0, peer.getHWnd());
        simulation.setDebug(true);
        frame.addComponentListener(new ResizeListener(this));

        MenuBuilder mb = new MenuBuilder();
        mb.createButton("Tick", () -> simulation.tick());
        mb.createButton("Fit", () -> simulation.fit());
        mb.createButton("Debug", this::toggleDebug);
        mb.createButton("Create Piece", this::createPiece);
        mb.createButton("Create Collision Str", this::createCollision);
        mb.createButton("Print Collision Str", this::printCollision);
        mb.createButton("Piece visual = 1", () -> setVisual(1));
        mb.createButton("Piece visual = 2", () -> setVisual(2));
        mb.createButton("Piece visual = 4", () -> setVisual(3));
        mb.createButton("Remove piece", () -> removePiece());
        mb.createButton("Unload Piece CS", () -> unloadPieceCollision());
        mb.createButton("Unload CS", () -> unloadCollisionOnly());
        mb.createButton("Unload", () -> unloadAll());
        mb.createButton("GC", () -> runGc());
        mb.createButton("Exit", () -> System.exit(0));

        controlFrame = new Frame();
        controlFrame.setLayout(new GridLayout(mb.buttons.size(), 1));
        mb.buttons.forEach(controlFrame::add);
        controlFrame.setMinimumSize(new Dimension(100, 50));
        controlFrame.pack();
        controlFrame.setVisible(true);

        resizeToFrame();
    }

    final void resizeToFrame() {
        Insets i = frame.getInsets();
        simulation.setBounds(0, 0, frame.getWidth() - i.left - i.right, frame.getHeight() - i.top - i.bottom);
        simulation.revalidate();
        simulation.repaint();
    }

    private void toggleDebug() {
        debugOn = !debugOn;
        System.out.println("Debug is " + debugOn);
    }

    private void createPiece() {
        piece = new CollisionTestScene(simulation, 10000., 600., 600.);
        System.out.println("Creating piece...");
        long timer = -System.currentTimeMillis();
        piece.buildScene(5., 1);
        timer += System.currentTimeMillis();
        System.out.println("Piece created in " + timer + " ms");
        simulation.tick();
        simulation.fit();
    }

    private void removePiece() {
        if (piece != null) {
            piece.removeScene();
            piece = null;
        }
    }

    private void createCollision() {
        if (piece == null)
            createPiece();
        piece.buildTester(debugOn);
        long timer = -System.currentTimeMillis();
        System.out.println("Creating collision structures...");
        piece.createCollision(10., debugOn);
        timer += System.currentTimeMillis();
        System.out.println("Collision structures created in " + timer + " ms");
        piece.runCollisionTest();
        simulation.tick();
        simulation.renderer.getComponent().addKeyListener(new KeyHandler(this));
    }

    private void printCollision() {
        if (piece != null)
            piece.printCollisions();
    }

    private void setVisual(int v) {
        if (piece != null) {
            piece.setSkip(v);
            simulation.tick();
        }
    }

    private void runGc() {
        new DelayedGc(500).start();
    }

    private void unloadPieceCollision() {
        if (piece != null)
            piece.disposeCollision();
        runGc();
    }

    private void unloadCollisionOnly() {
        simulation.unloadCollision();
        runGc();
    }

    private void unloadAll() {
        piece = null;
        simulation.unload();
        runGc();
    }
}
