package scala.gui.model

import javax.swing.table.TableModel
import scala.gui.Publisher

/**
 * The data that a widget.Table shows: delegate is the Swing model its JTable reads.
 */
abstract class Table extends Publisher {
  def delegate: TableModel
}
