/*
 * Moves either the tester or the box of the test's current piece one step along an axis on each
 * key press, then ticks the simulation. W/S move up and down, A/D left and right, E/Q forward and
 * back, and T switches the target. Holding Ctrl makes the step 10 instead of 1.
 */
package com.belmeza.bean;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Слушатель событий клавы. Выбирает тело для управления и управляет им с помощью 
 * стандартных клавиш.
 */
class KeyController
                implements KeyListener {
    /**
     * Цель, на которую действует манипулятор: 0 - цилиндр, 1 - заготовка.
     */
    private int target;

    /**
     * Тест, в котором все управляется.
     */
    final Test test;

    KeyController(Test test) {
        this.test = test;

        this.target = 0;
    }

    @Override
    public
    void keyTyped(KeyEvent event) {
    }

    @Override
    public
    void keyPressed(KeyEvent event) {
        // The mover is picked before the switch, so a T press still sets a step on the old
        // target's mover.
        AxisMover mover = this.target == 0?
                                        this.test.currentPiece.testerMover : 
                                        this.test.currentPiece.boxMover;

        // The masked modifiers must equal the Ctrl mask, so any other modifiers held alongside
        // Ctrl are ignored.
        if ((event.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) == InputEvent.CTRL_DOWN_MASK)
            mover.setStep(10);
        else
            mover.setStep(1);

        switch(event.getKeyCode()) {
            case KeyEvent.VK_W:
                mover.moveUp();
                break;

            case KeyEvent.VK_S:
                mover.moveDown();
                break;

            case KeyEvent.VK_A:
                mover.moveLeft();
                break;

            case KeyEvent.VK_D:
                mover.moveRight();
                break;

            case KeyEvent.VK_E:
                mover.moveForward();
                break;

            case KeyEvent.VK_Q:
                mover.moveBack();
                break;

            case KeyEvent.VK_T:
                // Flips between 0 and 1.
                this.target = 1 - this.target;

                System.out.println("Target is " + (this.target == 0? "cylinder" : "piece"));

                break;
        }

        // Ticks on every press, including keys with no case.
        this.test.simulation.tick();
    }

    @Override
    public
    void keyReleased(KeyEvent event) {
    }

}
