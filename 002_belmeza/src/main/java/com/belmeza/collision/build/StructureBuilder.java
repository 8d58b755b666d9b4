package com.belmeza.collision.build;

import com.belmeza.binding.collision.XChildrenList;
import com.belmeza.binding.collision.XGeometryType;
import com.belmeza.collision.CollisionNode;
import com.belmeza.collision.shape.CollisionShape;
import com.belmeza.linalg.Matrix;

import java.util.ArrayList;
import java.util.List;

/**
 * Базовый построитель структуры коллайдера по описанию геометрии.
 */
public
abstract class StructureBuilder {

    /**
     * Создание узла коллайдера. Если примитив не создан, вернет null.
     * @param schema описание геометрии на входе
     * @param colliders фабрика для создания дочерних структур
     */
    public CollisionNode build(XGeometryType schema, StructureFactory colliders) throws Exception {
        CollisionShape s = createStructure(schema);

        if (s != null) {
            s.setName(schema.getId());

            applyTransform(s, schema);

            CollisionNode n = new CollisionNode(s);

            addChildren(colliders, n, schema.getChildren());

            return n;
        }

        return null;
    }

    /**
     * Создание нужного экземпляра примитива. Может вернуть null.
     */
    protected abstract
    CollisionShape createStructure(XGeometryType schema) throws Exception;

    /**
     * Привязка дочерних элементов схемы.
     */
    protected
    void addChildren(StructureFactory colliders, CollisionNode parent, XChildrenList childList)
                                        throws Exception {
        if (childList == null)
            return;

        List<XGeometryType> children = childList.getBoxOrSphereOrCylinder();

        if (children != null) {
            List<CollisionNode> narrow = new ArrayList<>();

            for (int i = 0; i < children.size(); ++i) {
                CollisionNode dstChild = colliders.create(children.get(i));

                if (dstChild != null)
                    narrow.add(dstChild);
            }

            if (!narrow.isEmpty())
                parent.setChildren(narrow);
        }
    }

    /**
     * Установка матрицы преобразования из 12 чисел, разделенных пробелами.
     */
    protected
    void applyTransform(CollisionShape target, XGeometryType source) {
        String[] comps = source.getTransform().split(" ");

        if (comps.length == 12) {
            Matrix T = target.getTransform();

            T.m00 = Double.parseDouble(comps[0]);
            T.m01 = Double.parseDouble(comps[1]);
            T.m02 = Double.parseDouble(comps[2]);
            T.m03 = Double.parseDouble(comps[3]);
            T.m10 = Double.parseDouble(comps[4]);
            T.m11 = Double.parseDouble(comps[5]);
            T.m12 = Double.parseDouble(comps[6]);
            T.m13 = Double.parseDouble(comps[7]);
            T.m20 = Double.parseDouble(comps[8]);
            T.m21 = Double.parseDouble(comps[9]);
            T.m22 = Double.parseDouble(comps[10]);
            T.m23 = Double.parseDouble(comps[11]);
        }
    }

}
