/*
 * Creates AWT buttons that run a given action when clicked and collects them in order of creation.
 */
package com.belmeza.bean;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

class MenuBuilder {

  ArrayList<Button> actions = new ArrayList<Button>();

  Button addAction(String caption, Runnable action) {
    Button b = new Button(caption);
    b.addActionListener((ActionEvent e) -> {
        action.run();
    });
    actions.add(b);
    return b;
  }

}
