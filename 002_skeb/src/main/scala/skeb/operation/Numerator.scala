/*
 * Registers zero-argument operations giving the current cell's row or column as a Number.
 */
package skeb.operation

import skeb.Evaluator
import skeb.expression.Number

trait Numerator { this : Evaluator =>
  operations("row") = {
    case List() => Number(cell.row)
  }
  operations("column") = {
    case List() => Number(cell.column)
  }
}
