package com.belmeza.bean;

import com.belmeza.collision.CollisionNode;
import com.belmeza.geometry2.Transform2;
import com.belmeza.linalg.Quaternion;
import com.belmeza.linalg.Rotation;
import com.belmeza.linalg.Vector3;
import com.belmeza.scene.Constraint;
import com.belmeza.scene.Scene;
import com.belmeza.scene.SceneObject;
import com.belmeza.scene.body.ParametricBodyData;
import com.belmeza.scene.body.RenderMode;
import com.belmeza.view.Viewer;

import java.awt.BorderLayout;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

/**
 * Scene graph browser.
 */
class ObjectBrowser
{
    private Simulation simulation;

    JTree tree = new JTree();

    private JLabel infoLabel = new JLabel();

    /** Frame containing the scene graph widgets. */
    private JFrame frame = new JFrame("Object Browser");

    private ParametricBodyData highlight;

    private ObjectBrowser(Simulation simulation)
    {
        this.simulation = simulation;

        Viewer viewer = simulation.viewer;

        viewer.getCanvas().addMouseListener(new BrowserMouseListener(this, viewer));

        JButton btnRefresh = new JButton("Refresh");
        btnRefresh.addActionListener(new RefreshListener(this));

        tree.setCellRenderer(new NodeRenderer(this));
        TreeSelectionModel selectionModel = tree.getSelectionModel();
        selectionModel.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.addTreeSelectionListener(new SelectionListener(this));

        refresh();

        JPanel buttons = new JPanel();
        buttons.add(btnRefresh);
        frame.setLayout(new BorderLayout());
        frame.add(buttons, BorderLayout.NORTH);
        frame.add(new JScrollPane(tree), BorderLayout.CENTER);
        frame.add(infoLabel, BorderLayout.SOUTH);
        frame.setSize(200, 400);
        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        frame.setAlwaysOnTop(true);
        frame.setVisible(true);
    }

    private void highlightObject(SceneObject object)
    {
        if (highlight != null) {
            highlight.setRenderMode(RenderMode.SHADED);
        }
        highlight = ParametricBodyData.of(object);
        if (highlight != null) {
            highlight.setRenderMode(RenderMode.HIDDEN_LINES);
        }
        simulation.viewer.repaint();
    }

    void refresh()
    {
        highlightObject(null);
        DefaultMutableTreeNode root = buildRootNode(simulation.getScene());
        tree.setModel(new DefaultTreeModel(root));
    }

    private DefaultMutableTreeNode buildObjectNode(SceneObject object)
    {
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(object);
        for (Constraint constraint : object.getConstraints()) {
            node.add(buildObjectNode(constraint.getChild()));
        }
        return node;
    }

    private DefaultMutableTreeNode buildRootNode(Scene scene)
    {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode();
        if (scene != null) {
            root.setUserObject(scene);
            int i, size = scene.getObjectCount();
            for (i = 0; i < size; ++i) {
                root.add(buildObjectNode(scene.getObject(i)));
            }
        }
        return root;
    }

    private void updateInfo(DefaultMutableTreeNode node)
    {
        String info = "";
        Object selection = node != null ? node.getUserObject() : null;
        SceneObject object = null;
        if (selection instanceof Scene) {
            Scene scene = (Scene)selection;
            info = "Objects: " + scene.getName();
        } else if (selection instanceof SceneObject) {
            object = (SceneObject)selection;
            Constraint constraint = object.getParentConstraint();
            // Object structure.
            StringBuilder sb = new StringBuilder();
            sb.append("<html>");
            // Compute object matrix.
            Transform2 m = new Transform2();
            object.getTransform(m);
            Vector3 t = new Vector3();
            m.getTranslation(t);
            sb.append("Translation: ").append(t).append("<br>");
            // Compute rotation.
            Rotation r = new Rotation();
            m.getRotation(r);
            // Convert to quaternion.
            Quaternion q = new Quaternion();
            r.toQuaternion(q);
            sb.append("Rotation: ");
            sb.append(q.x).append(" ");
            sb.append(q.y).append(" ");
            sb.append(q.z).append(" ");
            sb.append(q.w);
            sb.append("<br>");
            sb.append("Joint: ").append(constraint != null ? constraint.getName() : "NONE");
            sb.append("<br>");
            // Collision structures.
            CollisionNode structure = CollisionData.getStructure(object);
            sb.append("Collision structures: ");
            sb.append(structure != null ? structure.getShape().getDescription() : "NONE");
            sb.append("</html>");
            info = sb.toString();
        }
        infoLabel.setText(info);
        highlightObject(object);
    }

    // ----------------------------------------------------------------------------------------------------------------------
    // UTILS
    // ----------------------------------------------------------------------------------------------------------------------

    final DefaultMutableTreeNode getRootNode()
    {
        return (DefaultMutableTreeNode) ((DefaultTreeModel)tree.getModel()).getRoot();
    }

    final DefaultMutableTreeNode findNode(SceneObject target, DefaultMutableTreeNode node)
    {
        if (node.getUserObject() == target) {
            return node;
        }
        int i, size = node.getChildCount();
        for (i = 0; i < size; ++i) {
            DefaultMutableTreeNode found = findNode(target, (DefaultMutableTreeNode) node.getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Creates a new browser for the scene of the specified simulation.
     *
     * @param simulation the simulation whose scene must be browsed
     *
     * @return a new instance of the browser
     */
    static ObjectBrowser create(Simulation simulation)
    {
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception ex) {
            // ignore
        }
        return new ObjectBrowser(simulation);
    }
}
