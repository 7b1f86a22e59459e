/*
 * Each test builds a toolkit wrapper, drives it or its Swing delegate, and asserts on what the
 * delegate then reports, so the checks hold however the wrapper keeps its state. Key, focus and
 * other events are caught through Publisher reactions registered with toplevel.eventloop after a
 * subscribe. Most tests need no visible window; the focus test shows one, waits for Swing's focus
 * changes, and disposes its frame in a finally block.
 */
package scala.gui

import java.awt.event.KeyEvent
import java.util.Date
import java.util.concurrent.{CountDownLatch, TimeUnit}
import javax.swing.{JCheckBox, JLabel, SwingConstants, SwingUtilities}
import javax.swing.border.{BevelBorder, TitledBorder}
import javax.swing.table.DefaultTableModel
import org.junit.Assert._
import org.junit.Test
import scala.collection.mutable.ListBuffer
import scala.gui.behaviour.{Border, KeyTracker}
import scala.gui.container.{LayoutPane, Window}
import scala.gui.widget._

/** The toolkit's jobs, each through its own classes, and the rules they rest on. */
class ToolkitTest {
  def label(s: String) = new Label { text = s }

  @Test def aLayoutPaneLaysAGridAndALineWithAGapAndTakesOut(): Unit = {
    val pane = new LayoutPane
    import pane._
    val (a, b, c, d, e, f) = (label("a"), label("bb"), label("ccccccc"), label("d"), label("e"), label("f"))
    // grid is two rows, a beside b over c beside d; line holds e and f; all stacks grid above
    // line.
    val grid, line, all = new Group
    grid.beside(a, b); grid.beside(c, d); grid.above(a, c); grid.above(b, d)
    // Trailing alignment is why a and c, of different widths, end at the same x, and b starts
    // right of c's end.
    grid.halign(grid.Alignment.Trailing)
    line.beside(e, f)
    // A fixed 40 pixel gap after e, so f must start exactly 40 past e's right edge.
    line.beside(e, line.Gap(40, 40, 40))
    all.above(grid, line)
    lay(all)
    def bounds(x: Component) = x.delegate.getBounds
    // Sizes the pane to its preferred size and lays it out, so that the children get real bounds
    // to compare.
    def layout() = { delegate.setSize(delegate.getPreferredSize); delegate.doLayout() }
    layout()
    assertEquals(bounds(a).y, bounds(b).y)
    assertEquals(bounds(c).y, bounds(d).y)
    assertTrue(bounds(c).y > bounds(a).y && bounds(e).y > bounds(c).y)
    assertEquals(bounds(a).x + bounds(a).width, bounds(c).x + bounds(c).width)
    assertTrue(bounds(b).x > bounds(c).x + bounds(c).width)
    assertEquals(bounds(e).x + bounds(e).width + 40, bounds(f).x)
    // Removing f takes it out of the Swing container too: six labels leave five, and f has no
    // parent.
    pane -= f
    layout()
    assertEquals(5, delegate.getComponentCount)
    assertNull(f.delegate.getParent)

    val chained = new LayoutPane
    val labels = Seq("g", "h", "i", "j").map(label)
    // componentAsGroup turns each label into a group; g above h, i above j, then h above i join
    // the two pairs into one column.
    val Seq(g, h, i, j) = labels.map(chained.componentAsGroup)
    val column = new chained.Group
    column.above(g, h); column.above(i, j); column.above(h, i)
    chained.lay(column)
    chained.delegate.setSize(chained.delegate.getPreferredSize); chained.delegate.doLayout()
    val ys = labels.map(bounds(_).y)
    // Sorting and removing duplicates leaves the list unchanged only if the y values rise strictly
    // in g, h, i, j order.
    assertEquals(ys.sorted.distinct, ys)
  }

  @Test def layingAnEmptyOrUnconnectedGroupFails(): Unit = {
    val pane = new LayoutPane
    import pane._
    // Returns the thrown RuntimeException's message, or an empty string if lay did not fail.
    def message(group: Group) = try { lay(group); "" } catch { case e: RuntimeException => e.getMessage }
    assertEquals("trying to lay an empty group", message(new Group))
    val apart = new Group
    apart.beside(label("a"), label("b"))
    // Two beside pairs with nothing relating them leave the group in two unconnected parts.
    apart.beside(label("c"), label("d"))
    assertEquals("missing constraints", message(apart))
  }

