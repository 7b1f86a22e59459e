/*
 * Publishes key presses and typed keys from the Swing delegate as KeyPressed and KeyTyped events,
 * but only while trackingKey is true. Switching tracking on adds one shared listener, and
 * switching it off removes that same listener.
 */
package scala.gui.behaviour

import scala.gui._
import java.awt.event.KeyEvent
/**
 * KeyTracker is self type so a widget with KeyTracker must also be a publisher
 */
trait KeyTracker { this: Component with Publisher =>
  
  abstract case class KeyPressed() extends Event {
    def delegate: KeyEvent
  }
  abstract case class KeyTyped() extends Event {
    def delegate: KeyEvent
  }
  
  
  
  private var tracking = false
  def trackingKey:Boolean = tracking
  def trackingKey_=(track:Boolean):Unit = { 
    // Only a real change touches the listener, so setting true twice never adds it twice.
    if (tracking!=track && track) 
      startKeyTracking 
    else if (tracking!=track && !track) 
      stopKeyTracking 
    tracking = track
  }
 
  // removes the key listener that startKeyTracking added
  private def stopKeyTracking = {
    delegate.removeKeyListener(keyListener)
  }
  
  private def startKeyTracking = delegate.addKeyListener(keyListener)
  private val keyListener = new java.awt.event.KeyListener {
    def keyReleased(event:java.awt.event.KeyEvent):Unit = {
    }
    def keyPressed(event:java.awt.event.KeyEvent):Unit = {
       publish(new KeyPressed{def delegate = event})
    } 
    def keyTyped(event:java.awt.event.KeyEvent):Unit = {
      publish(new KeyTyped{def delegate = event})
    }
  }

}
