package com.belmeza.f.a.c.vrml;

import com.belmeza.file.Resource;
import com.belmeza.format.loader.ParametricReader;
import com.belmeza.geometry.SceneFlattener;
import com.belmeza.geometry.model.Boundable;
import com.belmeza.geometry.model.GroupedShape;

import java.util.List;

/**
 * Loads a VRML scene into a shape group.
 *
 */
public final class SceneLoader implements ParametricReader {
    @Override
    public Boundable load(Resource source) {
        List<Boundable> shapes = SceneFlattener.flatten(new VrmlParser().parse(source));
        return new GroupedShape(shapes);
    }

}
