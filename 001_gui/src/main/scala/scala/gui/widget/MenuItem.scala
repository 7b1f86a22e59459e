/*
 * Wraps a Swing JMenuItem labelled with the constructor string, mixing in Menued.
 */
package scala.gui.widget

import javax.swing._
import scala.gui._
import scala.gui.behaviour._

class MenuItem(s:String) extends scala.gui.Component with Menued {

	val delegate = new JMenuItem(s)
	private var text:String = _

}
