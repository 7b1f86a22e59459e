package skeb

/**
 * A cell subscribes to every cell listed in references to learn of their changes.
 */
abstract class Expression {

	// Anzugeben um abhängigkeiten zu ermöglichen
	def references: List[Cell]
	
}
