/*
 * A Toggle whose delegate is a JCheckBox with JLabelled.
 */
package scala.gui.widget

import javax.swing.JCheckBox

class CheckBox extends Toggle {
  type jType = JCheckBox with JLabelled
  val delegate: jType = new JCheckBox with JLabelled
}
