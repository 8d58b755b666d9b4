/*
 * Builds and shows a small AWT window with a centred message label and a Close button. All of the
 * work happens inside run, so the caller decides which thread it runs on.
 */
package com.belmeza.bean;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Window shown when the licence check refuses: says that the simulation is not licensed.
 */
class Launcher implements Runnable {

    static final String MESSAGE = "The DDD simulation is not licensed on this machine.";

    @Override
    public void run() {
        final Frame frame = new Frame("DDD licence");
        frame.setLayout(new BorderLayout());
        frame.add(new Label(MESSAGE, Label.CENTER), BorderLayout.CENTER);
        final Button close = new Button("Close");
        // Both the button and the window's close box dispose of the frame. Nothing else closes the
        // window.
        close.addActionListener(e -> frame.dispose());
        final Panel panel = new Panel();
        panel.add(close);
        frame.add(panel, BorderLayout.SOUTH);
        frame.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                frame.dispose();
            }
        });
        // pack sizes the frame to its label and button panel before the null argument centres it
        // on the screen.
        frame.pack();
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);
    }
}
