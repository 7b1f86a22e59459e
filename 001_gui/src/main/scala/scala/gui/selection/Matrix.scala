package scala.gui.selection

import scala.collection.mutable.HashSet

/**
 * The (row, column) cells selected in a matrix model: rectangles added and taken out, each cut
 * to the model's rows and columns.
 */
class Matrix(model: scala.gui.model.Matrix) {
  import Matrix.Selection

  private val cells = new HashSet[(Int, Int)]

  def contains(cell: (Int, Int)) = cells.contains(cell)
  def clear = cells.clear()
  def +=(selection: Selection) = cells ++= inModel(selection)
  def -=(selection: Selection) = cells --= inModel(selection)

  private def inModel(s: Selection) =
    for (row <- (s.from._1 max 0) to (s.to._1 min model.rows - 1);
         column <- (s.from._2 max 0) to (s.to._2 min model.columns - 1)) yield (row, column)
}

object Matrix {
  /** The rectangle of cells from the top-left corner `from` to the bottom-right corner `to`. */
  class Selection(val from: (Int, Int), val to: (Int, Int)) {
    def contains(cell: (Int, Int)) =
      from._1 <= cell._1 && cell._1 <= to._1 && from._2 <= cell._2 && cell._2 <= to._2
  }
}
