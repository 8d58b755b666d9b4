package com.belmeza.bean;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * "Run GC" button of the console window: runs the garbage collector and prints the memory in use.
 */
class GcButtonListener implements ActionListener {

  private final ConsoleWindow window;

  GcButtonListener(ConsoleWindow window) {
    this.window = window;
  }

  @Override
  public void actionPerformed(ActionEvent e) {
    // Collection is requested first, so the printed figures follow it.
    System.gc();
    window.printMemory();
  }

}
