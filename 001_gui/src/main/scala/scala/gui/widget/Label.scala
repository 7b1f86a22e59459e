/*
 * A Labelled widget whose delegate is a JLabel with JLabelled.
 */
package scala.gui.widget

import javax.swing.JLabel
import scala.gui._
import scala.gui.behaviour._

class Label extends Widget with Labelled {
  val delegate = new JLabel with JLabelled
}
