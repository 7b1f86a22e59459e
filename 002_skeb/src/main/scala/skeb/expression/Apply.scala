package skeb.expression

import skeb.Expression

//Apply an operation to the result of some arguments
case class Apply(operation: String, arguments: List[Expression]) extends Expression {
	/**
	 * Concatenates the arguments' references in order, keeping duplicates; no arguments gives Nil.
	 */
	override def references = arguments.flatMap(_.references)
}
