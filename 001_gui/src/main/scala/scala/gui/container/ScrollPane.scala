/*
 * Shows the given component's delegate inside a JScrollPane.
 */
package scala.gui.container

import javax.swing.JScrollPane
import scala.gui.Component

class ScrollPane(component: Component) extends Component {
  val delegate = new JScrollPane(component.delegate)
}
