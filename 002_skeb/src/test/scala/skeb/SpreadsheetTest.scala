/*
 * Drives a Spreadsheet window whose sheet is a 10 by 10 Sheet held by the test, typing text in
 * through the Swing table model and reading back what the table's renderer paints. Selection is
 * tested by dispatching mouse events to the JTable and its header at a point two pixels inside a
 * cell's rectangle, so no real mouse is used; only the closing test shows the window. The helpers
 * take column then row, while the Swing calls take row then column, so each helper swaps them.
 */
package skeb

import java.awt.event.{InputEvent, MouseEvent, WindowEvent}
import java.security.Permission
import javax.swing.{JLabel, JList, JTextField, SwingUtilities}
import org.junit.Assert._
import org.junit.Test
import skeb.glue.Spreadsheet

/** skeb's jobs, through the Spreadsheet and Sheet joined as skeb.application joins them. */
class SpreadsheetTest {
  val backing = new Sheet(10, 10)
  val window = new Spreadsheet(10, 10) { override val sheet = backing }
  val table = window.matrix.table.delegate

  /** Types text into the cell at (column, row) the way the JTable's editor hands it on. */
  def enter(column: Int, row: Int, text: String) = window.matrixModel.delegate.setValueAt(text, row, column)
  /**
   * The JLabel JTable would paint for the cell, selection colour included.
   */
  def rendered(column: Int, row: Int) = table.prepareRenderer(table.getCellRenderer(row, column), row, column).asInstanceOf[JLabel]
  def shows(column: Int, row: Int) = rendered(column, row).getText

  def dispatch(target: java.awt.Component, id: Int, r: java.awt.Rectangle, modifiers: Int) =
    // Each event is one button-1 event at two pixels inside the rectangle's top-left corner, with
    // the given modifiers.
    target.dispatchEvent(new MouseEvent(target, id, 0L, modifiers, r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON1))
  def mouse(id: Int, column: Int, row: Int, modifiers: Int) = dispatch(table, id, table.getCellRect(row, column, false), modifiers)
  /**
   * A drag is a press on from, one drag event onto to and a release on to, all with the same
   * modifiers.
   */
  def drag(from: (Int, Int), to: (Int, Int), modifiers: Int = 0) = {
    mouse(MouseEvent.MOUSE_PRESSED, from._1, from._2, modifiers)
    mouse(MouseEvent.MOUSE_DRAGGED, to._1, to._2, modifiers)
    mouse(MouseEvent.MOUSE_RELEASED, to._1, to._2, modifiers)
  }
  def clickHeader(column: Int, modifiers: Int = 0) =
    dispatch(table.getTableHeader, MouseEvent.MOUSE_CLICKED, table.getTableHeader.getHeaderRect(column), modifiers)
  /**
   * selectionContains takes (row, column), hence the swap.
   */
  def selected(column: Int, row: Int) = window.matrix.selectionContains((row, column))

  @Test def theApplicationOpensAHundredByHundredGrid(): Unit = {
    // Reads the application object's own window: 100 columns named 0 to 99, 100 rows and 100 row
    // labels.
    val grid = application.mainWindow.matrix
    assertEquals(100, grid.table.delegate.getColumnCount)
    assertEquals(100, grid.table.delegate.getRowCount)
    assertEquals("0", grid.table.delegate.getColumnName(0))
    assertEquals("99", grid.table.delegate.getColumnName(99))
    assertEquals(100, grid.labels.size)
    assertEquals(99, grid.labels(99))
  }

  @Test def aCellShowsTheValueOfWhatWasEntered(): Unit = {
    // Each text goes into column 1, row i; passing the text as the assertion message names the
    // failing case.
    for (((text, value), i) <- Seq("42" -> "42", "\"hi\"" -> "hi", "1+2*3" -> "7", "(1+2)*3" -> "9",
                                   "-2*3" -> "-6", "7%4" -> "3").zipWithIndex) {
      enter(1, i, text)
      assertEquals(text, value, shows(1, i))
    }
    // row() and column() give the cell's own coordinates, here row 7 and column 4.
    enter(3, 7, "row()")
    enter(4, 6, "column()")
    assertEquals("7", shows(3, 7))
    assertEquals("4", shows(4, 6))
  }

  @Test def referencingCellsFollowTheirReferences(): Unit = {
    enter(0, 0, "5")
    // 0#0 is 5, 2#1 is 0#0*2 = 10, 3#2 is 2#1+1 = 11; changing 0#0 to 6 must reach both, giving 12
    // and 13.
    enter(2, 1, "0#0*2")
    enter(3, 2, "2#1+1")
    assertEquals("10", shows(2, 1))
    assertEquals("11", shows(3, 2))
    enter(0, 0, "6")
    assertEquals("12", shows(2, 1))
    assertEquals("13", shows(3, 2))
    // 4#4 refers to itself, and 5#5 and 6#5 refer to each other; giving 6#5 a constant breaks the
    // cycle, so 5#5 shows 3.
    enter(4, 4, "4#4")
    enter(5, 5, "6#5")
    enter(6, 5, "5#5")
    assertEquals("Cyclic reference", shows(4, 4))
    assertEquals("Cyclic reference", shows(6, 5))
    enter(6, 5, "3")
    assertEquals("3", shows(5, 5))
  }

