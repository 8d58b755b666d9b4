/*
 * Reads a VRML resource by parsing it into a scene graph, flattening that graph into a list of
 * Group2 shapes and wrapping the list in a single GroupedShape.
 */
package com.belmeza.f.a.c.vrml;

import com.belmeza.file.Resource;
import com.belmeza.format.reader.ParametricReader;
import com.belmeza.geometry.SceneFlattener;
import com.belmeza.geometry.model.Boundable;
import com.belmeza.geometry.model.Group2;
import com.belmeza.geometry.model.GroupedShape;

import java.util.List;

/**
 * Loads a VRML scene into a shape group.
 *
 */
public final class SceneLoader implements ParametricReader {
    @Override
    public Boundable read(Resource source) {
        List<Group2> shapes = SceneFlattener.flatten(new VrmlParser().parse(source));
        return new GroupedShape(shapes);
    }

}
