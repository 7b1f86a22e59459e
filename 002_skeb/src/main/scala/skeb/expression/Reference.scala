package skeb.expression

import skeb.{Cell, Expression}

//Reference a single cell
case class Reference(cell: Cell) extends Expression {
	/**
	 * A reference depends on exactly the one cell it names.
	 */
	override def references = List(cell)
}
