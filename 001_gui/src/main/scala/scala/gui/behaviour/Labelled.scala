/*
 * Exposes alignment, icon and text properties over any delegate that has the JLabelled getters and
 * setters. Each setter writes through to the delegate and then repaints it. This requires the
 * delegate to also be a java.awt.Component, or the cast throws.
 */
package scala.gui.behaviour

import scala.gui.Icon

trait Labelled { 
  trait JLabelled  {
    def setVerticalAlignment(alignment:Int):Unit
    def getVerticalAlignment():Int
    def setHorizontalAlignment(alignment:Int):Unit
    def getHorizontalAlignment():Int
    def setIconTextGap(iconTextGap:Int):Unit
    def getIconTextGap():Int
    def setDisabledIcon(disabledIcon:javax.swing.Icon):Unit
    def getDisabledIcon():javax.swing.Icon
    def setIcon(icon:javax.swing.Icon):Unit
    def getIcon():javax.swing.Icon
    def setText(text:String):Unit
    def getText():String   
  }
    
  val delegate:JLabelled
  
  def valign = delegate.getVerticalAlignment
  def valign_=(i:Int) = { delegate.setVerticalAlignment(i); delegate.asInstanceOf[java.awt.Component].repaint() }
  
  def halign = delegate.getHorizontalAlignment
  def halign_=(i:Int) = { delegate.setHorizontalAlignment(i); delegate.asInstanceOf[java.awt.Component].repaint() }
  
  /**
   * Converts between Icon and javax.swing.Icon on every get and set, so no wrapped icon is stored
   * here.
   */
  def icon = Icon.wrapIcon(delegate.getIcon)
  def icon_=(icon:Icon) = { delegate.setIcon(Icon.unwrapIcon(icon)); delegate.asInstanceOf[java.awt.Component].repaint() }

  def text = delegate.getText
  def text_=(s:String) = { delegate.setText(s); delegate.asInstanceOf[java.awt.Component].repaint(); }
  
  
}
