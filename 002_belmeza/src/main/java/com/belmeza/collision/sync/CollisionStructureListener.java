package com.belmeza.collision.sync;

import com.belmeza.collision.CollisionNode;
import com.belmeza.linalg.Matrix;
import com.belmeza.scene.SceneObject;
import com.belmeza.scene.TransformListener;

/**
 * Слушатель изменения трансформации тела: переносит трансформацию тела на структуру
 * коллайдера и помечает структуру как измененную.
 */
public
class CollisionStructureListener implements TransformListener {
    /**
     * Структура, трансформацию которой нужно мониторить.
     */
    private CollisionNode structure;

    /**
     * Смещение.
     */
    private Matrix offset;

    /**
     * Кэшированная трансформация, передаваемая структуре.
     */
    private final Matrix cachedTransform = new Matrix();

    /**
     * Создание слушателя, привязанного к объекту.
     * @param body тело (его трансформация)
     * @param structure структура, за которой наблюдаем
     */
    public CollisionStructureListener(SceneObject body, CollisionNode structure) {
        this.structure = structure;

        body.getAbsoluteTransform(this.cachedTransform);

        structure.getShape().setTransform(this.cachedTransform);
    }

    @Override
    public
    void transformChanged(SceneObject body) {
        if (this.structure != null) {
            body.getAbsoluteTransform(this.cachedTransform);

            if (this.offset != null)
                this.cachedTransform.multiply(this.offset);

            this.structure.getShape().setTransform(cachedTransform);

            this.structure.setDirty(true);
        }
    }

    @Override
    public
    void released(SceneObject body) {
        body.removeTransformListener(this);
    }

}
