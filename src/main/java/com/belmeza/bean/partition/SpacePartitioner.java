/*
 * Covers a piece's bounding box with a grid of leaf boxes about unitSize on a side and groups them
 * into a tree of container boxes. No node in the tree has more than leafLimit children. build
 * sizes the grid, partitionLevels picks the tree's levels, and createNode recurses down them,
 * making every box through newNode. The root is tied to the piece's object by a listener, handed
 * to the callback and returned. printStats later sorts nodes into full, empty or mixed, level by
 * level.
 */
package com.belmeza.bean.partition;

import com.belmeza.collision.GeometryNode;
import com.belmeza.collision2.Box2;
import com.belmeza.geometry.bounds.OBB;
import com.belmeza.geometry.model.Material2;
import com.belmeza.geometry.model.Group2;
import com.belmeza.geometry.model.GroupedShape;
import com.belmeza.geometry2.Transform2;
import com.belmeza.geometry2.Vector3;
import com.belmeza.dynamics.WorldObject;
import com.belmeza.body.Body;
import com.belmeza.body.RenderMode;
import com.belmeza.joint.BaseAssembly;
import com.belmeza.csg.Piece;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

public class SpacePartitioner
{
    private static final Color[] colors = { Color.GREEN, Color.ORANGE, Color.YELLOW };

    /** The root object of the partitioned piece. */
    private final WorldObject rootObject;

    /** The piece to be partitioned. */
    private final Piece world;

    /** Enables debug output and wireframe box creation. */
    private final Object debugTarget;

    private long leafCount = 0;
    private long containerCount = 0;

    /**
     * Receives the piece's object and the finished root at the end of build.
     */
    private final BiConsumer<WorldObject, GeometryNode> callback;

    /**
     * Max number of boxes along each axis for a container level.
     */
    private final int maxChunk = 10;

    /**
     * Max number of boxes in a single partition level.
     */
    private final int leafLimit = 1000;

//////////////////////////////////////////////////////////////////////////////////////////////////

    private int splitX, splitY, splitZ;
    /** Minimum corner of the partitioned box. */
    private final Vector3 origin = new Vector3();
    /** Center of the first leaf in local coordinates. */
    private final Vector3 firstCellCenter = new Vector3();
    /**
     * Edge lengths of one leaf, stretched so a whole number of leaves exactly fills the box.
     */
    private final Vector3 cellSize = new Vector3();
    private int minChildren = Integer.MAX_VALUE;
    private int maxChildren = -1;

//////////////////////////////////////////////////////////////////////////////////////////////////

    public SpacePartitioner(Piece world, Object debugTarget, BiConsumer<WorldObject,
        GeometryNode> callback)
    {
        rootObject = world.getNode().getLink();
        this.world = world;
        this.debugTarget = debugTarget;
        this.callback = callback;
    }

    /**
     * Partitions the space of the previously assigned piece using uniform boxes.
     *
     * @param unitSize the edge length of a single collision leaf
     *
     * @return the root node of the partition tree
     */
    public GeometryNode build(double unitSize)
    {
        OBB local = OBB.fromBox(world.getNode().getBoundingBox());
        Vector3 size = new Vector3(2.0 * local.semiExtX, 2.0 * local.semiExtY, 2.0 * local.semiExtZ);

        // Cell count per axis is size over unitSize rounded to nearest, with a minimum of 1. For
        // example, an edge of 4.6 with unitSize 1 gives 5 cells, and an edge of 0.3 still gives 1.
        splitX = Math.max(Math.round((float) (size.x / unitSize)), 1);
        splitY = Math.max(Math.round((float) (size.y / unitSize)), 1);
        splitZ = Math.max(Math.round((float) (size.z / unitSize)), 1);

        // Cells are then stretched to fit: the 4.6 edge split into 5 gives cells of 0.92.
        cellSize.y = size.y / splitY;
        cellSize.x = size.x / splitX;
        cellSize.z = size.z / splitZ;

        origin.x = local.center.x + -size.x / 2.0;
        origin.y = local.center.y + -size.y / 2.0;
        origin.z = local.center.z + -size.z / 2.0;

        // Equals origin plus half a cell on each axis, so leaf i on x is centred i times
        // cellSize.x past it.
        firstCellCenter.x = local.center.x + (cellSize.x - size.x) / 2.0;
        firstCellCenter.y = local.center.y + (cellSize.y - size.y) / 2.0;
        firstCellCenter.z = local.center.z + (cellSize.z - size.z) / 2.0;

        List<GridLevel> levels = partitionLevels(splitX, splitY, splitZ);
        // createNode reads origin, cellSize and firstCellCenter, so they must be set first.
        PartitionNode root = createNode(levels, 0, 0, 0, 0, splitX, splitY, splitZ);

        PartitionUpdater listener = new PartitionUpdater(rootObject, root);
        rootObject.addListener(listener);
        // The root's releaser removes this listener from the object again.
        root.setReleaser(() -> rootObject.removeListener(listener));

        callback.accept(rootObject, root);
        if (debugTarget != null) {
            System.out.println("Leaf count: " + leafCount);
            System.out.println("Container count: " + containerCount);
            System.out.println("Children count min=" + minChildren + " max=" + maxChildren);
        }
        return root;
    }

