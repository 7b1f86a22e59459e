/*
 * Serves as the base for wrappers around a Swing JComponent, whose properties read and write the
 * delegate. Setters for size and visibility repaint it while autopaint is on. Subclasses supply
 * delegate and may override setup, which initialise runs once before caching the preferred size.
 */
package scala.gui

import geom._
import javax.swing.JComponent
import java.awt

abstract class Component extends Publisher {
    import Shape._, Size._, Color._

    def setup() = {}
    case class SetupDelegate() extends Event

    private var autopainting = true
    private var isInitialised = false
    /**
     * Stays null until initialise runs, so size returns null before that.
     */
    private var sizing : Area = _

    /**
     * Runs setup once and records the delegate's preferred size; call only after delegate has been initialised.
     */
    final def initialise() = if (!isInitialised)
    {
        isInitialised = true
        setup()
        sizing = delegate.getPreferredSize()
    }

    def delegate:JComponent
    def size = sizing
    /**
     * Sets preferred, minimum and maximum sizes from area, area.minimise and area.maximise, but
     * size keeps returning the value cached by initialise.
     */
    def size_= (area:Area) = {
        delegate.setPreferredSize(area)
        delegate.setMinimumSize(area.minimise)
        delegate.setMaximumSize(area.maximise)
        if (autopainting) delegate.repaint()
    }
    def locationOnScreen:Rectangle = new Rectangle(delegate.getLocationOnScreen(), delegate.getSize())
    def location:Rectangle = delegate.getBounds()

    def font:awt.Font = delegate.getFont()
    def font_= (font:awt.Font) = delegate.setFont(font)

    def opaque:Boolean = delegate.isOpaque()
    def opaque_= (opaque:Boolean) = delegate.setOpaque(opaque)
    def background:Color = delegate.getBackground()
    def background_= (color:Color) = delegate.setBackground(color)
    def foreground:Color = delegate.getForeground()
    def foreground_= (color:Color) = delegate.setForeground(color)

    def visible:Boolean = delegate.isVisible()
    def visible_= (show:Boolean) =
        // If the delegate is already in the requested state, both the call and the repaint are
        // skipped.
        if (visible != show) {
            delegate.setVisible(show)
            if (autopainting) delegate.repaint()
        }

    def autopaint:Boolean = autopainting
    /**
     * Switching autopaint back on repaints at once, so changes made while it was off become
     * visible.
     */
    def autopaint_= (autopaint:Boolean) = if (autopainting != autopaint) {
        autopainting = autopaint
        if (autopaint) delegate.repaint()
    }

    def repaint(rectangle: Rectangle):Unit = delegate.repaint(rectangle)
    def repaint():Unit = delegate.repaint()
}
