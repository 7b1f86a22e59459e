/*
 * Wraps a Swing icon, with implicit conversions to and from it.
 */
package scala.gui

class Icon(val delegate: javax.swing.Icon)

object Icon {
  implicit def wrapIcon(icon: javax.swing.Icon) = new Icon(icon)
  implicit def unwrapIcon(icon: Icon) = icon.delegate
}
