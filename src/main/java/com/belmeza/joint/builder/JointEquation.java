/*
 * Defers compiling a joint's equation until the scene node reports a change, resolving names of
 * the form element.variable through the node's elements. nodeChanged parses the text with this
 * object as variable factory, passes node.definition to the expression's accept, installs the
 * result on the variable and unregisters, so success happens once. On IllegalArgumentException it
 * reports a failure and stays registered, retrying on the next change.
 */
package com.belmeza.joint.builder;

import com.belmeza.dynamics.JointVariable;
import com.belmeza.expression.Expression;
import com.belmeza.expression.ExpressionParser;
import com.belmeza.expression.VariableFactory;
import com.belmeza.expression.VariableSource;
import com.belmeza.scene.model.NodeListener;
import com.belmeza.scene.model.ResultCode;
import com.belmeza.scene.model.ResultStatus;
import com.belmeza.scene.model.SceneLoader;
import com.belmeza.scene.model.SceneNode;

public class JointEquation implements VariableFactory, NodeListener {
	
	private final SceneNode     node;
	private JointVariable variable;
	private String				 equation;
	
	public JointEquation(SceneNode node, JointVariable variable, String equation) {
		this.node     = node;
		this.variable = variable;
		this.equation = equation;
		
		if (node != null && variable != null && equation != null) {
			node.addNodeListener(this);
		}
	}

	@Override
	public VariableSource create(String name) {
		if (name == null || name.equals("")) {
			return null;
		}
		
		// Names have the form "<element>.<variable>"
		int  index        = name.indexOf(".");
		// A null name, an empty name, a name without a dot or an unknown element gives null. Only
		// the first dot splits, so "arm.a.b" asks element arm for "a.b".
		if (index == -1) {
			return null;
		}

		String sceneIdentifier = name.substring(0, index);

        SceneLoader element = node.getElement(sceneIdentifier);
        if (element != null) {

            String     variableName = name.substring(index + 1);
            return element.getVariable(variableName);
        }

        return null;
	}

	@Override
	public void nodeChanged(SceneNode changedNode) {
		try {
			ExpressionParser parser     = new ExpressionParser(this);
			Expression		  function = parser.parse(equation);
			function.accept(node.definition);
			variable.setFunction(function);
			
			node.removeNodeListener(this);
		} catch (IllegalArgumentException e) {
			node.reportFailure(new ResultStatus(ResultCode.JOINT_ERROR, equation), e);
		}
	}
}
