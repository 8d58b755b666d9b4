package com.belmeza.bean;

import com.belmeza.collision.GeometryNode;
import com.belmeza.dynamics.WorldObject;

/**
 * Часть для хранения данных модуля коллизий, которая должна быть доступна через
 * объекты геометрии. Данные хранятся во вспомогательном поле SceneObject,
 * доступ и проверка выполняются с помощью данного класса.
 */
class CollisionData {
    /**
     * Структура коллайдера, связанная с телом.
     */
    GeometryNode structure;

    /**
     * Помощник для этого объекта.
     */
    ObjectHelper helper;

    /**
     * Извлечение связанной с телом структуры.
     */
    static
    GeometryNode getStructure(WorldObject body) {
        CollisionData data = findData(body);

        return data != null? data.structure : null;
    }

    /**
     * Задание связанной с телом структуры.
     */
    static
    void setStructure(WorldObject body, GeometryNode structure) {
        CollisionData data = findData(body);

        // A record is created only when a non-null value is set. Clearing a body that has no
        // record does nothing.
        if (data == null && structure != null) {
            data = new CollisionData();

            // The new record becomes the body's user data. Structure and helper share it, so
            // setting one keeps the other.
            body.setUserData(data);
        }

        if (data != null)
            data.structure = structure;
    }

    /**
     * Извлечение связанного с телом помощника.
     */
    static
    ObjectHelper getHelper(WorldObject body) {
        CollisionData data = findData(body);

        return data != null? data.helper : null;
    }

    /**
     * Задание связанного с телом помощника.
     */
    static
    void setHelper(WorldObject body, ObjectHelper helper) {
        CollisionData data = findData(body);

        if (data == null && helper != null) {
            data = new CollisionData();

            body.setUserData(data);
        }

        if (data != null)
            data.helper = helper;
    }

    /**
     * Поиск данных столкновений для данного объекта.
     */
    static
    CollisionData findData(WorldObject body) {
        Object aux = body.getUserData();

        // The user data slot can hold other objects; anything that is not a CollisionData counts
        // as no data.
        return aux instanceof CollisionData? (CollisionData) aux : null;
    }

    /**
     * Печать карты структуры коллайдера для данного тела.
     */
    static
    void printStructure(WorldObject body, boolean verbose) {
        System.out.println("Collision structure for \"" + body.getName() + "\"");

        GeometryNode n = getStructure(body);

        if (n != null)
            printNode(n, verbose, 0);
    }

    /**
     * Печать узла структуры.
     */
    static
    void printNode(GeometryNode node, boolean verbose, int level) {
        // Two spaces of indent per level.
        for (int i = 0; i < level; ++i)
            System.out.print("  ");

        System.out.println(node.getGeometry().getName());

        if (node.getChildren() != null) {
            // Non-verbose output hides leaf children; the starting node is always printed.
            node.getChildren().stream().
                    filter(n -> verbose || !n.isLeaf()).
                    forEach(n -> printNode(n, verbose, level + 1));
        }
    }

}
