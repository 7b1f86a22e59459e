package scala.gui.model

import javax.swing.AbstractListModel

/**
 * A list of size items; delegate is the Swing model a widget.List shows.
 */
abstract class List {
  def apply(i: Int): Any
  def size: Int

  class Delegate extends AbstractListModel[Any] {
    def getSize = size
    def getElementAt(i: Int) = List.this(i)
    def changed(from: Int, to: Int) = fireContentsChanged(this, from, to)
  }
  val delegate = new Delegate

  /** Tells the lists that show this one to redraw the items from `from` to `to`. */
  def !(change: List.ContentsChanged) = delegate.changed(change.from, change.to)
}

object List {
  case class ContentsChanged(from: Int, to: Int)
}
