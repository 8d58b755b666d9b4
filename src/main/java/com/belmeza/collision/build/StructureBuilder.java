/*
 * A template for turning one geometry schema element into a GeometryNode. A subclass supplies the
 * primitive through createStructure. build then names it after the schema id, applies the
 * 12-number transform, wraps it in a node, and builds the children through the loader, which may
 * call builders again. A null primitive makes build return null, so the element and its children
 * are skipped by the caller's child loop.
 */
package com.belmeza.collision.build;

import com.belmeza.binding.collision.XChildrenList;
import com.belmeza.binding.collision.XGeometryType;
import com.belmeza.collision.GeometryNode;
import com.belmeza.collision.loader.GeometryLoader;
import com.belmeza.collision2.Geometry;
import com.belmeza.geometry2.Transform2;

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
    public GeometryNode build(XGeometryType schema, GeometryLoader colliders) throws Exception {
        Geometry s = createStructure(schema);

        if (s != null) {
            // The name is set before the node is created, so every node carries its schema id.
            s.setName(schema.getId());

            applyTransform(s, schema);

            GeometryNode n = new GeometryNode(s);

            addChildren(colliders, n, schema.getChildren());

            return n;
        }

        return null;
    }

    /**
     * Создание нужного экземпляра примитива. Может вернуть null.
     */
    protected abstract
    Geometry createStructure(XGeometryType schema) throws Exception;

    /**
     * Привязка дочерних элементов схемы.
     */
    protected
    void addChildren(GeometryLoader colliders, GeometryNode parent, XChildrenList childList)
                                        throws Exception {
        // A missing child list leaves the node without children.
        if (childList == null)
            return;

        List<XGeometryType> children = childList.getBoxOrSphereOrCylinder();

        if (children != null) {
            List<GeometryNode> narrow = new ArrayList<>();

            // Each child goes back through the loader. Children that produce null are dropped
            // without failing the parent.
            for (int i = 0; i < children.size(); ++i) {
                GeometryNode dstChild = colliders.buildBody(children.get(i));

                if (dstChild != null)
                    narrow.add(dstChild);
            }

            // setChildren is called only when at least one child was built, so a node whose
            // children all fail keeps no child list.
            if (!narrow.isEmpty())
                parent.setChildren(narrow);
        }
    }

    /**
     * Установка матрицы преобразования из 12 чисел, разделенных пробелами.
     */
    protected
    void applyTransform(Geometry target, XGeometryType source) {
        // Splits on single spaces. Any count other than exactly 12 tokens, including the extra
        // empty tokens that double spaces produce, leaves the transform unchanged.
        String[] comps = source.getTransform().split(" ");

        if (comps.length == 12) {
            // The values are written as a row-major 3 x 4 matrix into the Transform2 returned by
            // getWorldTransform: tokens 0 to 3 fill row 0, 4 to 7 row 1, and 8 to 11 row 2. A
            // token that is not a number throws NumberFormatException out of build.
            Transform2 T = target.getWorldTransform();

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
