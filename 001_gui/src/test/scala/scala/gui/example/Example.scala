/*
 * Builds one window with labels, toggles, a key-tracked check box, a menu bar and a table in a
 * scroll pane, all placed with layout groups, and prints each event its reaction receives. The
 * window subscribes to itself and to three widgets. Typing '-' takes the etched label out and
 * redraws, '.' stops key tracking, and closing the window exits the program with status 0.
 */
package scala.gui.example

import java.util.Date
import javax.swing.{JMenuBar, SwingConstants, SwingUtilities}
import javax.swing.table.DefaultTableModel
import scala.gui._
import scala.gui.behaviour.{Border, KeyTracker}
import scala.gui.container.{ScrollPane, Window}
import scala.gui.geom.Area
import scala.gui.widget._

/**
 * The toolkit's short example: a window with its widgets, printing the events it receives. Keys
 * typed into the check box are tracked: '-' takes the etched label out, '.' stops the tracking.
 */
object Example extends Application {
  def tableModel = new model.Table {
    val delegate = new DefaultTableModel(Array[Array[AnyRef]](
      Array("one", Int.box(1), Double.box(1.5), new Date(0L), Boolean.box(true)),
      Array("two", Int.box(2), Double.box(2.25), new Date(86400000L), Boolean.box(false))),
      Array[AnyRef]("String", "Int", "Double", "Date", "Boolean")) {
      // Each column's class is taken from row 0, so every row must hold the same class in a column
      // and the model needs at least one row.
      override def getColumnClass(c: Int) = getValueAt(0, c).getClass
    }
  }

  val mainWindow = new Window {
    val label = new Label { text = "right-aligned label"; halign = SwingConstants.RIGHT; size = new Area(200, 20) }
    val titled = new Label with Border.TitledBorder { title = "Titled"; text = "red on custom" }
    val bevel = new Label with Border.RaisedBevel { text = "disabled, hand cursor"; enabled = false }
    val radio = new RadioButton { text = "radio" }
    val check = new CheckBox with KeyTracker { text = "check"; trackingKey = true }
    val spare = new Label with Border.LoweredEtching { text = "etched" }
    val menu = new Menu("Menu")
    Seq("First", "Second", "Third").foreach(s => menu += new MenuItem(s))
    // The menu bar has no wrapper of its own, so an anonymous Component holds the JMenuBar with
    // the menu's delegate added.
    val bar = new Component { val delegate = new JMenuBar; delegate.add(menu.delegate) }
    val table = new Table(tableModel)
    // Each column class gets its own DefaultRenderer method; row and column are ignored.
    table.renderers(classOf[String]) = (o, sel, focus, row, col) => table.DefaultRenderer.string(o, sel, focus)
    table.renderers(classOf[Integer]) = (o, sel, focus, row, col) => table.DefaultRenderer.number(o, sel, focus)
    table.renderers(classOf[java.lang.Double]) = (o, sel, focus, row, col) => table.DefaultRenderer.double(o, sel, focus)
    table.renderers(classOf[Date]) = (o, sel, focus, row, col) => table.DefaultRenderer.date(o, sel, focus)
    table.renderers(classOf[java.lang.Boolean]) = (o, sel, focus, row, col) => table.DefaultRenderer.boolean(o, sel, focus)
    val scroll = new ScrollPane(table) { size = new Area(420, 60) }
    // A JLabel paints its background only when opaque, so the red would not show without this.
    titled.opaque = true
    titled.background = Color.Red
    titled.foreground = new Color(10, 20, 30)
    bevel.cursor = new Cursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR))

    val grid, line, all = new Group
    grid.beside(label, titled); grid.beside(radio, check); grid.above(label, radio); grid.above(titled, check)
    grid.halign(grid.Alignment.Center)
    line.beside(bar, bevel, spare)
    // The bar, bevel and etched label sit in one line, with a 40 pixel gap after the bar.
    line.beside(bar, line.Gap(40, 40, 40))
    all.above(grid, line, scroll)
    lay(all)

    // Subscribing to itself lets the Window.Closing that the window publishes reach its own
    // reaction.
    subscribe(this, radio, check, bevel)
    toplevel.eventloop {
      case Window.Closing() => System.exit(0)
      // Within one reaction the first matching case wins, so the guarded KeyTyped cases must come
      // before the plain one.
      case e @ check.KeyTyped() if e.delegate.getKeyChar == '-' =>
        this -= spare
        // Revalidating and repainting after the removal redraws the line without the etched label.
        delegate.revalidate()
        repaint()
        println("took out the etched label")
      case e @ check.KeyTyped() if e.delegate.getKeyChar == '.' =>
        // Turns tracking off from inside a key reaction; keys typed after this publish nothing.
        check.trackingKey = false
        println("trackingKey = false")
      case e: check.KeyPressed => println("KeyPressed " + e.delegate.getKeyChar)
      case e: check.KeyTyped => println("KeyTyped " + e.delegate.getKeyChar)
      case _: radio.FocusGained => println("FocusGained radio")
      case _: radio.FocusLost => println("FocusLost radio")
      case _: check.FocusGained => println("FocusGained check")
      case _: check.FocusLost => println("FocusLost check")
    }
    // Reads back the colours and the cursor name through the wrappers.
    println("background " + titled.background + ", foreground " + titled.foreground.r + "," + titled.foreground.g + "," + titled.foreground.b + ", cursor " + bevel.cursor.delegate.getName)
    // The block is handed to the event thread and prints whether it ran there.
    Application.edt { println("edt: " + SwingUtilities.isEventDispatchThread) }
  }
}