  @Test def labelsAndTogglesShowTheirTextAndTogglesTheirSelection(): Unit = {
    val (l, radio, check) = (new Label, new RadioButton, new CheckBox)
    // Label, RadioButton and CheckBox all share Labelled; text and halign must reach the
    // delegate's text and horizontal alignment.
    for (w <- Seq(l, radio, check); labelled = w.asInstanceOf[behaviour.Labelled]) {
      labelled.text = "text"
      labelled.halign = SwingConstants.RIGHT
      assertEquals("text", labelled.delegate.getText)
      assertEquals(SwingConstants.RIGHT, labelled.delegate.getHorizontalAlignment)
    }
    for (toggle <- Seq(radio, check)) {
      assertFalse(toggle.selected)
      // doClick changes the selection through Swing as a user click would, and selected reads it
      // back from the delegate.
      toggle.delegate.doClick()
      assertTrue(toggle.selected)
    }
  }

  @Test def aMenuHoldsItsItemsInOrder(): Unit = {
    val menu = new Menu("Menu")
    // Items added with += must keep their order in the JMenu.
    for (s <- Seq("First", "Second", "Third")) menu += new MenuItem(s)
    assertEquals(Seq("First", "Second", "Third"), (0 until menu.delegate.getItemCount).map(menu.delegate.getItem(_).getText))
  }

  @Test def bordersReachTheSwingComponent(): Unit = {
    val titled = new Label with Border.TitledBorder { title = "Title" }
    val raised = new Label with Border.RaisedBevel
    // Both are initialised before their borders are read from the delegates and cast to the Swing
    // border types.
    titled.initialise(); raised.initialise()
    assertEquals("Title", titled.delegate.getBorder.asInstanceOf[TitledBorder].getTitle)
    assertEquals(BevelBorder.RAISED, raised.delegate.getBorder.asInstanceOf[BevelBorder].getBevelType)
  }

  @Test def aKeyTrackerPublishesKeysOnlyWhileTracking(): Unit = {
    val check = new CheckBox with KeyTracker
    val keys = new ListBuffer[String]
    // Records each key event check publishes, by its char, as pressed or typed.
    val listener = new Publisher { toplevel.eventloop {
      case e: check.KeyPressed => keys += "pressed " + e.delegate.getKeyChar
      case e: check.KeyTyped => keys += "typed " + e.delegate.getKeyChar
    } }
    listener.subscribe(check)
    // Swing's key listeners before tracking starts; they must be the same at the end, so turning
    // tracking off removes exactly what turning it on added.
    val swingListeners = check.delegate.getKeyListeners.toList
    // What the focused component's listeners get when the key c is typed.
    def typeKey(c: Char) = for (l <- check.delegate.getKeyListeners) {
      // Calls the listeners directly, with no window or focus; a KEY_TYPED event must carry
      // VK_UNDEFINED as its key code, and only the char.
      l.keyPressed(new KeyEvent(check.delegate, KeyEvent.KEY_PRESSED, 0L, 0, KeyEvent.getExtendedKeyCodeForChar(c), c))
      l.keyTyped(new KeyEvent(check.delegate, KeyEvent.KEY_TYPED, 0L, 0, KeyEvent.VK_UNDEFINED, c))
    }
    // 'a' is typed before tracking, 'b' while tracking, 'c' after it, so only b's press and typing
    // are recorded.
    typeKey('a')
    check.trackingKey = true
    // Setting true a second time must not add a second listener, or b would be recorded twice.
    check.trackingKey = true
    typeKey('b')
    check.trackingKey = false
    typeKey('c')
    assertEquals(List("pressed b", "typed b"), keys.toList)
    assertEquals(swingListeners, check.delegate.getKeyListeners.toList)
  }

