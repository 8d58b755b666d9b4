package com.belmeza.bean;

/**
 * Перемещатель объекта по осям с заданным шагом.
 */
class AxisMover {
    /**
     * Фигура, с которой ведется работа.
     */
    private final ObjectHelper helper;

    /**
     * Текущий шаг.
     */
    private double step;

    /**
     * Сценарий, которому принадлежит перемещатель.
     */
    final TestScenario scenario;

    /**
     * Создание и первая настройка.
     */
    AxisMover(TestScenario scenario, ObjectHelper helper) {
        this.scenario = scenario;
        // Step starts at 1 until setStep replaces it.
        this.step = 1;

        this.helper = helper;
    }

    /**
     * Присвоение шага.
     */
    void setStep(double v) {
    // No range check: a negative step reverses every direction, since each move passes the step
    // with a fixed sign.
    this.step = v;
    } 

    /**
     * Перемещение влево. 
     */
    void moveLeft() {
        // X is left/right, Y up/down, Z forward/back; left, down and back get the negated step.
        TestScenario.nudgeHelper(this.helper, -this.step, 0, 0);
    }

    /**
     * Перемещение вправо. 
     */
    void moveRight() {
        TestScenario.nudgeHelper(this.helper, this.step, 0, 0);
    }

    /**
     * Перемещение вверх. 
     */
    void moveUp() {
        TestScenario.nudgeHelper(this.helper, 0, this.step, 0);
    }

    /**
     * Перемещение вниз. 
     */
    void moveDown() {
        TestScenario.nudgeHelper(this.helper, 0, -this.step, 0);
    }

    /**
     * Перемещение вперед. 
     */
    void moveForward() {
        TestScenario.nudgeHelper(this.helper, 0, 0, +this.step);
    }

    /**
     * Перемещение назад.
     */
    void moveBack() {
        TestScenario.nudgeHelper(this.helper, 0, 0, -this.step);
    }

}
