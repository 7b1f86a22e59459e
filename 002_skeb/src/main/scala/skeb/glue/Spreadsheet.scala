package skeb.glue

import scala.gui.Event
import scala.gui.model.{ ImplementedMatrix }
import scala.gui.widget.FreeRenderMatrix
import scala.gui.container.Window

import skeb.{ Sheet }

/**
 * Glue layer between Skeb and ScalaGUI.
 */
abstract class Spreadsheet(width : Int, height : Int) extends Window {
  /* Event carrying an updated sheet cell */
  case class CellUpdated(cell : skeb.Cell) extends Event
  
  /**
   * The model takes rows first, so height is passed before width.
   */
  val matrixModel = new ImplementedMatrix(height, width) {
    def columnName(i : Int) = i.toString
  }
  
  val matrix = new FreeRenderMatrix(matrixModel) {
    def renderValueForCell(col : Int, row : Int) = sheet(col, row).value.humanString
  }
  lay(componentAsGroup(matrix))

  
  /* Glue happens here */
  subscribe(this, matrix)
  toplevel.eventloop {
    case Window.Closing() =>
      System.exit(0)
    case matrix.CellUpdated(row, column) =>
      // the sheet is addressed as (column, row), the matrix model as (row, column)
      val cell = sheet(column, row)
      // An empty string clears the cell: it is stored as None, the same as no value at all.
      cell.userSets(matrixModel.cell(row, column).value match {
        case Some(string) if (string != "") => Some(string.toString)
        case Some(_) => None
        case None => None
      })
  }
  
  val sheet : Sheet
}
