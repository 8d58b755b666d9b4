package com.belmeza.loader;

import com.belmeza.dynamics.Environment;
import com.belmeza.dynamics.WorldObject;
import com.belmeza.body.Body;
import com.belmeza.joint.BaseAssembly;
import com.belmeza.file.Resource;
import com.belmeza.geometry.model.Boundable;
import com.belmeza.geometry.model.Group2;
import com.belmeza.geometry.model.GroupedShape;
import com.belmeza.geometry.model.mesh.SceneNode;
import com.belmeza.geometry.model.mesh.SceneShape;
import com.belmeza.geometry2.Transform2;
import com.belmeza.scene.model.GeometryCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Convenience loader methods for 3D scene models
 */
public class ModelLoader {
    /**
     * All mesh objects that don't have a named group are collected
     * under the same high-level part.
     */
    public static String defaultName = "base";
    public static boolean verbose = false;

    /**
     * Loads Geometry for each Body in the given list.
     * Optionally reports back loading progress and notifies of any encountered errors.
     * Once the load process is complete, the geometry cache is cleared.
     *
     * @param objects  The objects whose bodies are loaded.
     * @param listener Optional listener interface which, if not null, is notified of progress and errors.
     */
    public static void loadAll(List<WorldObject> objects, LoadListener listener) {
        // Only bodies with a resource are loaded. Their lengths sum to the total that progress is
        // measured against.
        final List bodies = new ArrayList();
        long bytesTotal = 0;
        Body body;

        for (WorldObject object : objects) {
            if ((body = Body.bodyOf(object)) != null) {
                if (body.getResource() != null) {
                    bytesTotal += body.getResource().length();
                    bodies.add(body);
                }
            }
        }

        long bytesRead = 0;
        for (Iterator i = bodies.iterator(); i.hasNext(); ) {
            body = (Body)i.next();
            // Progress is reported before each body as the share of bytes already handled. For
            // example, sizes 100 and 300 report 0.0 and then 0.25. Nothing is reported when the
            // total is 0.
            if (listener != null && bytesTotal != 0)
                listener.onProgress((float)bytesRead / (float)bytesTotal);
            // A failing body is passed to the listener, or dropped if there is none, and the loop
            // continues. Its bytes still count as read.
            try {
                loadEntry(body);
            } catch (Exception e) {
                if (listener != null)
                    listener.onError(e);
            }
            bytesRead += body.getResource().length();
        }

        GeometryCache.clearGeometries();
    }

    /**
     * It is safe to send <code>null</code> to this method; it then returns without doing anything.
     *
     * @param body The Body to process.
     * @throws Exception if the body has no data source or its geometry cannot be loaded.
     */
    public static void loadEntry(Body body) throws Exception {
        if (body == null)
            return;

        Resource assetDefinition = null;

        if ((assetDefinition = body.getResource()) == null)
            throw new Exception("No data source for " + body.getLink().getName());

        if (verbose)
            System.out.println("loading " + assetDefinition);

        final Boundable theShape;

        // Geometry is looked up by resource and body name. A null result means it could not be
        // loaded.
        if ((theShape = GeometryCache.getGeometry(assetDefinition, body.getName())) == null)
            throw new Exception("Unable to load geometry data from " + assetDefinition);

        // When split, the body gets no shape of its own, and the geometry goes to new child
        // objects instead.
        if (body.isSplitIntoGroups())
            addSubEntries(body, theShape, defaultName);
        else
            body.setShape(theShape);
    }

