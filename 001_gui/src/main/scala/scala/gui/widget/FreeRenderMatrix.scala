package scala.gui.widget

import scala.gui.Event

/**
 * A Matrix whose cells show renderValueForCell rather than the model's values; the model's values
 * are what the cell editor shows. When the user has edited a cell it publishes CellUpdated, then
 * redraws every cell.
 */
abstract class FreeRenderMatrix(model: scala.gui.model.Matrix) extends Matrix(model) {
  case class CellUpdated(row: Int, column: Int) extends Event

  def renderValueForCell(col: Int, row: Int): String

  table.renderers(classOf[AnyRef]) = (o: Any, isSelected: Boolean, hasFocus: Boolean, row: Int, col: Int) =>
    new Label with table.Highlighter {
      highlight(selectionContains((row, col)))
      text = renderValueForCell(col, row)
    }

  toplevel.eventloop {
    case model.ModelUpdated(row, column) =>
      publish(CellUpdated(row, column))
      table.repaint()
  }
}
