package com.belmeza.bean;

import com.belmeza.raytrace.HitResult;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Перехватчик щелчков мыши, сообщающий имя выбранного объекта.
 */
class PickListener extends MouseAdapter {
    /**
     * Компонент, который мы слушаем.
     */
    private final Component component;

    /**
     * Ссылка на окружение.
     */
    final Simulation simulation;

    /**
     * Создание листенера, и сразу его подключение к холсту.
     */
    PickListener(Simulation env, Component component) {
        // Registration happens here, so the listener is active as soon as it is built.
        this.simulation = env;
        this.component = component;

        // подключение к холсту
        component.addMouseListener(this);
    }

    /**
     * Отключение слушателя.
     */
    void detach() {
        // Reverses the registration made in the constructor.
        this.component.removeMouseListener(this);
    }

    @Override
    public
    void mouseClicked(MouseEvent event) {
        HitResult hit = this.simulation.viewer.pick(event.getPoint());

        String objName = hit != null? hit.scene.getLink().getName() : null;

        // Every click is reported, misses included. A miss sends an empty name rather than null.
        Simulation.firePicked(this.simulation.nativePointer,
                                        objName != null? objName : "");
    }

}
