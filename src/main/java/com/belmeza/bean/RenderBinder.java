/*
 * A single instance holds two text overlays that attach adds to a renderer's gizmo pass.
 * setRunning shows or hides them and, on enable, starts a thread that every 1.5 seconds gathers
 * workspace stats and class counters into the overlays and repaints the panel. Static methods lock
 * the instance and run locks it too, so updates and attach never interleave.
 */
package com.belmeza.bean;

import com.belmeza.render.Renderer;
import com.belmeza.render.overlay.TextLabel;
import com.belmeza.csg.Stats;
import com.belmeza.csg.WorkSpaceManager;

import java.awt.Component;

/**
 * Shows workspace statistics and object counters as text overlays of a
 * renderer, refreshed periodically by a background thread while running.
 */
class RenderBinder implements Runnable {

  private static final RenderBinder b = new RenderBinder();

  private WorkSpaceManager view;
  private Component panel;

  private TextLabel stats = new TextLabel("Workspaces");
  private TextLabel counters = new TextLabel("Objects/resources");
  private String[] statLines = new String[2];
  private String[] counterLines = new String[5];
  private Stats lineValues = new Stats();
  private volatile boolean enabled = false;
  private volatile Thread thread;

  private RenderBinder() {
    stats.setVisible(false);
    counters.setVisible(false);
    // The counters label sits below the stats title and its lines: 395 + 5 + 15 * (2 + 1) = 445.
    final int base = 395;
    int ybase = base;
    stats.setOffset(5, ybase);
    ybase += 5 + 15 * (statLines.length + 1);
    counters.setOffset(5, ybase);
  }

  static void attach(Renderer r, WorkSpaceManager view) {
    synchronized (b) {
      b.panel = r.getComponent();
      r.getGizmoPass().add(b.stats);
      r.getGizmoPass().add(b.counters);
      b.view = view;
    }
  }

  static void setRunning(boolean enableUpdate) {
    synchronized (b) {
      if (b.enabled != enableUpdate) {
        b.enabled = enableUpdate;
        b.stats.setVisible(enableUpdate);
        b.counters.setVisible(enableUpdate);
      }
    }
    if (enableUpdate) {
      // Each enable starts a new thread and replaces the field, so an older loop exits at its next
      // check.
      Thread t = b.thread = new Thread(b);
      t.start();
    }
  }

  @Override
  public void run() {
    System.out.println("Info thread started");
    // Also stops after disable, once the current sleep ends.
    while (enabled && thread == Thread.currentThread()) {
      synchronized (this) {
        if (view != null) {
          // Reset so each pass starts from zero before addStats fills it.
          lineValues.reset();
          view.addStats(lineValues);

          stats.setText("Worspaces (" + lineValues.workSpaceCount + ")");
          statLines[0] = String.format("Pieces: %d/%d", lineValues.activePieceCount, lineValues.pieceCount);
          statLines[1] = String.format(" Tools: %d/%d", lineValues.activeToolCount, lineValues.toolCount);
          stats.setLines(statLines);

          panel.repaint();
        }
        // Counters are refreshed even before a workspace view is attached.
        counterLines[0] = "    SimObject: " + ObjectHelper.instanceCounter;
        counterLines[1] = "SimAppearance: " + AppearanceSupport.instanceCounter;
        counterLines[2] = "    Workspace: " + Workspace.instanceCounter + "/" + Workspace.liveCount;
        counterLines[3] = "        Piece: " + Piece.instanceCounter + "/" + Piece.liveCount;
        counterLines[4] = "         Tool: " + Tool.instanceCounter + "/" + Tool.activeCount;
        counters.setLines(counterLines);
      }
      try {
        Thread.sleep(1500);
      } catch (InterruptedException ex) {
      }
    }
    System.out.println("Info thread terminated");
  }

}
