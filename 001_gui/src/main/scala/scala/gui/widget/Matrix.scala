/*
 * Shows a matrix model as a scrollable table with a numbered row header, and supports three kinds
 * of selection: rectangles dragged with the mouse, whole columns picked by clicking the column
 * header, and whole rows picked in the row header list. During a drag, a pending rectangle is held
 * in buffer, running from the pressed cell (source) to the current cell. On release it is added to
 * or removed from selection, depending on invert. selectionContains merges the pending rectangle
 * with the committed selection, so the drag shows live.
 */
package scala.gui
package widget

import behaviour.MouseTracker
import container.ScrollPane
import geom.Area
import javax.swing
import model.List.ContentsChanged
import scala.gui.Component

/**
 * 
 * @param   model   Underlying data of the matrix. Note that
 *                  modifications to the model should be fired. Hence,
 *                  the model should be mutable.
 */
class Matrix(model: scala.gui.model.Matrix) extends Component {
  type Selection = scala.gui.selection.Matrix.Selection
    
  /**
   * Normally a cell counts as selected if it is committed or lies inside the pending rectangle.
   * While a ctrl+alt drag is pending, cells inside the rectangle count as unselected.
   */
  def selectionContains(t: (Int, Int)) =
    if (!invert) selection.contains(t)  || (buffer != null && buffer.contains(t))
    else         buffer == null || (selection.contains(t) && !buffer.contains(t))
  

  private def updateBuffer(p: geom.Point) {
    // A point dragged past the last row or column counts as on it.
    val end = table.delegate.getPreferredSize
    // Clamping keeps rowAtPoint and columnAtPoint on a real cell. For example, with a width of 300
    // and p.x of 450, x becomes 299, which is the last column.
    val at = new geom.Point(p.x min (end.width - 1), p.y min (end.height - 1))
    val tile = (table.delegate.rowAtPoint(at), table.delegate.columnAtPoint(at))
    // Orders the corners so the first is top-left and the second is bottom-right. For example,
    // source (5,2) and tile (1,4) give ((1,2),(5,4)).
    buffer = new Selection((source._1 min tile._1, source._2 min tile._2),
                           (source._1 max tile._1, source._2 max tile._2))
  }

  val table = new Table(model) with MouseTracker
  private val scroll = new ScrollPane(table)
  
  /**
   * Each row's label is simply its index, and the count follows model.rows.
   */
  val labels = new scala.gui.model.List {
    def apply(i: Int) = i
    def size = model.rows
  }
  
  private val list = new List(labels)
    
  /**
   * The scroll pane acts as this component's delegate, so the headers set on it are embedded along
   * with the table.
   */
  val delegate = scroll.delegate // The scrollpane is responsible. I'm a fake :D
  scroll.delegate.setColumnHeaderView(table.delegate.getTableHeader)
  scroll.delegate.setRowHeaderView(list.delegate)

  list.opaque = false
  list.delegate.setFixedCellWidth(50)
  // Row header cells drawn like the table's column header
  list.delegate.setCellRenderer(new swing.JLabel with swing.ListCellRenderer[Any] {
    import swing.UIManager

    val header = table.delegate.getTableHeader
      
    setOpaque(true)
    setBorder(UIManager.getBorder("TableHeader.cellBorder"))
    setHorizontalAlignment(swing.SwingConstants.CENTER)

    setForeground(header.getForeground)
    setBackground(header.getBackground)
    setFont(header.getFont)

    def getListCellRendererComponent(list: swing.JList[_ <: Any], value: Any, index: Int, isSelected: Boolean, cellHasFocus: Boolean): java.awt.Component = {
      // Sizes the cell to the table's height for that row, so header rows line up with table rows.
      setPreferredSize(new Area(50.0, table.delegate.getRowHeight(index)))
      setText(value.toString())
      this
    }
  })
  list.setup()

  table.columnsReorderable = false
  table.autoResize = Table.Mode.Off
  table.grid = true
  table.delegate.getTableHeader.addMouseListener(new java.awt.event.MouseAdapter {
    // Anchor column for shift-clicks. It stays -1 until a column is first clicked.
    var original = -1
    override def mouseClicked(event: java.awt.event.MouseEvent) {
      val column = table.delegate.getTableHeader.columnAtPoint(event.getPoint)
      // A plain click selects only that column and sets the anchor. Ctrl adds the column, and
      // ctrl+alt removes it. Shift selects the span from the anchor across all rows, so anchor 2
      // and a shift-click on 5 select columns 2 to 5.
      if (!event.isShiftDown) {
        if (!event.isControlDown) {
          original = column
          selection.clear
          selection += new Selection((0, column), (model.rows-1, column))
        } else if (!event.isAltDown) {
          selection += new Selection((0, column), (model.rows-1, column))
        } else {
          selection -= new Selection((0, column), (model.rows-1, column))
        }
        
      } else {
        selection.clear
        if (original == -1) {
          original = column
        }
        selection += new Selection((0, original min column), (model.rows-1, original max column))
      }
      table.repaint()
    }
  })
  
  // Row height is the height of a one-space label plus the intercell spacing and the row margin.
  table.delegate.setRowHeight((new Label { text = " " }).delegate.getPreferredSize.height + table.delegate.getIntercellSpacing().height + table.delegate.getRowMargin)

  subscribe(table, model, list.selection)
  table.trackingMouse = true

  /**
   * Null whenever no drag is in progress.
   */
  private var buffer: Selection = null
  val  selection = new scala.gui.selection.Matrix(model)
  var source = (0,0)
  var invert = false

  toplevel.eventloop {
    case table.MouseDragged(_, p, _) =>
      updateBuffer(p)
      
    case evt @ table.MousePressed(_, p, _, _, _) =>
      // A press without ctrl starts a fresh selection. Ctrl+alt makes the coming drag subtract
      // from the selection.
      if (!evt.delegate.isControlDown) selection.clear
      else if (evt.delegate.isAltDown) invert = true
      source = (table.delegate.rowAtPoint(p), table.delegate.columnAtPoint(p))
      updateBuffer(p)
      table.repaint()
      
    case table.MouseReleased(_, p, _, _, _) =>
      if (buffer != null) {
        updateBuffer(p)
        if (!invert) selection += buffer else selection -= buffer
        buffer = null
        
      }
      invert = false
      table.repaint()
      
    // Fire update even to list in order to compute sizes of the new items
    case _: model.ModelUpdated => // add at the end
      labels ! ContentsChanged(labels.size-1, labels.size-1)
      
    // Generate selection event (for repainting)
    case list.selection.Changed(l) => 
      // Replaces the table selection with full rows for each position selected in the row header.
      selection.clear
      for (i <- l.positions)
        selection += new Selection((i, 0), (i, model.columns-1))
      table.repaint()
  }

}
