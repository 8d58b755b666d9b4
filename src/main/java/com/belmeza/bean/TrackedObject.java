package com.belmeza.bean;

import com.belmeza.geometry2.Transform2;
import com.belmeza.dynamics.WorldObjectListener;

/**
 * Класс, объединяющий в себе все общее для рабочих объектов.
 * Отслеживает изменения трансформации тела.
 */
abstract
class TrackedObject<T> {
    /**
     * Окружение.
     */
    protected final Simulation simulation;

    /**
     * Индекс.
     */
    int index;

    /**
     * Слушатель трансформации тела.
     */
    WorldObjectListener transformListener;

    /**
     * Первое полученное значение трансформации.
     */
    private Transform2 lastTransform;

    /**
     * Рабочий объект, который владеет обслуживаемым фрагментом.
     */
    protected Workspace workspace;

    /**
     * Создание владельца.
     * @param workspace рабочий объект, который владеет обслуживаемым фрагментом
     */
    TrackedObject(Workspace workspace) {
        // Stays -1 until a caller assigns an index; the dump player sets it to the object id from
        // the dump.
        this.index = -1;

        // Kept even after workspace is set to null, so subclasses can still lock on it once
        // detached.
        this.simulation = workspace.simulation;
        this.workspace = workspace;
    }

    /**
     * Освобождение обслуживаемого объекта.
     */
    abstract
    void dispose();

    abstract
    void detach();

    /**
     * Извлечение тела.
     */
    abstract
    com.belmeza.dynamics.WorldObject getBody();

    /**
     * Получение мировой трансформации тела в x. Возвращает true, если она получена впервые
     * или отличается от запомненной.
     */
    boolean updateTransform(Transform2 x) {
        this.getBody().readTransform(x);

        // lastTransform is set only on the first call, so later calls compare against that first
        // value.
        if (this.lastTransform == null) {
            this.lastTransform = new Transform2(x);

            return true;
        }

        return !this.lastTransform.equalTo(x);
    }
}
