package skeb.expression

import skeb.Expression

// Constant value (textual, numeric, empty)
abstract class Constant extends Expression {
	/**
	 * A constant depends on no cell, so it never contributes references.
	 */
	override def references = Nil

	//String representation of the constant
	def humanString: String
}