  @Test def mistakesShowAsText(): Unit = {
    enter(0, 0, "1+")
    enter(0, 1, "foo(1)")
    enter(0, 2, "\"abc")
    // Column 10 lies outside the sheet's columns 0 to 9; the shown text is the message of the
    // error this raises.
    enter(0, 3, "10#0")
    // Division by zero shows the arithmetic error's message.
    enter(0, 4, "1/0")
    assertEquals("Could not parse formula", shows(0, 0))
    assertEquals("Operation 'foo' is undefined.", shows(0, 1))
    assertEquals("Unterminated string", shows(0, 2))
    assertEquals("cindex=10, rindex=0", shows(0, 3))
    assertEquals("/ by zero", shows(0, 4))
  }

  @Test def anEmptyTextClearsTheCellAndEditingShowsTheTypedText(): Unit = {
    enter(0, 0, "5")
    enter(1, 1, "0#0")
    enter(2, 2, "0#0*2")
    assertEquals("5", shows(1, 1))
    // The editor shows the formula as typed, not its value.
    table.editCellAt(2, 2)
    assertEquals("0#0*2", table.getEditorComponent.asInstanceOf[JTextField].getText)
    table.getCellEditor.cancelCellEditing()
    // Empty text clears the cell: it shows nothing, a reference to it shows nothing, and
    // multiplying it is refused.
    enter(0, 0, "")
    assertEquals("", shows(0, 0))
    assertEquals("", shows(1, 1))
    assertEquals("Operation '*' does not take these arguments.", shows(2, 2))
  }

  @Test def dragsAndHeadersSelectCells(): Unit = {
    val ctrl = InputEvent.CTRL_DOWN_MASK
    // Selects the rectangle of columns 1 to 3 and rows 1 to 2, and nothing outside it.
    drag((1, 1), (3, 2))
    assertTrue(selected(1, 1) && selected(3, 2) && selected(2, 1))
    assertFalse(selected(4, 2) || selected(1, 3))
    assertEquals(table.getSelectionBackground, rendered(2, 2).getBackground)
    assertNotEquals(table.getSelectionBackground, rendered(5, 5).getBackground)
    // With ctrl the new rectangle is added to the old selection.
    drag((5, 5), (6, 6), ctrl)
    assertTrue(selected(1, 1) && selected(6, 6))
    // Ctrl with alt takes the rectangle out: row 1, columns 1 to 3, leaves, while row 2 stays.
    drag((1, 1), (3, 1), ctrl | InputEvent.ALT_DOWN_MASK)
    assertFalse(selected(2, 1))
    assertTrue(selected(2, 2) && selected(6, 6))
    // A plain drag replaces the whole selection with its own cells.
    drag((0, 0), (0, 0))
    assertFalse(selected(2, 2))
    mouse(MouseEvent.MOUSE_PRESSED, 8, 8, 0)
    val past = table.getCellRect(9, 9, false)
    // The release lands beyond the last cell, and the selection is cut to the sheet, from 8,8 to
    // 9,9.
    past.translate(past.width, past.height)
    dispatch(table, MouseEvent.MOUSE_RELEASED, past, 0)
    assertTrue(selected(8, 8) && selected(9, 9))
    assertFalse(selected(0, 0))

    // A header click selects a whole column and replaces the selection; shift extends it from
    // column 2 to 4, ctrl adds column 7 and ctrl with alt takes column 3 out.
    clickHeader(2)
    assertTrue(selected(2, 0) && selected(2, 9))
    assertFalse(selected(0, 0))
    clickHeader(4, InputEvent.SHIFT_DOWN_MASK)
    assertTrue(selected(2, 5) && selected(3, 5) && selected(4, 5))
    clickHeader(7, ctrl)
    clickHeader(3, ctrl | InputEvent.ALT_DOWN_MASK)
    assertTrue(selected(7, 9) && selected(2, 9) && selected(4, 0))
    assertFalse(selected(3, 5) || selected(5, 5))

    // Selecting rows 3 and 5 in the row header list selects those whole rows and replaces the
    // column selection.
    window.matrix.delegate.getRowHeader.getView.asInstanceOf[JList[_]].setSelectedIndices(Array(3, 5))
    assertTrue(selected(0, 3) && selected(9, 3) && selected(9, 5))
    assertFalse(selected(2, 0) || selected(0, 4))
  }

  @Test def closingTheWindowEndsTheProgram(): Unit = {
    // Thrown from checkExit, so System.exit hands control back to the test along with its status.
    case class Exit(status: Int) extends SecurityException
    window.show()
    val frame = SwingUtilities.getWindowAncestor(window.delegate)
    // Only exit is refused, as checkPermission allows everything; finally removes the manager
    // again and disposes the frame.
    System.setSecurityManager(new SecurityManager {
      override def checkExit(status: Int) = throw Exit(status)
      override def checkPermission(permission: Permission) = ()
    })
    try {
      // Sends the closing event straight to the frame; the window's reaction has to call
      // System.exit(0).
      frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING))
      fail("the program did not exit")
    } catch {
      case Exit(status) => assertEquals(0, status)
    } finally {
      System.setSecurityManager(null)
      frame.dispose()
    }
  }
}
