package scala.gui.model

import scala.gui.Event

/**
 * A table of rows by columns that publishes ModelUpdated when one of its cells changes.
 */
abstract class Matrix extends Table {
  case class ModelUpdated(row: Int, column: Int) extends Event

  def rows: Int
  def columns: Int
}
