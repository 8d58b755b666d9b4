package com.belmeza.bean;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

class MenuBuilder {

  ArrayList<Button> buttons = new ArrayList<Button>();

  Button createButton(String caption, Runnable action) {
    Button b = new Button(caption);
    b.addActionListener((ActionEvent e) -> {
        action.run();
    });
    buttons.add(b);
    return b;
  }

}
