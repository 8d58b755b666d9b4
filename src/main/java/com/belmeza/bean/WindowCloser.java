/*
 * When the window first opens it builds a Test on the frame; closing the window ends the whole JVM
 * with status zero.
 */
package com.belmeza.bean;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

final class WindowCloser extends WindowAdapter {

    final Frame frame;

    WindowCloser(Frame frame) {
      this.frame = frame;
    }

    @Override
    public void windowOpened(WindowEvent e) {
      System.out.println("Window opened");
      new Test(frame);
    }

    @Override
    public void windowClosing(WindowEvent e) {
      System.exit(0);
    }

  }
