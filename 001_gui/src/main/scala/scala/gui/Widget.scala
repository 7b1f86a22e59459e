/*
 * Exposes a Swing component's transfer handler, cursor and enabled state as Scala properties. In
 * setup it registers a focus listener that republishes each AWT focus change as a FocusGained or
 * FocusLost event carrying the original event.
 */
package scala.gui

import java.awt.event.{FocusEvent, FocusListener}

import Cursor._

import javax.swing.TransferHandler

abstract class Widget extends Component {  
  def lift:TransferHandler = delegate.getTransferHandler()
  
  def cursor_=(cursor:Cursor):Unit = delegate.setCursor(unwrapCursor(cursor))
  def cursor:Cursor = wrapCursor(delegate.getCursor())
  
  def enabled_=(enable:Boolean) = { 
     // Skips both the Swing call and the repaint when the state is unchanged.
     if (enabled != enable) {
       delegate.setEnabled(enable)
       delegate.repaint 
     }
  }
  def enabled = delegate.isEnabled()
  
  abstract case class FocusGained() extends Event {
    def delegate:FocusEvent
  }
  abstract case class FocusLost() extends Event {
    def delegate:FocusEvent
  }
  
  override def setup() = {
    super.setup
    delegate.addFocusListener(new FocusListener {
      def focusLost(event:FocusEvent) = publish(new FocusLost{def delegate = event}) 
      def focusGained(event:FocusEvent) = publish(new FocusGained{def delegate = event})
    })
  }
}
