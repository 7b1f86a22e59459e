/*
 * Wraps a Swing JTable built on the given model's delegate. DefaultRenderer turns a cell value
 * into a label or checkbox widget coloured by Highlighter. renderers stores a function for each
 * value class and installs it as the JTable's default renderer for that class. The remaining
 * members map properties such as auto-resize, header resizing, grid lines and selection colours
 * onto JTable and table-header calls, with Mode standing in for JTable's auto-resize constants.
 */
package scala.gui.widget

import java.text._
import java.util.Date
import javax.swing._
import scala.gui._

class Table(table: scala.gui.model.Table) extends Component {

	val delegate = new javax.swing.JTable(table.delegate)
	private var model:scala.gui.model.Table = _

	object DefaultRenderer {

		def boolean(o:Any, isSelected:Boolean, hasFocus:Boolean):Component = {
			// Centres the checkbox, ticks it only for a non-null true value, and after
			// initialise() sets its height to the table's row height while keeping its own width.
			new widget.CheckBox with Highlighter {

				highlight(isSelected)
				halign = SwingConstants.CENTER
				selected = o != null && o.asInstanceOf[Boolean]
				initialise()
				size = new scala.gui.geom.Area(
					this.size.width, Table.this.delegate.getRowHeight
				)

			}
		}

		def date(o:Any, isSelected:Boolean, hasFocus:Boolean):Component = {
			// Each call builds a fresh locale date formatter, and a null cell gets empty text.
			val format = DateFormat.getDateInstance
			new widget.Label with Highlighter {

				highlight(isSelected)
				text = if (o != null)
					format.format(o)
				else
					""

			}
		}

		def double(o:Any, isSelected:Boolean, hasFocus:Boolean):Component = {
			val format = NumberFormat.getInstance
			new widget.Label with Highlighter {

				highlight(isSelected)
				text = if (o != null)
					format.format(o)
				else
					""

			}
		}

		/**
		 * Integers are right-aligned, shown as their string form.
		 */
		def number(o:Any, isSelected:Boolean, hasFocus:Boolean):Component = {
			new widget.Label with Highlighter {

				highlight(isSelected)
				text = String.valueOf(o.asInstanceOf[AnyRef])
				halign = SwingConstants.RIGHT

			}
		}

		def string(o:Any, isSelected:Boolean, hasFocus:Boolean):Component = {
			new widget.Label with Highlighter {

				highlight(isSelected)
				text = String.valueOf(o.asInstanceOf[AnyRef])

			}
		}

		/**
		 * Chooses a renderer by the runtime type of the cell value. Int must come before the
		 * AnyRef case, because a boxed Integer is also an AnyRef. For example, Integer 5 goes to
		 * number and shows right-aligned "5", while a List goes to string. Type patterns never
		 * match null, so a null value is not covered by this function.
		 */
		def default(isSelected:Boolean, hasFocus:Boolean):PartialFunction[
			Any, Component
		] = {
			case o:String => string(o, isSelected, hasFocus)
			case o:Int => number(o, isSelected, hasFocus)
			case o:Double => double(o, isSelected, hasFocus)
			case o:Date => date(o, isSelected, hasFocus)
			case o:Boolean => boolean(o, isSelected, hasFocus)
			case o:AnyRef => string(o, isSelected, hasFocus)
		}

	}

	object renderers {

		import scala.collection.mutable.HashMap
		import javax.swing.JTable
		import javax.swing.table.TableCellRenderer

		/**
		 * Maps each registered value class to its render function, which takes value, selected,
		 * focused, row and column. Registering the same class again replaces the earlier entry.
		 */
		val map = new HashMap[
			Class[_],
			(Any, Boolean, Boolean, Int, Int) => Component
		]

