package com.belmeza.bean;

import com.belmeza.linalg.Matrix;
import com.belmeza.linalg.Matrix4;
import com.belmeza.scene.TransformListener;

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
    TransformListener transformListener;

    /**
     * Первое полученное значение трансформации.
     */
    private Matrix lastTransform;

    /**
     * Рабочий объект, который владеет обслуживаемым фрагментом.
     */
    protected Workspace workspace;

    /**
     * Создание владельца.
     * @param workspace рабочий объект, который владеет обслуживаемым фрагментом
     */
    TrackedObject(Workspace workspace) {
        this.index = -1;

        this.simulation = workspace.simulation;
        this.workspace = workspace;
    }

    /**
     * Освобождение обслуживаемого объекта.
     */
    abstract
    void dispose();

    /**
     * Извлечение тела.
     */
    abstract
    com.belmeza.scene.SceneObject getBody();

    /**
     * Получение мировой трансформации тела в x. Возвращает true, если она получена впервые
     * или отличается от запомненной.
     */
    boolean updateTransform(Matrix x) {
        this.getBody().getAbsoluteTransform(x);

        if (this.lastTransform == null) {
            this.lastTransform = new Matrix(x);

            return true;
        }

        return !this.lastTransform.equalTo((Matrix4) x);
    }
}
