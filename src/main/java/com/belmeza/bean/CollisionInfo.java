/*
 * Stores a collision tree root and an ObjectHelper on a world object by keeping a CollisionInfo as
 * the object's user data, and prints that tree indented for debugging. Getters return null when
 * the user data is absent or of another type.
 */
package com.belmeza.bean;

import com.belmeza.collision.GeometryNode;
import com.belmeza.dynamics.WorldObject;

class CollisionInfo {

  // root node of the collision structure
  GeometryNode node;

  ObjectHelper helper;

  static GeometryNode getNode(WorldObject o) {
    CollisionInfo ci = findOf(o);
    return ci != null ? ci.node : null;
  }

  /**
   * A record is created only for a non-null node; setting null on an object without one changes
   * nothing. Creating one replaces any other user data.
   */
  static void setNode(WorldObject o, GeometryNode node) {
    CollisionInfo ci = findOf(o);
    if ((ci == null) && (node != null)) {
      ci = new CollisionInfo(); 
      o.setUserData(ci);
    }
    if (ci != null) {
      ci.node = node;
    }
  }

  static ObjectHelper getHelper(WorldObject o) {
    CollisionInfo ci = findOf(o);
    return ci != null ? ci.helper : null;
  }

  static void setHelper(WorldObject o, ObjectHelper helper) {
    CollisionInfo ci = findOf(o);
    if ((ci == null) && (helper != null)) {
      ci = new CollisionInfo(); 
      o.setUserData(ci);
    }
    if (ci != null) {
      ci.helper = helper;
    }
  }

  static CollisionInfo findOf(WorldObject o) {
    Object data = o.getUserData();
    return data instanceof CollisionInfo ? (CollisionInfo) data : null;
  }

  static void printCollision(WorldObject o, boolean leaves) {
    System.out.println("Collision structure for \"" + o.getName() + "\"");
    GeometryNode root = getNode(o);
    if (root != null) {
      printTree(root, leaves, 0);
    }
  }

  /**
   * Indents two spaces per level and always prints the given node; when leaves is false only
   * non-leaf children are visited.
   */
  static void printTree(GeometryNode n, boolean leaves, int level) {
    for (int k = 0; k < level; k++) {
      System.out.print("  ");
    }
    System.out.println(n.getGeometry().getName());
    if (n.getChildren() != null) {
      n.getChildren().stream()
          .filter(c -> leaves || !c.isLeaf())
          .forEach((c) -> {
            printTree(c, leaves, level + 1);
          });
    }
  }

}