		def update(
			c:Class[_],
			function:(Any, Boolean, Boolean, Int, Int) => Component
		) = {
			map += (c -> function)
			// This adapter ignores the JTable argument, passes row and column on to the function,
			// and hands Swing the built widget's delegate.
			Table.this.delegate.setDefaultRenderer(c, new TableCellRenderer {
				def getTableCellRendererComponent(
					table:JTable, o:AnyRef,
					isSelected:Boolean, hasFocus:Boolean,
					row:Int, col:Int
				) = function(
					o, isSelected, hasFocus, row, col
				).delegate
			})
		}

	}

	/**
	 * Self-typed to Component so it can be mixed into the renderer widgets. opaque is set so the
	 * chosen background actually paints. Selected cells take the table's selection colours, and
	 * all others take its normal colours.
	 */
	trait Highlighter {
		this:Component =>

		opaque = true
		def highlight(isSelection:Boolean) {
			if (!isSelection) {
				foreground = Table.this.foreground
				background = Table.this.background
			} else {
				foreground = Table.this.selectionForeground
				background = Table.this.selectionBackground
			}
		}

	}

	override def setup = {
		super.setup
	}

	import Table.Mode
	import Mode._
	/**
	 * Translates JTable's integer mode into Mode, and any other integer raises a MatchError.
	 */
	def autoResize = delegate.getAutoResizeMode match {
		case JTable.AUTO_RESIZE_OFF => Off
		case JTable.AUTO_RESIZE_NEXT_COLUMN => NextColumn
		case JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS => SubsequentColumns
		case JTable.AUTO_RESIZE_LAST_COLUMN => LastColumn
		case JTable.AUTO_RESIZE_ALL_COLUMNS => AllColumns
	}
	def autoResize_= (value:Mode.Value) = delegate.setAutoResizeMode(
		value match {
			case Off => JTable.AUTO_RESIZE_OFF
			case NextColumn => JTable.AUTO_RESIZE_NEXT_COLUMN
			case SubsequentColumns => JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS
			case LastColumn => JTable.AUTO_RESIZE_LAST_COLUMN
			case AllColumns => JTable.AUTO_RESIZE_ALL_COLUMNS
		}
	)

	def columnsResizable_= (boolean:Boolean) =
		delegate.getTableHeader.setResizingAllowed(boolean)
	def columnsResizable = delegate.getTableHeader.getResizingAllowed

	def columnsReorderable_= (boolean:Boolean) =
		delegate.getTableHeader.setReorderingAllowed(boolean)
	def columnsReorderable = delegate.getTableHeader.getReorderingAllowed

	def verticalLines_= (boolean:Boolean) = delegate.setShowVerticalLines(boolean)
	def verticalLines = delegate.getShowVerticalLines

	def horizontalLines_= (boolean:Boolean) = delegate.setShowHorizontalLines(
		boolean
	)
	def horizontalLines = delegate.getShowHorizontalLines

	/**
	 * The Color overload sets the line colour, and the Boolean overload shows or hides both line
	 * sets. The getter reports true only when both are shown.
	 */
	def grid_= (color:Color) = delegate.setGridColor(Color.unwrapColor(color))
	def grid_= (boolean:Boolean) = delegate.setShowGrid(boolean)
	def grid = horizontalLines && verticalLines

	/**
	 * Highlighter reads these selection colours for selected cells.
	 */
	def selectionBackground_= (color:Color) = delegate.setSelectionBackground(
		Color.unwrapColor(color)
	)
	def selectionBackground = Color.wrapColor(delegate.getSelectionBackground)
	def selectionForeground_= (color:Color) = delegate.setSelectionForeground(
		Color.unwrapColor(color)
	)
	def selectionForeground = Color.wrapColor(delegate.getSelectionForeground)

}

/**
 * Mode's five values map one-to-one onto JTable's auto-resize constants through autoResize.
 */
object Table {

	/** Modes for automatic resizing */
	object Mode extends scala.Enumeration {
		val Off, NextColumn, SubsequentColumns, LastColumn, AllColumns = Value
	}

}
