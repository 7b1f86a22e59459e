package scala.gui.widget

import javax.swing.JToggleButton
import scala.gui._
import scala.gui.behaviour._

/**
 * A labelled button that stays selected or not; subclasses fix the Swing button in jType.
 */
abstract class Toggle extends Widget with Labelled {
  type jType <: JToggleButton with JLabelled
  val delegate: jType

  def selected = delegate.isSelected
  def selected_=(selected: Boolean) = delegate.setSelected(selected)
}
