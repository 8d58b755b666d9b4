package com.belmeza.collision.sync;

import com.belmeza.collision.GeometryNode;
import com.belmeza.geometry2.Transform2;
import com.belmeza.dynamics.WorldObject;
import com.belmeza.dynamics.WorldObjectListener;

/**
 * Слушатель изменения трансформации тела: переносит трансформацию тела на структуру
 * коллайдера и помечает структуру как измененную.
 */
public
class CollisionStructureListener implements WorldObjectListener {
    /**
     * Структура, трансформацию которой нужно мониторить.
     */
    private GeometryNode structure;

    /**
     * Смещение.
     */
    private Transform2 offset;

    /**
     * Кэшированная трансформация, передаваемая структуре.
     */
    private final Transform2 cachedTransform = new Transform2();

    /**
     * Создание слушателя, привязанного к объекту.
     * @param body тело (его трансформация)
     * @param structure структура, за которой наблюдаем
     */
    public CollisionStructureListener(WorldObject body, GeometryNode structure) {
        this.structure = structure;

        // The structure takes the body's pose at once, so it is already placed before the first
        // change event.
        body.readTransform(this.cachedTransform);

        structure.getGeometry().applyTransform(this.cachedTransform);
    }

    @Override
    public
    void onObjectChanged(WorldObject body) {
        if (this.structure != null) {
            // One cached transform is reused for every event instead of being allocated per call.
            body.readTransform(this.cachedTransform);

            if (this.offset != null)
                this.cachedTransform.multiply(this.offset);

            this.structure.getGeometry().applyTransform(cachedTransform);

            // Every change re-enables the structure.
            this.structure.setEnabled(true);
        }
    }

    @Override
    public
    void onObjectRemoved(WorldObject body) {
        // Unregistering here stops further callbacks from the removed body.
        body.removeListener(this);
    }

}
