/*
 * Specializes ObjectHelper for a Body. The base class controls the body's link, while visibility,
 * kind tests and overlay appearance are delegated to the body.
 */
package com.belmeza.bean;

import com.belmeza.dynamics.ObjectType;
import com.belmeza.body.Body;

/**
 * Помощник для управления телами.
 */
public
class BodyHelper extends ObjectHelper {
    /**
     * Данные тела.
     */
    private Body body;

    /**
     * Создание и подготовка помощника.
     */
    public BodyHelper(Simulation engine, Body body) {
        // The link, not the body, becomes the base helper's world object.
        super(engine, body.getLink());

        this.body = body;
    }

    /**
     * Переключение видимости.
     */
    @Override
    public
    void setVisible(boolean on) {
        this.body.setVisible(on);
    }

    @Override
    public
    boolean isVisible() {
        return this.body.isVisible();
    }

    @Override
    public
    boolean isBody() {
        return true;
    }

    @Override
    public 
    boolean isTool() {
        // A body counts as a tool only when its kind is TOOL_BODY, and as modifiable only when its
        // kind is MODIFIABLE_BODY.
        return this.body.getKind() == ObjectType.TOOL_BODY;
    }

    @Override
    public
    boolean isModifiable() {
        return this.body.getKind() == ObjectType.MODIFIABLE_BODY;
    }

    @Override
    public
    void setOverlayAppearance(AppearanceSupport s) {
        // The overlay is applied as the body's attachment, and removeOverlayAppearance detaches
        // it.
        this.body.setAttachment(s.appearance);
    }

    @Override
    public
    void removeOverlayAppearance() {
        this.body.detach();
    }

    @Override
    void release() {
        super.release();

        // The base reference is cleared first, then the body reference.
        this.body = null;
    }
}
