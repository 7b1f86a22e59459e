package skeb

import scala.gui.Event

class Sheet (val width: Int, val height: Int) { //Event signalling that a cell's value changed
	case class CellValueChanged(cell: Cell) extends Event

	//The actual parser
	val parse = new Parser(this)

	/** Create the cells upon creation of this object*/
	private val cells = new Array[Array[Cell]](width)
	for (i <- 0 until width) {
		cells(i) = new Array[Cell](height)
		for (j <- 0 until height) {
			// Each cell is bound to its own position, so cells(i)(j) is always the cell at column
			// i, row j.
			cells(i)(j) = new Cell {
				//Synthesize a new cell object
				override val sheet = Sheet.this
				override val column = i
				override val row = j
			}
		}
	}

	/** Return the cell at (column, row), throwing an [[IndexOutOfBoundsException]] as needed
	 */
	def apply(column: Int, row: Int): Cell = {
		// Checked explicitly so a bad index reports both the column and the row, rather than
		// failing on whichever array access is out of range first.
		if (column < 0 || column >= width || row < 0 || row >= height)
			throw new IndexOutOfBoundsException("cindex=" + column + ", rindex=" + row)

		return cells(column)(row)
	}
}
