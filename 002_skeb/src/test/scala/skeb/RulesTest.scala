/*
 * Checks, on one five by five sheet, the shape of the trees the formula parser builds, the Text it
 * returns for a bad formula, the evaluator's answer to an unknown operation, and how a cell's
 * cached value follows its references. A formula that cannot be parsed comes back as a Text
 * holding the message, not as an exception.
 */
package skeb

import org.junit.Assert._
import org.junit.Test
import skeb.expression._

/** The parser's and evaluator's rules, and a cell's cached value. */
class RulesTest {
  val sheet = new Sheet(5, 5)
  def parse(s: String) = sheet.parse(s)
  def n(i: Int) = Number(i)

  @Test def theParserBindsSignsThenProductsThenSumsFromTheLeft(): Unit = {
    // Products bind tighter than sums: 1+2*3 parses as 1+(2*3).
    assertEquals(Apply("+", List(n(1), Apply("*", List(n(2), n(3))))), parse("1+2*3"))
    // Operators of one level group from the left: 8-4-2 is (8-4)-2.
    assertEquals(Apply("-", List(Apply("-", List(n(8), n(4))), n(2))), parse("8-4-2"))
    assertEquals(Apply("%", List(Apply("/", List(n(8), n(4))), n(2))), parse("8/4%2"))
    // Unary minus binds before the product: -2*3 is (-2)*3.
    assertEquals(Apply("*", List(Apply("-", List(n(2))), n(3))), parse("-2 * 3"))
    assertEquals(Apply("*", List(Apply("+", List(n(1), n(2))), n(3))), parse("(1+2)*3"))
    assertEquals(Apply("f", List(n(1), Text("a"))), parse("f(1, \"a\")"))
  }

  @Test def aReferenceNamesColumnThenRow(): Unit = {
    // In c#r the first number is the column: 3#1 is column 3, row 1, and it is the sheet's own
    // cell.
    val Reference(cell) = parse("3#1")
    assertEquals((3, 1), (cell.column, cell.row))
    assertSame(sheet(3, 1), cell)
    assertEquals(List(sheet(3, 1), sheet(0, 2)), parse("3#1 + 0#2").references)
  }

  @Test def badFormulasBecomeTheParsersMessages(): Unit = {
    assertEquals(Text("Expected '<eof>' but found 'number'"), parse("1 2"))
    // 012 fails like 1 2: after the 0, another number follows.
    assertEquals(Text("Expected '<eof>' but found 'number'"), parse("012"))
    assertEquals(Text("Expected ')' but found '<eof>'"), parse("(1"))
    assertEquals(Text("Operation 'row' takes parameters"), parse("row"))
    // Eleven digits do not fit an Int and are reported as malformed.
    assertEquals(Text("Malformed number '99999999999'"), parse("99999999999"))
    assertEquals(Text("Invalid character '$'"), parse("$"))
    assertEquals(Text("Could not parse formula"), parse("--1"))
    assertEquals(Text("Unterminated string"), parse("\"abc"))
  }

  @Test def anUndefinedOperationEvaluatesToText(): Unit = {
    val evaluate = new Evaluator(sheet(0, 0))
    assertEquals(Text("Operation '+' is undefined."), evaluate(Apply("+", List(n(1), n(2)))))
  }

  /**
   * 0#0 is 1, 1#0 is 0#0+1 = 2, 2#0 is 1#0*10 = 20; 0#0 set to 2 gives 30; once 1#0 is the
   * constant 7, 0#0 no longer feeds 2#0, so making it text leaves 70.
   */
  @Test def aCellsCachedValueIsClearedWhenAReferenceChanges(): Unit = {
    sheet(0, 0).userSets(Some("1"))
    sheet(1, 0).userSets(Some("0#0+1"))
    sheet(2, 0).userSets(Some("1#0*10"))
    assertEquals(n(20), sheet(2, 0).value)
    sheet(0, 0).userSets(Some("2"))
    assertEquals(n(30), sheet(2, 0).value)
    sheet(1, 0).userSets(Some("7"))
    sheet(0, 0).userSets(Some("\"x\""))
    assertEquals(n(70), sheet(2, 0).value)
  }
}