    /**
     * Returns the levels from the top down. A level's counts are the children a node there has per
     * axis, and its stride is how many leaves one such child spans per axis. Working up from the
     * leaves, while more than leafLimit boxes remain, a bottom chunk of at most maxChunk per axis
     * is split off and the count shrinks by ceiling division. For example, 50×50×50 leaves gives a
     * 10×10×10 level, leaving 5×5×5 = 125, which fits; the result is [5×5×5, 10×10×10].
     */
    private List<GridLevel> partitionLevels(int nx, int ny, int nz)
    {
        List<GridLevel> levels = new ArrayList<>();
        for (; ; ) {
            // The loop ends because every axis above maxChunk shrinks on each pass, and once all
            // axes are at most 10 the total is at most 1000.
            int totLeaves = nx * ny * nz;
            if (totLeaves <= leafLimit) {
                // Add the last level.
                levels.add(0, new GridLevel(nx, ny, nz));
                break;
            }
            int cx = Math.min(maxChunk, nx);
            int cy = Math.min(maxChunk, ny);
            int cz = Math.min(maxChunk, nz);
            levels.add(0, new GridLevel(cx, cy, cz));

            nx = ceilDiv(nx, cx);
            ny = ceilDiv(ny, cy);
            nz = ceilDiv(nz, cz);
        }

        // Fill stride values.
        if (levels.size() > 1) {
            // A level's stride is the next level's stride times that level's count; in the
            // example, level 0 gets stride 10 and the bottom level keeps stride 1.
            for (int i = levels.size() - 2; i >= 0; --i) {
                GridLevel level = levels.get(i);
                GridLevel next = levels.get(i + 1);
                level.strideX = next.strideX * next.countX;
                level.strideY = next.strideY * next.countY;
                level.strideZ = next.strideZ * next.countZ;
            }
        }

        if (debugTarget != null) {
            int i = 0;
            for (GridLevel level : levels) {
                System.out.printf("Partition level %d -> %d %d %d = %d " + " boxCount=(%d %d %d) totBoxes=(%d %d %d)%n",
                    ++i,
                    level.countX, level.countY, level.countZ,
                    level.countX * level.countY * level.countZ,
                    level.strideX, level.strideY, level.strideZ,
                    level.countX * level.strideX, level.countY * level.strideY, level.countZ * level.strideZ);
            }
        }

        return levels;
    }

    /**
     * Rounds up for positive operands; ceilDiv(25, 10) gives 2 + 1 = 3.
     */
    private static int ceilDiv(int x, int y)
    {
        return (x / y) + ((x % y == 0) ? 0 : 1);
    }

    /**
     * Creates a grid node with its leaves at the last level, or recursively its subgrids otherwise.
     *
     * @param levels the list of hierarchy levels
     * @param level  the current hierarchy level
     * @param i0     indices of the upper-left-bottom corner
     * @param j0     //
     * @param k0     //
     * @param i1     indices of the next to bottom-right-top corner
     * @param j1     //
     * @param k1     //
     *
     * @return the built {@code PartitionNode}
     */
    private PartitionNode createNode(List<GridLevel> levels, int level,
        int i0, int j0, int k0, int i1, int j1, int k1)
    {
        // Leaf index ranges are half-open, so the node spans (i1 - i0) × (j1 - j0) × (k1 - k0)
        // leaves.
        GridLevel parentLevel = levels.get(level);

        // Node size in number of leaves.
        int bw = i1 - i0, bh = j1 - j0, bd = k1 - k0;

        // Build node name.
        String name = String.format("%s_Partition[%d-%d,%d-%d,%d-%d]",
            rootObject.getName(), i0, i1, j0, j1, k0, k1);

        // Size and center follow from the leaf range; a range of 0-10 on x starts at origin.x and
        // spans 10 cells.
        Vector3 boxSize = new Vector3(cellSize.x * bw, cellSize.y * bh, cellSize.z * bd);
        Vector3 boxCenter = new Vector3(origin.x + i0 * cellSize.x + boxSize.x / 2.0,
            origin.y + j0 * cellSize.y + boxSize.y / 2.0,
            origin.z + k0 * cellSize.z + boxSize.z / 2.0);
        GeometryNode[] leaves;

        // At the last level the node holds its leaves directly, ordered with k changing fastest,
        // then j, then i.
        if (level == levels.size() - 1) {
            leaves = new GeometryNode[bw * bh * bd];
            int count = 0;
            for (int i = i0; i < i1; ++i) {
                double cx = i * cellSize.x + firstCellCenter.x;
                for (int j = j0; j < j1; ++j) {
                    double cy = j * cellSize.y + firstCellCenter.y;
                    for (int k = k0; k < k1; ++k) {
                        double cz = k * cellSize.z + firstCellCenter.z;
                        String leafName = rootObject.getName() + "_Leaf[" + i + "," + j + "," + k + "]";
                        // Leaves are given level + 1, which is never 0, so they never get a debug
                        // wireframe.
                        leaves[count++] = newNode(leafName, new Vector3(cx, cy, cz),
                            cellSize, null, level + 1);
                    }
                }
            }
            return newNode(name, boxCenter, boxSize, Arrays.asList(leaves), level);
        }

        List<GeometryNode> children = new ArrayList<>();
        // Steps by the level's stride and clamps each end to the range, so ragged edges get
        // smaller children: 25 leaves with stride 10 split as 0-10, 10-20 and 20-25.
        for (int i = i0; i < i1; i += parentLevel.strideX) {
            int ni = Math.min(i + parentLevel.strideX, i1);
            for (int j = j0; j < j1; j += parentLevel.strideY) {
                int nj = Math.min(j + parentLevel.strideY, j1);
                for (int k = k0; k < k1; k += parentLevel.strideZ) {
                    int nk = Math.min(k + parentLevel.strideZ, k1);
                    children.add(createNode(levels, level + 1, i, j, k, ni, nj, nk));
                }
            }
        }
        return newNode(name, boxCenter, boxSize, children, level);
    }

