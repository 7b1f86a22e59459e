package skeb

import scala.collection.mutable.HashMap
import scala.collection.mutable.Map
import skeb.expression._

class Evaluator(val cell: Cell) extends (Expression => Constant) {

	// The operations I know so far
	val operations: Map[String, List[Constant] => Constant] = new HashMap[String, List[Constant] => Constant]
	
	// Evaluate a expression
	def apply(expression: Expression): Constant = expression match {
	
		case Reference(cell) => {
			cell.value
		}
		case constant: Constant => constant
		case Apply(name, arguments) =>
			if (operations contains name) {
				val f = operations(name)
				// Arguments are evaluated first, left to right, so the operation only ever sees
				// constants.
				// An operation that does not take such arguments (a text, an empty cell) or fails
				// (a division by zero) gives its error as Text too.
				try f(arguments.map(this)) catch {
					case _: MatchError => Text("Operation '" + name + "' does not take these arguments.")
					case e: ArithmeticException => Text(e.getMessage)
				}
			} else {
				// Errors come back as Text values instead of exceptions.
				Text("Operation '" + name + "' is undefined.")
			}
		case _ =>	Text("I did not understand this expression")
	}
	
}
