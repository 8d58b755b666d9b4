/*
 * Builds a dialog with five labeled text fields for ambient, diffuse, emissive, specular and
 * shininess values, plus an Apply button. initComponents creates every component, registers the
 * button listener and lays them out with GroupLayout: labels in one column, fields in a second
 * column, and Apply aligned to the right edge below them.
 */
package com.belmeza.bean;

public class AppEditor extends javax.swing.JDialog {

  /**
   * Creates new form AppEditor
   */
  public AppEditor(java.awt.Frame parent, boolean modal) {
    // A modal dialog blocks input to the other windows of the application while it is visible.
    super(parent, modal);
    // Every component field is null until this runs, so nothing may touch them before it.
    initComponents();
  }

  /**
   * This method is called from within the constructor to initialize the form.
   */
  private void initComponents() {

    // All components must exist before the layout below references them.
    ambientLabel = new javax.swing.JLabel();
    ambientField = new javax.swing.JTextField();
    diffuseField = new javax.swing.JTextField();
    emissiveField = new javax.swing.JTextField();
    specularField = new javax.swing.JTextField();
    shininessField = new javax.swing.JTextField();
    diffuseLabel = new javax.swing.JLabel();
    emissiveLabel = new javax.swing.JLabel();
    specularLabel = new javax.swing.JLabel();
    shininessLabel = new javax.swing.JLabel();
    applyButton = new javax.swing.JButton();

    // Closing disposes the dialog and frees its native resources instead of only hiding it.
    setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

    // Each label text ends in a colon and sits left of its matching field.
    ambientLabel.setText("Ambient:");

    ambientField.setText("jTextField1");

    diffuseField.setText("jTextField2");

    emissiveField.setText("jTextField3");

    specularField.setText("jTextField4");

    shininessField.setText("jTextField5");

    diffuseLabel.setText("Diffuse:");

    emissiveLabel.setText("Emissive:");

    specularLabel.setText("Specular:");

    shininessLabel.setText("Shininess:");

    applyButton.setText("Apply");
    // Each click is forwarded to applyButtonActionPerformed with the original event.
    applyButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        applyButtonActionPerformed(evt);
      }
    });

    // GroupLayout is bound to the content pane and must be installed on that same container.
    javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    // Horizontally, labels form a left-aligned column, then a related gap, then the fields column;
    // Apply shares a right-aligned group with that row, so its right edge lines up with the
    // fields. The fields column is not resizable and each field is left-aligned in it; the ambient
    // field asks for a preferred width of 88. The trailing container gap can grow without limit,
    // so extra dialog width goes to the right margin.
    layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(applyButton)
                            .addGroup(layout.createSequentialGroup()
                                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                            .addComponent(ambientLabel)
                                            .addComponent(diffuseLabel)
                                            .addComponent(emissiveLabel)
                                            .addComponent(specularLabel)
                                            .addComponent(shininessLabel))
                                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                            .addComponent(shininessField, javax.swing.GroupLayout.Alignment.LEADING)
                                            .addComponent(specularField, javax.swing.GroupLayout.Alignment.LEADING)
                                            .addComponent(emissiveField, javax.swing.GroupLayout.Alignment.LEADING)
                                            .addComponent(diffuseField, javax.swing.GroupLayout.Alignment.LEADING)
                                            .addComponent(ambientField, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 88, Short.MAX_VALUE))))
                    .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );
    // Vertically, each label and field pair is baseline-aligned so their text lines up, rows are
    // separated by related gaps, and fields are held at their preferred height. The final gap may
    // grow, so extra height collects below Apply.
    layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(ambientLabel)
                            .addComponent(ambientField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(diffuseField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(diffuseLabel))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(emissiveField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(emissiveLabel))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(specularField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(specularLabel))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                            .addComponent(shininessField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(shininessLabel))
                    .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                    .addComponent(applyButton)
                    .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
    );

    // Sizes the dialog to the preferred sizes from both layout groups, so it must come after them.
    pack();
  }

  /**
   * Called for each Apply click through the listener set in initComponents.
   */
  final void applyButtonActionPerformed(java.awt.event.ActionEvent evt) {
  }

  /**
   * Components assigned once in initComponents and kept for the life of the dialog.
   */
  private javax.swing.JButton applyButton;
  private javax.swing.JLabel ambientLabel;
  private javax.swing.JLabel diffuseLabel;
  private javax.swing.JLabel emissiveLabel;
  private javax.swing.JLabel specularLabel;
  private javax.swing.JLabel shininessLabel;
  private javax.swing.JTextField ambientField;
  private javax.swing.JTextField diffuseField;
  private javax.swing.JTextField emissiveField;
  private javax.swing.JTextField specularField;
  private javax.swing.JTextField shininessField;

}
