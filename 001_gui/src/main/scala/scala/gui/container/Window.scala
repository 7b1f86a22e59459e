package scala.gui.container

import java.awt.event.{WindowAdapter, WindowEvent}
import javax.swing.JFrame
import scala.gui.Event

/**
 * A top-level window laid out as a LayoutPane. It publishes Window.Closing when the user closes it.
 */
class Window extends LayoutPane {
  // Made on the first show, after the application has set its look and feel.
  private lazy val frame = {
    val frame = new JFrame
    frame.setContentPane(delegate)
    frame.addWindowListener(new WindowAdapter {
      override def windowClosing(event: WindowEvent) = publish(Window.Closing())
    })
    frame
  }

  def show(): Unit = {
    frame.pack()
    frame.setVisible(true)
  }
}

object Window {
  case class Closing() extends Event
}
