package skeb

import scala.gui._
import skeb.expression._
import skeb.operation._

// Um eine neue Operation zu einer Zelle hinzufügen, muss das Trait mit der Operation angegeben werden.
// Bei mehreren gleichen Operationen, gewinnt die, die am weitesten rechts steht.
abstract class Cell extends Publisher {

	// Methods to overwrite
	def row: Int
	def column: Int
	val sheet: Sheet
	
	// Evaluating function
	private val evaluate = new Evaluator(this) with Numerator with Algebraic
	
	// The expression inside this cell
	var exp: Expression = new Empty
	
	// Change the value of this cell
	def userSets(string: Option[String]): Unit = {

		// Unsubscribe the old cells
		exp.references.foreach(r => this.unsubscribe(r))
		
		// Set expression
		if (!string.isEmpty) exp = this.sheet.parse(string.get)
		else exp = new Empty
		
		// Subscribe the new cells
		exp.references.foreach(r => this.subscribe(r))
		
		// Fire changes
		this.publish(new this.sheet.CellValueChanged(this))
		send(new this.sheet.CellValueChanged(this))
	}
	
	// Buffered evaluation
	private var valueBuffer: Option[Constant] = None
	/**
	 * The evaluated value is cached; any CellValueChanged this cell receives clears the cache, so
	 * the next read evaluates exp again.
	 */
	def value: Constant = valueBuffer match {
		case Some(value) => value
		case None => {
			// Marked first, so a cell that reaches itself through its references reads the mark
			// instead of evaluating again without end.
			valueBuffer = Some(Text("Cyclic reference"))
			valueBuffer = Some(evaluate(exp))
			// The buffer was just filled, so this call returns the cached constant without
			// evaluating a second time.
			value
		}
	}
	
	// Notification of other cell's changed values
	toplevel.eventloop {
	
		// only for my sheet
		case sheet.CellValueChanged(c) => {
		
			// A cell with no buffered value has already told the cells that reference it, so a
			// cycle of references stops here.
			val told = valueBuffer.isEmpty

			// Reset internal buffer
			valueBuffer = None

			// publish only foreign cells
			if (c != this && !told) publish(new sheet.CellValueChanged(this))
		}
	}
	
	// Human readable representation
	override def toString = "Cell(" + column + "#" + row + ")"
	
}
