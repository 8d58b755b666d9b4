/*
 * Toggles recording when a click lands on the recorder's indicator label in the renderer's gizmo
 * pass: it starts a dump when none is open and otherwise stops it, then sets the label's text,
 * length and colour to match and refreshes the view.
 */
package com.belmeza.bean;

import com.belmeza.render.Renderer;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RecordToggleListener extends MouseAdapter {

    final Renderer view;
    final Recorder recorder;

    RecordToggleListener(Recorder recorder, Renderer view) {
        super();
        this.recorder = recorder;
        this.view = view;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        if (view.getGizmoPass().itemAt(event.getX(), event.getY()) == recorder.indicator) {
            if (recorder.output == null) {//stopped
                recorder.startDump();
                // startDump leaves output null when the file cannot be opened, so the label keeps
                // its START state.
                if (recorder.output == null) return;
                recorder.indicator.setText(" STOP RECORDING ");
                recorder.indicator.setMaxLength(" STOP RECORDING ".length());
                recorder.indicator.setBackgroundColor(Color.RED);
            } else {//started
                recorder.stopDump();
                recorder.indicator.setText(" START RECORDING ");
                recorder.indicator.setMaxLength(" START RECORDING ".length());
                recorder.indicator.setBackgroundColor(Color.GRAY);
            }
            this.view.refresh();
        }
    }

}
