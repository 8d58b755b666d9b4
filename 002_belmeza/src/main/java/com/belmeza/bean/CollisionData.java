package com.belmeza.bean;

import com.belmeza.collision.CollisionNode;
import com.belmeza.scene.SceneObject;

/**
 * Часть для хранения данных модуля коллизий, которая должна быть доступна через
 * объекты геометрии. Данные хранятся во вспомогательном поле SceneObject,
 * доступ и проверка выполняются с помощью данного класса.
 */
class CollisionData {
    /**
     * Структура коллайдера, связанная с телом.
     */
    CollisionNode structure;

    /**
     * Помощник для этого объекта.
     */
    ObjectHelper helper;

    /**
     * Извлечение связанной с телом структуры.
     */
    static
    CollisionNode getStructure(SceneObject body) {
        CollisionData data = findData(body);

        return data != null? data.structure : null;
    }

    /**
     * Задание связанной с телом структуры.
     */
    static
    void setStructure(SceneObject body, CollisionNode structure) {
        CollisionData data = findData(body);

        if (data == null && structure != null) {
            data = new CollisionData();

            body.setUserData(data);
        }

        if (data != null)
            data.structure = structure;
    }

    /**
     * Извлечение связанного с телом помощника.
     */
    static
    ObjectHelper getHelper(SceneObject body) {
        CollisionData data = findData(body);

        return data != null? data.helper : null;
    }

    /**
     * Задание связанного с телом помощника.
     */
    static
    void setHelper(SceneObject body, ObjectHelper helper) {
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
    CollisionData findData(SceneObject body) {
        Object aux = body.getUserData();

        return aux instanceof CollisionData? (CollisionData) aux : null;
    }

    /**
     * Печать карты структуры коллайдера для данного тела.
     */
    static
    void printStructure(SceneObject body, boolean verbose) {
        System.out.println("Collision structure for \"" + body.getName() + "\"");

        CollisionNode n = getStructure(body);

        if (n != null)
            printNode(n, verbose, 0);
    }

    /**
     * Печать узла структуры.
     */
    static
    void printNode(CollisionNode node, boolean verbose, int level) {
        for (int i = 0; i < level; ++i)
            System.out.print("  ");

        System.out.println(node.getShape().getDescription());

        if (node.getChildren() != null) {
            node.getChildren().stream().
                    filter(n -> verbose || !n.isDisabled()).
                    forEach(n -> printNode(n, verbose, level + 1));
        }
    }

}
