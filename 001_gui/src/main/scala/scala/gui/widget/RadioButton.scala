/*
 * A Toggle whose Swing delegate is a JRadioButton with JLabelled mixed in.
 */
package scala.gui.widget

import javax.swing.JRadioButton

class RadioButton extends Toggle {

	val delegate:jType = new JRadioButton with JLabelled

	type jType = JRadioButton with JLabelled

}