    private PartitionNode newNode(String name, Vector3 center, Vector3 size,
        List<GeometryNode> leafList, int level)
    {
        Box2 shape;
        // A null list marks a leaf. It becomes a LeafBox on the piece and gets no children, which
        // countStates relies on to tell leaves apart.
        if (leafList == null) {
            shape = new LeafBox(world, center, new Vector3(size.x / 2.0, size.y / 2.0,
                size.z / 2.0));
            ++leafCount;
        } else {
            shape = new Box2(center, size.x / 2.0, size.y / 2.0, size.z / 2.0);
            ++containerCount;
            int nc = leafList.size();
            minChildren = Math.min(minChildren, nc);
            maxChildren = Math.max(maxChildren, nc);
        }
        shape.setName(name);
        shape.setUserData(rootObject);
        PartitionNode node = new PartitionNode(shape);
        if (leafList != null) {
            node.setChildren(leafList);
        }

        // Add a wireframe box to see partition boxes.
        if (debugTarget != null && level == 0) {
            Material2 app = new Material2(colors[level % colors.length]);
            app.transparency = 0.5f;
            Body bodyData = new Body(new GroupedShape(
                new Group2(shape.toCollisionGeometry(), app)));
            WorldObject object = new WorldObject(name + "_CS");
            object.setGeometry(bodyData);
            bodyData.setRenderMode(RenderMode.WIREFRAME);
            object.setUserData(debugTarget);
            rootObject.getEnvironment().addObject(object);
            new BaseAssembly(rootObject, object, new Transform2());
        }
        return node;
    }

    /**
     * Prints statistics about the specified partition tree.
     *
     * @param root the root node of the partition tree
     */
    public static void printStats(GeometryNode root)
    {
        if (root instanceof PartitionNode) {
            Map<Integer, NodeStats> map = new HashMap<>();
            countStates((PartitionNode) root, 0, map);
            // Key -1 holds the leaves, so the container levels are keys 0 to size - 2.
            for (int key = 0; key < map.size() - 1; ++key) {
                System.out.println("Level " + key + ": " + map.get(key));
            }
            System.out.println("Leaves: " + map.get(-1));
        }
    }

    /**
     * Returns TRUE when a subtree is all full, FALSE when it is all empty, and null when mixed,
     * recording each node on the way. A mixed child counts as neither full nor empty, so its
     * parent is mixed too.
     */
    private static Boolean countStates(PartitionNode node, int level, Map<Integer, NodeStats> map)
    {
        // Walking the tree through getChildren and getGeometry also applies any pending
        // transforms, since PartitionNode updates lazily.
        List<GeometryNode> children = node.getChildren();
        if (children == null) {
            // Retrieve leaf state.
            boolean full = !((LeafBox) node.getGeometry()).isEmpty();
            recordState(-1, map, full);
            return full;
        }
        int full = 0, empty = 0, i, nc = children.size();
        for (i = 0; i < nc; ++i) {
            PartitionNode child = (PartitionNode) children.get(i);
            Boolean childState = countStates(child, level + 1, map);
            // Identity comparison works because boxing a boolean always yields Boolean.TRUE or
            // Boolean.FALSE.
            if (childState == Boolean.TRUE) {
                ++full;
            } else if (childState == Boolean.FALSE) {
                ++empty;
            }
        }
        Boolean state = (full == nc)? Boolean.TRUE : (empty == nc)? Boolean.FALSE : null;
        recordState(level, map, state);
        return state;
    }

    /**
     * Creates a level's entry on first use; a null state counts as mixed, which only containers
     * produce.
     */
    private static void recordState(int level, Map<Integer, NodeStats> map, Boolean state)
    {
        NodeStats stats = map.get(level);
        if (stats == null) {
            stats = new NodeStats();
            map.put(level, stats);
        }
        if (state == Boolean.TRUE) {
            ++stats.fullCount;
        } else if (state == Boolean.FALSE) {
            ++stats.emptyCount;
        } else {
            ++stats.mixedCount;
        }
    }
}
