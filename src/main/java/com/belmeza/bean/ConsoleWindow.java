/*
 * Shows one shared console frame that logs standard output and error and has a "Run GC" button
 * whose listener receives this window. Open and close calls are reference counted: the first open
 * builds and shows the window, and the close that brings the count to zero disposes it.
 * Construction redirects System.out and System.err through ConsolePrintStream with this window and
 * the log file.
 */
package com.belmeza.bean;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Panel;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * A debug window that displays logged messages and memory information.
 */
public class ConsoleWindow extends java.awt.Frame {

  private static ConsoleWindow w = null;

  final TextArea logArea = new TextArea(25, 80);

  private final Button gcButton = new Button("Run GC"); // NOI18N

  private final ActionListener gcListener;

  private long openCount = 0;

  public static void openConsoleWindow(Frame owner) {
    if (w == null) {
      w = new ConsoleWindow();
    }
    w.openCount++;
  }

  /**
   * Does nothing when no window is open; closes must balance opens or the window stays up.
   */
  public static void closeConsoleWindow(Frame owner) {
    if (w != null) {
      w.openCount--;
      if (w.openCount == 0) {
        w.dispose();
        w = null;
      }
    }
  }

  private ConsoleWindow() {
    super("Console"); // NOI18N
    try {
      // With ddd.home unset the parent is null and the log file is resolved against the working
      // directory.
      File outFile = new File(System.getProperty("ddd.home"), "simulation.log");
      PrintStream newOut = new ConsolePrintStream(this, 
              new PrintStream(new FileOutputStream(outFile)));
      System.setOut(newOut);
      System.setErr(newOut);
    } catch (FileNotFoundException ex) {
      // If the file cannot be opened the streams stay unredirected and the error is shown in the
      // window instead.
      logArea.append(ex + "\n");
    }

    gcListener = new GcButtonListener(this);

    logArea.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12)); // NOI18N
    logArea.setForeground(Color.lightGray);
    logArea.setBackground(Color.black);
    logArea.setEditable(false);

    gcButton.addActionListener(gcListener);
    Panel panel = new Panel();
    panel.add(gcButton);
    panel.setBackground(SystemColor.control);

    this.setLayout(new BorderLayout());
    this.add(logArea, BorderLayout.CENTER);
    this.add(panel, BorderLayout.SOUTH);

    this.pack();
    Rectangle bounds = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds();
    Dimension dim = getSize();
    // Places the packed frame in the bottom-right corner of the usable screen area.
    setLocation(bounds.x + bounds.width - dim.width, bounds.y + bounds.height - dim.height);
    setVisible(true); // show
  }

  final void printMemory() {
    Runtime rt = Runtime.getRuntime();
    long vmUsed = rt.totalMemory();
    long vmFree = rt.freeMemory();
    long max = rt.maxMemory();
    // Percentages are of the maximum heap: 256 MB used of 1024 MB max prints 25.0%.
    long used = vmUsed - vmFree;
    System.out.printf("Used memory : %9d bytes (%3.1f%%)\n", used, used * 100f / max);
    System.out.printf("VM memory   : %9d bytes (%3.1f%%)\n", vmUsed, vmUsed * 100f / max);
  }

}
