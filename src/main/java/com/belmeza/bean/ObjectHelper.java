package com.belmeza.bean;

import com.belmeza.geometry2.Transform2;

/**
 * Помощник для управления объектом сцены.
 */
public
class ObjectHelper {
    /**
     * Окружение, в котором работает помощник.
     */
    private final Simulation simulation;

    /**
     * Управляемое тело.
     */
    com.belmeza.dynamics.WorldObject object;

    /**
     * Служебный счетчик - для дебага.
     */
    public static int instanceCounter = 0;

    /**
     * Создание помощника для объекта.
     */
    public ObjectHelper(Simulation engine, com.belmeza.dynamics.WorldObject object) {
        this.simulation = engine;
        this.object = object;
    }

    /**
     * Извлечение имени.
     */
    public
    String getName() {
        // Must not be called after release, which clears object.
        return this.object.getName();
    }

    /**
     * Переименование.
     */
    public
    void setName(String name) {
        this.object.setName(name);
    }

    /**
     * Выставление видимости.
     */
    public
    void setVisible(boolean on) {
    }

    /**
     * Видимость.
     */
    public
    boolean isVisible() {
        return false;
    }

    /**
     * Принадлежность к телам.
     */
    public
    boolean isBody() {
        return false;
    }

    /**
     * Принадлежность к инструментам.
     */
    public 
    boolean isTool() {
        return false;
    }

    /**
     * Принадлежность к заготовкам.
     */
    public
    boolean isModifiable() {
        return false;
    }
    /**
     * Задание оверлейного внешнего вида.
     */
    public
    void setOverlayAppearance(AppearanceSupport a) {
    }

    /**
     * Сброс оверлейного внешнего вида.
     */
    public
    void removeOverlayAppearance() {
    }

    /**
     * Извлечение мировой матрицы преобразования объекта.
     */
    public
    double[] getAbsoluteTransform() {
        Transform2 f = new Transform2();

        // The read holds the simulation lock, as move does, so it cannot interleave with a move.
        synchronized (this.simulation) { object.readTransform(f); }

        // Returns 16 values in column-major order; see MatrixConverter.
        return MatrixConverter.toArray(f);
    }

    /**
     * Попытка перемещения объекта в заданную трансформацию.
     */
    public
    boolean move(double[] localMatrix) {
        synchronized (this.simulation) {
            // Objects that are not movable are left unchanged and false is returned.
            if (this.object.isMovable()) {
                Transform2 t =
                                MatrixConverter.fromArray(localMatrix);

                if (t != null) {
                    // The transform is set and the object refreshed, both under the simulation
                    // lock.
                    this.object.setTransform(t, true);

                    this.object.refresh();

                    return true;
                }
                else if (Simulation.debugEnabled)
                    System.out.println("Move: invalid matrix");
            }
            else if (Simulation.debugEnabled)
                System.out.println("Move: free motion not allowed for " + this.object.getName());
        }

        return false;
    }

    /**
     * Освобождение.
     */
    void release() {
        // Clears the link to the object; methods that use it must not be called afterwards.
        this.object = null;
    }
}