    /**
     * Splits the geometry into child objects, one per group name. Each child is named
     * after the body's object and the group, added to the environment if there is one,
     * and attached to the body's object by a base assembly.
     */
    private static void addSubEntries(Body body, Boundable geometry, String defaultName) {
        final WorldObject object = body.getLink();
        final String objectName = object.getName();
        final Environment environment = object.getEnvironment();

        if (geometry instanceof GroupedShape) {
            final List listOfGroups = ((GroupedShape)geometry).groups;

            // An empty group list creates no child at all.
            if (listOfGroups.size() != 0) {
                WorldObject theAsset;
                List shapeList;
                Map uniqueNames;
                Group2 group;
                Body theShape;
                String groupName;

                // separate out the groups into sets with unique names
                uniqueNames = new HashMap();

                // Unnamed groups are renamed in place on the geometry. Groups sharing a name go
                // into one list, so each name yields exactly one child.
                for (int i = 0, max = listOfGroups.size(); i < max; i++) {
                    group = (Group2)listOfGroups.get(i);

                    // Unnamed groups get the default name.
                    if (group.name == null)
                        group.name = defaultName;

                    if ((shapeList = (List)uniqueNames.get(group.name)) == null)
                        uniqueNames.put(group.name, (shapeList = new ArrayList()));

                    shapeList.add(group);
                }

                // Name the object using a dot-separated concatenation of the current object's
                // name and the group name, attach the groups' shape, and add the new
                // object to the environment.
                for (Iterator iter = uniqueNames.keySet().iterator(); iter.hasNext(); ) {
                    // Children are named objectName.groupName, for example arm.base. HashMap
                    // ordering leaves the creation order unspecified.
                    theAsset = new WorldObject(objectName.concat(".").concat(groupName = (String)iter.next()));
                    theShape = new Body(new GroupedShape((List)uniqueNames.get(groupName)));
                    // Each child takes the length unit and visibility of the split body.
                    theShape.setLengthUnit(body.getLengthUnit());
                    theShape.setVisible(body.isVisible());
                    theAsset.setGeometry(theShape);

                    if (environment != null)
                        environment.addObject(theAsset);

                    new BaseAssembly(object, theAsset, new Transform2());
                }
            }
        } else if (geometry instanceof SceneShape) {
            final Map uniqueSceneNames = new HashMap();

            // Traverse the scene graph depth-first and collect the nodes with meshes by name.
            collectGroups(uniqueSceneNames, ((SceneShape)geometry).root, null, null);

            // collectGroups has already baked each collected node's transform and removed its
            // children. The nodes can therefore sit directly under a new root without their
            // subtrees.
            WorldObject theAsset;
            SceneShape theShape;
            SceneNode theRootNode;
            String groupName;

            // A scene without any mesh nodes creates no child.
            for (Iterator iter = uniqueSceneNames.keySet().iterator(); iter.hasNext(); ) {
                theAsset = new WorldObject(objectName.concat(".").concat(groupName = (String)iter.next()));

                theRootNode = new SceneNode();
                theRootNode.children = (List)uniqueSceneNames.get(groupName);
                theShape = new SceneShape(theRootNode);
                Body theBody = new Body(theShape);
                theBody.setLengthUnit(body.getLengthUnit());
                theBody.setVisible(body.isVisible());
                theAsset.setGeometry(theBody);

                if (environment != null)
                    environment.addObject(theAsset);

                new BaseAssembly(object, theAsset, new Transform2());
            }
        } else {
            // Any other geometry becomes a single child named after the defaultName parameter.
            final WorldObject theAsset = new WorldObject(objectName + "." + defaultName);
            final Body theShape = new Body(geometry);
            theShape.setLengthUnit(body.getLengthUnit());
            theShape.setVisible(body.isVisible());
            theAsset.setGeometry(theShape);

            if (environment != null)
                environment.addObject(theAsset);

            new BaseAssembly(object, theAsset, new Transform2());
        }
    }

    // Recursively walks the SceneNode tree. Each node's transform is combined with
    // its parent's, nodes that carry meshes are collected by their dotted name, and
    // the children lists are cleared afterwards.
    private static void collectGroups(final Map<String, List<SceneNode>> accumulator, SceneNode node, final Transform2 parentTransform, String parentName) {
        // A named node appends its name to the parent's dotted name, and an unnamed node takes the
        // parent's name. For example, robot > arm > (unnamed) gives robot.arm for both of the last
        // two nodes.
        final String nodeName = ((node.name != null) ? ((parentName != null) ? (parentName + "." + node.name) : node.name) : parentName);
        final Transform2 nodeTransform = node.transform.toMatrix(null);

        if (parentTransform != null) {
            // The combined transform is written back into the node, replacing its local one,
            // because the node is about to lose its place under its parent.
            nodeTransform.mul(parentTransform);
            node.transform.setFromMatrix(nodeTransform);
        }

        // Nodes with meshes are grouped by name; unnamed ones go under the default name.
        if (node.meshes != null && node.meshes.size() != 0) {
            // Unnamed mesh nodes use the static defaultName, not the parameter passed to
            // addSubEntries.
            List entry = accumulator.get(((nodeName != null) ? nodeName : defaultName));
            if (entry == null)
                accumulator.put(((nodeName != null) ? nodeName : defaultName),
                                (entry = new ArrayList()));

            entry.add(node);
        }

        // Children receive the accumulated transform, not the node's local one.
        if (node.children != null) {
            for (Iterator g = node.children.iterator(); g.hasNext(); )
                collectGroups(accumulator, (SceneNode)g.next(), nodeTransform, nodeName);

            // Children are detached only after the recursion, so every descendant is collected
            // first. Afterwards the tree is flat.
            node.children.clear();
            node.children = null;
        }
    }
}
