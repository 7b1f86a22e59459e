/*
 * Registers the arithmetic operators in the evaluator's operations table when mixed in; each entry
 * matches only Number arguments.
 */
package skeb.operation

import skeb.Evaluator
import skeb.expression.Number

trait Algebraic { this : Evaluator =>
  operations("+") = {
    case List(a : Number, b : Number) => Number(a.value + b.value)
  }
  operations("-") = {
    case List(a : Number, b : Number) => Number(a.value - b.value)
    // One argument negates, so "-" applied to List(Number(3)) gives Number(-3).
    case List(a : Number) => Number(-a.value)
  }
  operations("*") = {
    case List(a : Number, b : Number) => Number(a.value * b.value)
  }
  operations("/") = {
    case List(a : Number, b : Number) => Number(a.value / b.value)
  }
  operations("%") = {
    case List(a : Number, b : Number) => Number(a.value % b.value)
  }
}
