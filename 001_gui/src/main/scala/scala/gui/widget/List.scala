package scala.gui.widget

import javax.swing.JList
import javax.swing.event.{ListSelectionEvent, ListSelectionListener}
import scala.gui._

/**
 * Shows a model.List; selection publishes Changed each time the selected rows change.
 */
class List(model: scala.gui.model.List) extends Widget {
  val delegate = new JList[Any](model.delegate)

  class Selection extends Publisher {
    case class Changed(selection: Selection) extends Event
    /** The selected rows, in order. */
    def positions = delegate.getSelectedIndices.toSeq
  }
  val selection = new Selection

  delegate.addListSelectionListener(new ListSelectionListener {
    def valueChanged(event: ListSelectionEvent) = selection.publish(selection.Changed(selection))
  })
}
