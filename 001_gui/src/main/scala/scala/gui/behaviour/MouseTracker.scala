/*
 * Turns Swing mouse presses, drags and releases on the component's delegate into events that the
 * component publishes to its subscribers. Each event class is abstract and is built only as an
 * anonymous subclass whose delegate returns the Swing event, so reactions can still read what the
 * fields leave out. One adapter is added and removed as both mouse and mouse-motion listener, and
 * only when trackingMouse really changes.
 */
package scala.gui.behaviour

import scala.gui._
import scala.gui.geom.Point
import java.awt.event.{MouseAdapter, MouseEvent}

/**
 * While trackingMouse is on, the component publishes the mouse being pressed, dragged and released
 * over it, each with the point in the component's coordinates.
 */
trait MouseTracker { this: Component with Publisher =>

  /**
   * Abstract, so an instance exists only as an anonymous subclass that supplies delegate;
   * modifiers is the extended modifier mask.
   */
  abstract case class MouseDragged(source: Component, point: Point, modifiers: Int) extends Event {
    def delegate: MouseEvent
  }
  abstract case class MousePressed(source: Component, point: Point, modifiers: Int, clicks: Int, triggersPopup: Boolean) extends Event {
    def delegate: MouseEvent
  }
  abstract case class MouseReleased(source: Component, point: Point, modifiers: Int, clicks: Int, triggersPopup: Boolean) extends Event {
    def delegate: MouseEvent
  }

  private val mouseListener = new MouseAdapter {
    override def mouseDragged(event: MouseEvent): Unit =
      publish(new MouseDragged(MouseTracker.this, new Point(event.getX, event.getY), event.getModifiersEx) { def delegate = event })
    override def mousePressed(event: MouseEvent): Unit =
      publish(new MousePressed(MouseTracker.this, new Point(event.getX, event.getY), event.getModifiersEx, event.getClickCount, event.isPopupTrigger) { def delegate = event })
    override def mouseReleased(event: MouseEvent): Unit =
      publish(new MouseReleased(MouseTracker.this, new Point(event.getX, event.getY), event.getModifiersEx, event.getClickCount, event.isPopupTrigger) { def delegate = event })
  }

  private var mouseTracking = false
  def trackingMouse: Boolean = mouseTracking
  def trackingMouse_=(track: Boolean): Unit = {
    // Adds both listeners only on a change from off to on, and removes them only on a change from
    // on to off, so setting the same value twice never registers the adapter twice.
    if (mouseTracking != track && track) {
      delegate.addMouseListener(mouseListener)
      delegate.addMouseMotionListener(mouseListener)
    } else if (mouseTracking != track && !track) {
      delegate.removeMouseListener(mouseListener)
      delegate.removeMouseMotionListener(mouseListener)
    }
    mouseTracking = track
  }
}
