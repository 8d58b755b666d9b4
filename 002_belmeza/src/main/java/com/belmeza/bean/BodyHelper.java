package com.belmeza.bean;

import com.belmeza.scene.BodyType;
import com.belmeza.scene.body.ParametricBodyData;

/**
 * Помощник для управления телами.
 */
public
class BodyHelper extends ObjectHelper {
    /**
     * Данные тела.
     */
    private ParametricBodyData body;

    /**
     * Создание и подготовка помощника.
     */
    public BodyHelper(Simulation engine, ParametricBodyData body) {
        super(engine, body.getOwner());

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
        return this.body.getType() == BodyType.TOOL_BODY;
    }

    @Override
    public
    boolean isModifiable() {
        return this.body.getType() == BodyType.MODIFIABLE_BODY;
    }

    @Override
    public
    void setOverlayAppearance(AppearanceSupport s) {
        this.body.setOverlayAppearance(s.appearance);
    }

    @Override
    public
    void removeOverlayAppearance() {
        this.body.removeOverlayAppearance();
    }

    @Override
    void release() {
        super.release();

        this.body = null;
    }
}
