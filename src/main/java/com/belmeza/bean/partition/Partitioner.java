/*
 * Splits the bounding box of a CSG piece into a grid of leaf boxes about boxArg wide and groups
 * them into a hierarchy of container boxes. Grouping goes level by level, at most maxPartitionDim
 * cells per axis per group, until the top holds no more than maxPartitionBoxes children.
 * buildPartition then recurses through those levels, making containers above and LeafBox cells at
 * the bottom. build registers a PartitionUpdater, hands the tree to the callback and, when a debug
 * object is given, adds coloured wireframe containers and prints statistics.
 */
package com.belmeza.bean.partition;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;

import com.belmeza.collision.GeometryNode;
import com.belmeza.collision2.Box2;
import com.belmeza.dynamics.WorldObject;
import com.belmeza.body.Body;
import com.belmeza.body.RenderMode;
import com.belmeza.joint.BaseAssembly;
import com.belmeza.geometry.bounds.OBB;
import com.belmeza.geometry.model.Group2;
import com.belmeza.geometry.model.GroupedShape;
import com.belmeza.geometry.model.Material2;
import com.belmeza.geometry2.Transform2;
import com.belmeza.geometry2.Vector3;
import com.belmeza.csg.Piece;

public class Partitioner {
	/**
	 * Debug container colours, chosen by level modulo three.
	 */
	private static final Color[] PALETTE = {
			Color.GREEN,
			Color.ORANGE,
			Color.YELLOW
	};
	
	private final WorldObject root;
	private final Piece context;
	private final Object debug;

	/**
	 * These counters feed only the debug report.
	 */
	private long leafCount = 0;
	private long containerCount = 0;
	
	private final BiConsumer<WorldObject, GeometryNode> callback;

	private final int maxPartitionDim = 10;
	private final int maxPartitionBoxes = 1000;
	
	/**
	 * Number of boxes along the three axes
	 */
	private int countX, countY, countZ;
	
	/**
	 * The point corresponding to the beginning of the first partition box
	 */
	private final Vector3 origin = new Vector3();
	
	/**
	 * The center of the first leaf box
	 */
	private final Vector3 cellOffset = new Vector3();
	
	/**
	 * The size of a single leaf box
	 */
	private final Vector3 cellSize = new Vector3();
	
	/**
	 * They start at the extremes so the first container sets both.
	 */
	private int minChildren = Integer.MAX_VALUE;
	private int maxChildren = -1;
	
	public Partitioner(Piece context, Object debug, BiConsumer<WorldObject, GeometryNode> callback) {
		this.root = context.getNode().getLink();
		this.context = context;
		this.debug = debug;
		this.callback = callback;
	}
	
	/**
	 * Creates an initial spatial partition of the context's bounding box with the given leaf size.
	 * 
	 * @param boxArg suggested edge length of a single leaf box
	 * @return the top-level container
	 */
	public GeometryNode build(double boxArg) {
		// Only the box's center and semi-extents are used, so the grid is laid out along the
		// coordinate axes.
		final OBB bounds = OBB.fromBox(context.getNode().getBoundingBox());
		final Vector3 sides = new Vector3(
				bounds.semiExtX * 2,
				bounds.semiExtY * 2,
				bounds.semiExtZ * 2
		);

		// Cell counts round to the nearest integer and never drop below one; for example, side 2.5
		// with boxArg 1 gives Math.round(2.5f) = 3.
		countX = Math.max(Math.round((float)(sides.x / boxArg)), 1);
		countY = Math.max(Math.round((float)(sides.y / boxArg)), 1);
		countZ = Math.max(Math.round((float)(sides.z / boxArg)), 1);

		// Cells stretch to fill the side exactly, for example 2.5 / 3 ≈ 0.833.
		cellSize.x = sides.x / countX;
		cellSize.y = sides.y / countY;
		cellSize.z = sides.z / countZ;

		// This is the minimum corner; with center 0 and side 2.5 it is -1.25.
		origin.x = bounds.center.x + (-sides.x) / 2;
		origin.y = bounds.center.y + (-sides.y) / 2;
		origin.z = bounds.center.z + (-sides.z) / 2;
		
		// Half a cell in from the minimum corner, giving the center of cell 0: (0.833 - 2.5) / 2 ≈
		// -0.833.
		cellOffset.x = bounds.center.x + (cellSize.x - sides.x) / 2;
		cellOffset.y = bounds.center.y + (cellSize.y - sides.y) / 2;
		cellOffset.z = bounds.center.z + (cellSize.z - sides.z) / 2;
		
		// The top call covers the whole grid.
		final PartitionNode top = buildPartition(makePartitions(countX, countY, countZ),
				0,
				0, 0, 0,
				countX, countY, countZ);
		
		// The updater's constructor applies the object's current transform to the tree before it
		// is returned.
		root.addListener(new PartitionUpdater(root, top));
		
		callback.accept(root, top);
		
		if(debug != null) {
			System.out.println("Leaf count: " + leafCount);
			System.out.println("Container count: " + containerCount);
			System.out.println("Children count min=" + minChildren + " max=" + maxChildren);
		}
		return top;
	}
	
