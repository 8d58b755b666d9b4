/*
 * Shows a scene as a tree in an always-on-top window and links tree selection to highlighting in
 * the simulation's viewer. The root node holds the environment, its children are the root objects,
 * and each object's joint children nest below it. Selecting a node fills the info label and
 * switches that object's body to hidden-line rendering. A click in the viewer selects the matching
 * node through TreeMouseListener, and the Refresh button rebuilds the tree.
 */
package com.belmeza.bean;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

import com.belmeza.collision.GeometryNode;
import com.belmeza.dynamics.Environment;
import com.belmeza.dynamics.Joint;
import com.belmeza.dynamics.WorldObject;
import com.belmeza.body.Body;
import com.belmeza.body.RenderMode;
import com.belmeza.geometry2.HomogeneousVector;
import com.belmeza.geometry2.RotationMatrix;
import com.belmeza.geometry2.Transform2;
import com.belmeza.geometry2.Vector3;
import com.belmeza.render.Renderer;

class ObjectBrowser {

	private Simulation simulation;
	
	JTree tree = new JTree();
	private JLabel infoLabel = new JLabel();

	private JFrame frame = new JFrame("Object Browser");
	
	/**
	 * The single body drawn in HIDDEN_LINES, kept so it can be restored to SHADED when the
	 * selection moves.
	 */
	private Body selected;
	
	private ObjectBrowser(Simulation simulation) {
		this.simulation = simulation;
		
		final Renderer renderer = simulation.viewer;
		
		renderer.getComponent().addMouseListener(new TreeMouseListener(this, renderer));
		
		final JButton refreshButton = new JButton("Refresh");
		refreshButton.addActionListener(new RefreshListener(this));
		
		tree.setCellRenderer(new NodeRenderer(this));
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.addTreeSelectionListener(new SelectionListener(this));
		// Fills the tree from the current scene before the frame is shown.
		refresh();
		
		final JPanel buttons = new JPanel();
		buttons.add(refreshButton);
		
		frame.setLayout(new BorderLayout());
		frame.add(buttons, BorderLayout.NORTH);
		frame.add(new JScrollPane(tree), BorderLayout.CENTER);
		frame.add(infoLabel, BorderLayout.SOUTH);
		frame.setSize(200, 400);
		// The window's close button does nothing; the frame stays open.
		frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		frame.setAlwaysOnTop(true);
		frame.setVisible(true);
	}
	
	private void selectObject(WorldObject obj) {
		// The old body is restored first, so at most one body is highlighted at a time; the viewer
		// is then repainted.
		if(selected != null) {
			selected.setRenderMode(RenderMode.SHADED);
		}
		selected = Body.bodyOf(obj);
		if(selected != null) {
			selected.setRenderMode(RenderMode.HIDDEN_LINES);
		}
		simulation.viewer.refresh();
	}
	
	void refresh() {
		// Clears the highlight before the model is replaced, because the old nodes and their
		// selection are discarded.
		selectObject(null);
		final DefaultMutableTreeNode root = buildSceneNode(simulation.getScene());
		tree.setModel(new DefaultTreeModel(root));
	}
	
	private DefaultMutableTreeNode buildObjectNode(WorldObject obj) {
		final DefaultMutableTreeNode node = new DefaultMutableTreeNode(obj);
		// Walks depth-first over joints. The joint graph is expected to be a tree, with each
		// joint's child becoming one subtree.
		for(Joint joint : obj.getJoints()) {
			node.add(buildObjectNode(joint.getChild()));
		}
		return node;
	}

	private DefaultMutableTreeNode buildSceneNode(Environment env) {
		final DefaultMutableTreeNode node = new DefaultMutableTreeNode();
		// With no scene, the root keeps no user object and renders as "(empty)".
		if(env != null) {
			node.setUserObject(env);
			final int objCount = env.getRootObjectCount();
			for(int i = 0; i < objCount; ++i) {
				node.add(buildObjectNode(env.getRootObject(i)));
			}
		}
		return node;
	}
	
	void updateDetails(DefaultMutableTreeNode node) {
		String message = "";
		// This shadows the field. It stays null for the environment node or an empty selection, so
		// selectObject below clears the highlight.
		WorldObject selected = null;
		
		final Object obj = node != null ? node.getUserObject() : null;
		if(obj instanceof Environment) {
			final Environment scene = (Environment)obj;
			message = "Objects: " + scene.getObjectCount();
		}
		else if(obj instanceof WorldObject) {
			selected = (WorldObject)obj;
			final Joint parentJoint = selected.getParentJoint();
			final StringBuilder text = new StringBuilder();
			// HTML lets the <br> tags split the JLabel text into lines.
			text.append("<html>");
			
			final Transform2 loc = new Transform2();
			selected.readTransform(loc);
			final Vector3 translation = new Vector3();
			loc.getTranslation(translation);
			text.append("Translation: ").append(translation).append("<br>");

			final RotationMatrix rot = new RotationMatrix();
			loc.getRotation(rot);
			final HomogeneousVector angleAxis = new HomogeneousVector();
			rot.toAxisAngle(angleAxis);
			text.append("Rotation: ");
			// The four components of the axis-angle result are printed in x, y, z, w order.
			text.append(angleAxis.x).append(" ");
			text.append(angleAxis.y).append(" ");
			text.append(angleAxis.z).append(" ");
			text.append(angleAxis.w);
			text.append("<br>");

			text.append("Joint: ").append(parentJoint != null ? (Object)parentJoint.getType() : "NONE").append("<br>");
			
			final GeometryNode geom = CollisionData.getStructure(selected);
			text.append("Collision structures: ").append(geom != null ? (Object)geom.getGeometry().getType() : "NONE");
			
			text.append("</html>");
			
			message = text.toString();
		}
		infoLabel.setText(message);
		
		selectObject(selected);
	}
	
	final DefaultMutableTreeNode getRootNode() {
		// refresh always installs a DefaultTreeModel, so this cast holds once the constructor has
		// run.
		return (DefaultMutableTreeNode)((DefaultTreeModel)tree.getModel()).getRoot();
	}
	
	final DefaultMutableTreeNode findNode(WorldObject obj, DefaultMutableTreeNode root) {
		// Matches by identity, depth-first, and returns the first match or null when obj is not in
		// the tree.
		if(root.getUserObject() == obj) return root;
		final int childCount = root.getChildCount();
		for(int i = 0; i < childCount; ++i) {
			final DefaultMutableTreeNode child = (DefaultMutableTreeNode)root.getChildAt(i);
			final DefaultMutableTreeNode result = findNode(obj, child);
			if(result != null) return result;
		}
		return null;
	}

	static ObjectBrowser create(Simulation simulation) {
		try {
			// The look is set before construction so the components made in the constructor use
			// it; any failure keeps the default look.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch(Exception ex) {
		}
		return new ObjectBrowser(simulation);
	}
}
