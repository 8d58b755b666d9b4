/*
 * Moves one of the current piece's two axis movers with the A, D, W, S, E and Q keys, switches
 * between them with T, and ticks the simulation after every key press.
 */
package com.belmeza.bean;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

class KeyHandler implements KeyListener {

  final Test test;

  private int mode;

  KeyHandler(Test t) {
    test = t;
    mode = 0;
  }

  @Override
  public void keyTyped(KeyEvent e) {
  }

  @Override
  public void keyPressed(KeyEvent e) {
    // Chosen before the switch, so a T press changes the target only for later keys.
    AxisMover hm = mode == 0 ? test.currentPiece.testerMover : test.currentPiece.boxMover;
    switch (e.getKeyCode()) {
      case KeyEvent.VK_T:
        mode = 1 - mode;
        System.out.println("Target is " + (mode == 0 ? "cylinder" : "piece"));
        break;
      case KeyEvent.VK_A:
        hm.moveLeft();
        break;
      case KeyEvent.VK_D:
        hm.moveRight();
        break;
      case KeyEvent.VK_W:
        hm.moveUp();
        break;
      case KeyEvent.VK_S:
        hm.moveDown();
        break;
      case KeyEvent.VK_E:
        hm.moveForward();
        break;
      case KeyEvent.VK_Q:
        hm.moveBack();
        break;
      default:
        break; // do nothing
    }
    // Runs for unmapped keys too.
    test.simulation.tick();
  }

  @Override
  public void keyReleased(KeyEvent e) {
  }

}