	/**
	 * Returns the levels top first. For example, a 30×30×30 grid of 27000 cells exceeds 1000, so a
	 * (10,10,10) level is added and the floor shrinks to 3×3×3 = 27, which becomes the top level.
	 * The strides then come out as 10 for the top and 1 for the bottom.
	 */
	private List<PartitionLevel> makePartitions(int floorCountX, int floorCountY, int floorCountZ) {
		int count = floorCountX * floorCountY * floorCountZ;
		
		// Group boxes into levels of at most maxPartitionDim per axis until the top level is small enough
		List<PartitionLevel> levels = new ArrayList<>();
		// Each pass shrinks at least one axis, since a count over 1000 cannot have all three axes
		// at 10 or fewer.
		while(count > maxPartitionBoxes) {
			int childCountX = Math.min(maxPartitionDim, floorCountX);
			int childCountY = Math.min(maxPartitionDim, floorCountY);
			int childCountZ = Math.min(maxPartitionDim, floorCountZ);
			
			// Insertion at the front leaves the list ordered top to bottom.
			levels.add(0, new PartitionLevel(childCountX, childCountY, childCountZ));
			
			// Rounding up gives partial groups a parent too: 25 cells in groups of 10 need 3.
			floorCountX = ceilDiv(floorCountX, childCountX);
			floorCountY = ceilDiv(floorCountY, childCountY);
			floorCountZ = ceilDiv(floorCountZ, childCountZ);
			
			count = floorCountX * floorCountY * floorCountZ;
		}
		levels.add(0, new PartitionLevel(floorCountX, floorCountY, floorCountZ));
		
		if(levels.size() > 1) {
			// Strides are computed bottom-up: the last level keeps stride 1, and each upper stride
			// is the child's stride times its size.
			for(int i = levels.size() - 2; i >= 0; --i) {
				final PartitionLevel level = levels.get(i);
				final PartitionLevel child = levels.get(i + 1);
				
				level.strideX = child.strideX * child.sizeX;
				level.strideY = child.strideY * child.sizeY;
				level.strideZ = child.strideZ * child.sizeZ;
			}
		}
		
		if(debug != null) {
			int i = 0;
			for(PartitionLevel level : levels) {
				System.out.printf("Partition level %d -> %d %d %d = %d  "
						+ "boxCount=(%d %d %d) totBoxes=(%d %d %d)%n",
						++i, level.sizeX, level.sizeY, level.sizeZ, level.sizeX * level.sizeY * level.sizeZ,
						level.strideX, level.strideY, level.strideZ,
						level.sizeX * level.strideX, level.sizeY * level.strideY, level.sizeZ * level.strideZ);
			}
		}
		
		return levels;
	}
	
	/**
	 * Integer division rounding up, for positive operands: ceilDiv(25, 10) = 3.
	 */
	private static int ceilDiv(int a, int b) {
		final int div = a / b;
		return a % b == 0 ? div : div + 1;
	}
	
