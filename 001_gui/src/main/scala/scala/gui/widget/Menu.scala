/*
 * Wraps a Swing JMenu titled by the constructor string, and += appends another component's Swing
 * delegate to it.
 */
package scala.gui.widget

import javax.swing._
import scala.gui._
import scala.gui.behaviour._

class Menu(s:String) extends scala.gui.Component with Menued {

	val delegate = new JMenu(s)
	private var text:String = _
	def +=(component:Component) = {
		delegate.add(component.delegate)
	}

}
