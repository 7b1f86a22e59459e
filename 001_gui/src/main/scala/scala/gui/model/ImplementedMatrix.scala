package scala.gui.model

import javax.swing.table.AbstractTableModel

/**
 * A matrix whose every cell the user can edit; a cell's value is what was typed into it, None
 * before that. Subclasses name the columns.
 */
abstract class ImplementedMatrix(val rows: Int, val columns: Int) extends Matrix {
  class Cell {
    var value: Option[AnyRef] = None
  }

  private val cells = Array.fill(rows, columns)(new Cell)
  def cell(row: Int, column: Int) = cells(row)(column)

  def columnName(i: Int): String

  val delegate = new AbstractTableModel {
    def getRowCount = rows
    def getColumnCount = columns
    override def getColumnName(i: Int) = columnName(i)
    def getValueAt(row: Int, column: Int) = cell(row, column).value.orNull
    override def isCellEditable(row: Int, column: Int) = true
    override def setValueAt(value: AnyRef, row: Int, column: Int) = {
      cell(row, column).value = Some(value)
      fireTableCellUpdated(row, column)
      publish(ModelUpdated(row, column))
    }
  }
}
