package com.belmeza.bean;

import com.belmeza.view.Viewer;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class RecordToggleListener extends MouseAdapter {

    final Viewer view;
    final Recorder recorder;

    RecordToggleListener(Recorder recorder, Viewer view) {
        super();
        this.recorder = recorder;
        this.view = view;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        if (view.getOverlay().getItemAt(event.getX(), event.getY()) == recorder.indicator) {
            if (recorder.output == null) {//stopped
                recorder.startDump();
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
