package com.belmeza.bean;

/**
 * Типы операций.
 */
public enum 
        OpType {
    /**
     * Создание рабочего объекта.
     */
    CREATE_WORKSPACE, 

    /**
     * Удаление рабочего объекта.
     */
    REMOVE_WORKSPACE,

    /**
     * Создание куска.
     */
    CREATE_PIECE,

    /**
     * Удаление куска.
     */
    REMOVE_PIECE,

    /**
     * Создание инструмента.
     */
    CREATE_TOOL,

    /**
     * Удаление инструмента.
     */
    REMOVE_TOOL,

    /**
     * Перемещение объекта.
     */
    MOVE_OBJECT,

    /**
     * Разрезание плоскостью.
     */
    SPLIT_PLANE,

    /**
     * Разрезание по точке.
     */
    SPLIT_POINT
}