	/**
	 * Builds the node covering cells [begin, end) on each axis at the given level.
	 */
	private PartitionNode buildPartition(List<PartitionLevel> structure, int level,
			int beginX, int beginY, int beginZ,
			int endX, int endY, int endZ) {
		final PartitionLevel partition = structure.get(level);
		// These locals shadow the grid-wide count fields.
		int countX = endX - beginX;
		int countY = endY - beginY;
		int countZ = endZ - beginZ;
		
		final String name = String.format("%s_Partition[%d-%d,%d-%d,%d-%d]",
				root.getName(), beginX, endX, beginY, endY, beginZ, endZ);
		
		final Vector3 size = new Vector3(
				cellSize.x * countX,
				cellSize.y * countY,
				cellSize.z * countZ
				);
		
		// The center of the cell range, measured from the grid's minimum corner.
		final Vector3 center = new Vector3(
				origin.x + beginX * cellSize.x + size.x / 2,
				origin.y + beginY * cellSize.y + size.y / 2,
				origin.z + beginZ * cellSize.z + size.z / 2
		);

		// At the last level every cell in the range becomes a leaf. The level passed to leaves
		// only picks a debug colour, which is applied to containers only.
		if(level == structure.size() - 1) {
			final GeometryNode[] leafChildren = new GeometryNode[countX * countY * countZ];
			int c = 0;
			for(int x = beginX; x < endX; ++x) {
				final double centerX = x * cellSize.x + cellOffset.x;
				for(int y = beginY; y < endY; ++y) {
					final double centerY = y * cellSize.y + cellOffset.y;
					// z varies fastest, so leaves are stored in x, y, z nesting order.
					for(int z = beginZ; z < endZ; ++z) {
						final double centerZ = z * cellSize.z + cellOffset.z;
						final String childName = root.getName() + "_Leaf[" + x + "," + y + "," + z + "]";
						leafChildren[c++] = createNode(childName, new Vector3(centerX, centerY, centerZ),
								cellSize, null, level + 1);
					}
				}
			}
			return createNode(name, center, size, Arrays.asList(leafChildren), level);
		}

		final List<GeometryNode> children = new ArrayList<>();
		for(int x = beginX; x < endX; x += partition.strideX) {
			// The final group on an axis is clipped to the end; with 25 cells and stride 10 the
			// groups are 0-10, 10-20 and 20-25.
			int nx = Math.min(x + partition.strideX, endX);
			for(int y = beginY; y < endY; y += partition.strideY) {
				int ny = Math.min(y + partition.strideY, endY);
				for(int z = beginZ; z < endZ; z += partition.strideZ) {
					int nz = Math.min(z + partition.strideZ, endZ);
					children.add(buildPartition(structure, level + 1, x, y, z, nx, ny, nz));
				}
			}
		}
		
		return createNode(name, center, size, children, level);
	}
	
	private PartitionNode createNode(String name, Vector3 center, Vector3 size,
			List<GeometryNode> children, int level) {
		final Box2 geom;
		// A null child list marks a leaf, built as a LeafBox that holds the piece for emptiness
		// tests.
		if(children == null) {
			geom = new LeafBox(context, center, new Vector3(size.x / 2, size.y / 2, size.z / 2));
			++leafCount;
		}
		else {
			geom = new Box2(center, size.x / 2, size.y / 2, size.z / 2);
			++containerCount;
			
			final int count = children.size();
			minChildren = Math.min(minChildren, count);
			maxChildren = Math.max(maxChildren, count);
		}
		geom.setName(name);
		// Every box carries the partitioned world object as its user data.
		geom.setUserData(root);
		
		final PartitionNode node = new PartitionNode(geom);
		if(children != null) node.setChildren(children);
		
		// Debug bodies are made for containers only.
		if(debug != null && children != null) {
			final Material2 material = new Material2(PALETTE[level % PALETTE.length]);
			material.transparency = 0.5f;
			Body body = new Body(new GroupedShape(new Group2(geom.toCollisionGeometry(), material)));
			final WorldObject solid = new WorldObject(name + "_CS");
			solid.setGeometry(body);
			body.setRenderMode(RenderMode.WIREFRAME);
			solid.setUserData(debug);
			root.getEnvironment().addObject(solid);
			// The debug object is joined to the partitioned object through a BaseAssembly with a
			// default-constructed Transform2.
			new BaseAssembly(root, solid, new Transform2());
		}
		
		return node;
	}
}