  @Test def widgetsReportFocusAndSetEnabledAndCursor(): Unit = {
    val (one, two) = (new CheckBox { text = "one" }, new CheckBox { text = "two" })
    val events = new ListBuffer[String]
    // The window subscribes to both boxes; each case matches the event class of that box alone.
    val window = new Window {
      val all = new Group
      all.beside(one, two)
      lay(all)
      subscribe(one, two)
      toplevel.eventloop {
        case _: one.FocusGained => events += "gained one"
        case _: one.FocusLost => events += "lost one"
        case _: two.FocusGained => events += "gained two"
      }
    }
    // Showing the window makes a real frame, so focus moves through Swing's focus system and the
    // test has to wait for it.
    window.show()
    val frame = SwingUtilities.getWindowAncestor(window.delegate)
    try {
      // Polls every 50 ms and gives up after 100 tries without failing; the assertion that follows
      // decides.
      def until(done: => Boolean) = { var n = 0; while (!done && n < 100) { Thread.sleep(50); n += 1 } }
      until(one.delegate.isFocusOwner)
      // requestFocusInWindow runs on the event thread; invokeAndWait waits for the request, not
      // for the focus change, hence the second wait.
      SwingUtilities.invokeAndWait(() => two.delegate.requestFocusInWindow())
      until(events.contains("gained two"))
      assertEquals(List("gained one", "lost one", "gained two"), events.toList)
    } finally frame.dispose()

    // Enabled state and cursor are read straight from the delegate, so they need no visible frame.
    one.enabled = false
    assertFalse(one.delegate.isEnabled)
    val hand = java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR)
    one.cursor = new Cursor(hand)
    // Checks that the very same awt cursor comes back, not just an equal one.
    assertSame(hand, one.cursor.delegate)
  }

  @Test def aTableRendersEachColumnClassWithItsDefaultRenderer(): Unit = {
    // A string, an int, a double, a date and a boolean; getColumnClass reports each column's value
    // class, which is what renderers are keyed by.
    val row = Array[AnyRef]("one", Int.box(7), Double.box(1.5), new Date(0L), Boolean.box(true))
    val table = new Table(new model.Table {
      val delegate = new DefaultTableModel(Array(row, row), Array[AnyRef]("S", "I", "D", "T", "B")) {
        override def getColumnClass(c: Int) = row(c).getClass
      }
    })
    for (c <- row.map(_.getClass))
      // Each column class gets a renderer that hands the value to DefaultRenderer.default with the
      // selected and focus flags.
      table.renderers(c) = (o, selected, focus, r, col) => table.DefaultRenderer.default(selected, focus)(o)
    // Selecting row 1 lets each column be compared unselected in row 0 and selected in row 1.
    table.delegate.setRowSelectionInterval(1, 1)
    // prepareRenderer returns the component JTable would paint for that cell, with its selection
    // state applied.
    def rendered(r: Int, c: Int) = { val t = table.delegate; t.prepareRenderer(t.getCellRenderer(r, c), r, c) }
    def text(c: Int) = rendered(0, c).asInstanceOf[JLabel].getText
    assertEquals("one", text(0))
    assertEquals("7", text(1))
    assertEquals(SwingConstants.RIGHT, rendered(0, 1).asInstanceOf[JLabel].getHorizontalAlignment)
    // Expected texts come from the default locale's formats, so the test holds in any locale.
    assertEquals(java.text.NumberFormat.getInstance.format(1.5), text(2))
    assertEquals(java.text.DateFormat.getDateInstance.format(new Date(0L)), text(3))
    // A boolean is drawn as a centred check box, ticked for true.
    val box = rendered(0, 4).asInstanceOf[JCheckBox]
    assertTrue(box.isSelected)
    assertEquals(SwingConstants.CENTER, box.getHorizontalAlignment)
    assertEquals(table.delegate.getBackground, rendered(0, 0).getBackground)
    assertEquals(table.delegate.getSelectionBackground, rendered(1, 0).getBackground)
    assertEquals(table.delegate.getSelectionForeground, rendered(1, 4).getForeground)
  }

  @Test def coloursAreSetAndReadBackNamedOrCustom(): Unit = {
    val l = new Label
    l.background = Color.Red
    l.foreground = new Color(10, 20, 30)
    // A named colour comes back as the same object, and awt red wraps back to Color.Red, so named
    // colours are matched by value.
    assertSame(Color.Red, l.background)
    assertEquals(java.awt.Color.RED, l.delegate.getBackground)
    // Given no alpha, the custom colour reads back opaque, with alpha 255.
    assertEquals((10, 20, 30, 255), (l.foreground.r, l.foreground.g, l.foreground.b, l.foreground.a))
    assertSame(Color.Red, Color.wrapColor(new java.awt.Color(255, 0, 0)))
    // A colour matching no name keeps all four components, alpha included.
    val custom = Color.wrapColor(new java.awt.Color(1, 2, 3, 4))
    assertEquals((1, 2, 3, 4), (custom.r, custom.g, custom.b, custom.a))
  }

  @Test def edtRunsItsBlockOnTheEventThread(): Unit = {
    // onEdt is written on the event thread and read after await; countDown happens before await
    // returns, so the write is seen, and await gives up after five seconds.
    val ran = new CountDownLatch(1)
    var onEdt = false
    Application.edt { onEdt = SwingUtilities.isEventDispatchThread; ran.countDown() }
    assertTrue(ran.await(5, TimeUnit.SECONDS))
    assertTrue(onEdt)
  }
}
