/*
 * Wraps a Swing JPanel laid out by GroupLayout, so callers describe a layout as relations between
 * groups instead of building GroupLayout trees by hand. Components become Group objects through an
 * implicit conversion that keeps one Group per component. A Group records above and beside pairs,
 * optional gaps and alignments. When lay(group) is called, those pairs are turned into a
 * horizontal and a vertical GroupLayout tree, either a single chain or a grid of rows and columns.
 */
package scala.gui.container

import javax.swing.{JPanel, JComponent}
import org.jdesktop.layout.GroupLayout
import scala.gui.Component
import collection.mutable.{HashMap,ListBuffer}

class LayoutPane extends Component {
  
  private val panel = new JPanel
  private val layout = new GroupLayout(panel)
  /* stores the converted groups */
  private val groups = new HashMap[Component, Group]

  /* initialise the underlying layout manager */
  panel.setLayout(layout)
  // Automatic gaps start switched on; the gaps and containerGaps properties below change them.
  layout.setAutocreateGaps(true)
  layout.setAutocreateContainerGaps(true)

  /**
   * Constraints compare Groups by reference, so converting the same component twice must yield the
   * same cached Group or chains of pairs would not link up. initialise runs only on the first
   * conversion.
   */
  implicit def componentAsGroup(component: Component) =
    if (!groups.contains(component)) {
      component.initialise
      val group = new Group{
        override def vertical = layout.createSequentialGroup.add(component.delegate)
        override def horizontal = layout.createSequentialGroup.add(component.delegate)
      }
      groups += (component -> group)
      group
    }
    else groups(component)
    
  /**
   * Only the panel's child is removed; the cached Group stays in groups, so a later conversion
   * reuses it without calling initialise again.
   */
  def -=(component: Component) {
    panel.remove(component.delegate)
  }

  class Group {
    /**
     * Structural refinement lets add be called on sequential and parallel groups alike, both for
     * nested groups and for (min, pref, max) gaps; Scala invokes such members reflectively.
     */
    type JGroup = GroupLayout#Group { def add(group: GroupLayout#Group): GroupLayout#Group; def add(min: Int, pref: Int, max: Int): GroupLayout#Group }

    /**
     * makeRow lays groups beside each other and makeColumn above each other: vertically a row is
     * parallel and a column sequential, horizontally the other way round.
     */
    def vertical: JGroup = lay(createParallelGroup(false), createSequentialGroup, false)
    /**
     * Both axes are rebuilt from the recorded constraints on every call, so constraints added
     * later take effect the next time LayoutPane.lay runs.
     */
    def horizontal: JGroup = lay(createSequentialGroup, createParallelGroup(true), true)

    private val besides = new ListBuffer[Constraint]
    private val aboves = new ListBuffer[Constraint]
    private val besideProperties = new HashMap[Group, Properties]
    private val aboveProperties = new HashMap[Group, Properties]
    private var valignment: Option[Alignment.Value] = None
    private var halignment: Option[Alignment.Value] = None
    /**
     * Read only when both above and beside pairs exist; see the branch in lay.
     */
    private var groupBy: GroupBy = Both()

    private def createSequentialGroup = layout.createSequentialGroup

    /**
     * With no alignment set, GroupLayout's default parallel group is used; halign applies to
     * horizontal parallel groups, valign to vertical ones.
     */
    private def createParallelGroup(horizontal: Boolean) =
      if (horizontal)
        if (!halignment.isEmpty) layout.createParallelGroup(alignmentValueAsInt(halignment.get))
        else layout.createParallelGroup
      else
        if (!valignment.isEmpty) layout.createParallelGroup(alignmentValueAsInt(valignment.get))
        else layout.createParallelGroup

    /**
     * Gap properties are keyed by the neighbouring group: above(g, gap) puts the gap after g,
     * above(gap, g) before it. Only lineGroups reads them, so gaps have no effect once a layout
     * has both above and beside pairs.
     */
    def above(group: Group, gap: Gap) {
      if (!aboveProperties.contains(group))
        aboveProperties += (group -> new Properties)
      aboveProperties(group).gapAfter = gap
    }

    def above(gap: Gap, group: Group) {
      if (!aboveProperties.contains(group))
        aboveProperties += (group -> new Properties)
      aboveProperties(group).gapBefore = gap
    }

    def beside(group: Group, gap: Gap) {
      if (!besideProperties.contains(group))
        besideProperties += (group -> new Properties)
      besideProperties(group).gapAfter = gap
    }

    def beside(gap: Gap, group: Group) {
      if (!besideProperties.contains(group))
        besideProperties += (group -> new Properties)
      besideProperties(group).gapBefore = gap
    }

    def above(groups: Group*) {
      recAbove(groups.toList)
    }

    def beside(groups: Group*) {
      recBeside(groups.toList)
    }

    def group(by: GroupBy) {
      groupBy = by
    }

    def halign(arg: Alignment.Value) {
      halignment = Some(arg)
    }

    def valign(arg: Alignment.Value) {
      valignment = Some(arg)
    }

    /**
     * above(a, b, c) records Constraint(a, b) and Constraint(b, c); fewer than two groups record
     * nothing.
     */
    private def recAbove(list: List[Group]) {
      list match {
        case a :: b :: rest =>
          aboves += Constraint(a, b)
          recAbove(b :: rest)
        case _ =>
      }
    }

    private def recBeside(list: List[Group]) {
      list match {
        case a :: b :: rest =>
          besides += Constraint(a, b)
          recBeside(b :: rest)
        case _ =>
      }
    }

    def alignmentValueAsInt(value: Alignment.Value): Int = value match {
      case Alignment.Leading => GroupLayout.LEADING
      case Alignment.Trailing => GroupLayout.TRAILING
      case Alignment.Center => GroupLayout.CENTER
      case Alignment.Baseline => GroupLayout.BASELINE
    }

    /** fills a single row/column of possibly multiple groups with all elements that are alignable by the given constraints */
    private def createLongestGroupFrom(group: JGroup, buffer: ListBuffer[Constraint], start: Group, horizontal: Boolean): JGroup = {
      // Follows pairs whose first element is the current group and adds each successor until no
      // pair leads on; pairs (a,b),(b,c) started from a give a, b, c.
      var current = start
      if (!horizontal) group.add(current.vertical)
      else group.add(current.horizontal)
      while (buffer.exists(_.a == current)) {
        for (c <- buffer)
          if (c.a == current) {
            if (!horizontal) group.add(c.b.vertical)
            else group.add(c.b.horizontal)
            current = c.b
          }
      }
      group
    }

    /** find the group with no predecessor in either <code>steps</code> or <code>inner</code> */
    private def findFirst(steps: ListBuffer[Constraint], inner: ListBuffer[Constraint]): Group = {
      // Picks a group that begins a chain in steps and also begins one in inner, the top-left cell
      // of a grid; null if none qualifies, the last match if several do.
      var current: Group = null

      for (c <- steps) {
        if (steps.forall(_.b != c.a)) // first in this direction
          for (c2 <- inner)
            if (c2.a == c.a && inner.forall(_.b != c2.a)) // first in the other direction
              current = c.a
      }
      current
    }

    private def fillGrid(group: JGroup, make: => JGroup, inner: ListBuffer[Constraint], steps: ListBuffer[Constraint], horizontal: Boolean) {
      var current = findFirst(steps, inner)
      // For a grid a b over c d, besides is (a,b),(c,d) and aboves is (a,c),(b,d). With steps =
      // aboves, findFirst gives a and the loop runs 2/2+1 = 2 times: it adds line a,b, follows
      // (a,c), then adds line c,d.
      for (i <- 0 until steps.length/2+1) {
        group.add(createLongestGroupFrom(make, inner, current, horizontal))
        var next: Group = null
        for (c <- steps) {
          if (current == c.a)
            next = c.b
        }
        current = next
      }
    }

    private def lineGroups(group: JGroup, buffer: ListBuffer[Constraint], map: HashMap[Group, Properties], horizontal: Boolean) {

      // Adds the stored gapBefore, the group, then gapAfter, skipping null gaps.
      def addGroup(group: Group, g: JGroup) {
        if (map != null && map.contains(group)) { // properties?
          val gap = map(group).gapBefore
          if (gap != null)
            g.add(gap.min, gap.pref, gap.max)
        }
        if (!horizontal) g.add(group.vertical)
        else g.add(group.horizontal)
        if (map != null && map.contains(group)) { // properties?
          val gap = map(group).gapAfter
          if (gap != null)
            g.add(gap.min, gap.pref, gap.max)
        }
      }

      val lines = new ListBuffer[List[Group]]
      for (c <- buffer) {
        // Merges pairs into chains by extending a line that ends in c.a and joining a line that
        // starts with c.b. With (b,c) then (a,b), the first gives [b,c]; the second finds it as
        // post and yields [a,b,c].
        var list: List[Group] = c.a :: c.b :: Nil
        var pre: Option[List[Group]] = None
        var post: Option[List[Group]] = None
        for (s <- lines) {
          if (s.last == c.a)
            pre = Some(s)
          if (s.head == c.b)
            post = Some(s)
        }
        post match {
          case Some(line) =>
            lines -= line
            list = list ::: line.tail
          case _ =>
        }
        pre match {
          case Some(line) =>
            lines -= line
            lines += line ::: list.tail
          case _ => lines += list
        }
      }
      // More than one line means the pairs do not form one chain; lay only calls this with a
      // non-empty buffer, so lines(0) exists.
      if (lines.length > 1)
        sys.error("missing constraints")
      for (g <- lines(0))
        addGroup(g, group)
    }

    private def lay(makeRow: => JGroup, makeColumn: => JGroup, horizontal: Boolean): JGroup = {
      // sys.error throws, so nothing is returned for an empty group.
      if (besides.length == 0 && aboves.length == 0) {
        sys.error("trying to lay an empty group")
        return null
      }
      /* we have only on line of components */
      else if (besides.length == 0) {
        val group = makeColumn
        // Gaps are used only on the axis along which the line runs: aboveProperties for a column's
        // vertical tree, besideProperties for a row's horizontal tree; the other axis gets an
        // empty map.
        lineGroups(group, aboves, if(!horizontal)aboveProperties else new HashMap[Group, Properties], horizontal)
        group
      }
      else if (aboves.length == 0) {
        val group = makeRow
        lineGroups(group, besides, if(!horizontal)new HashMap[Group, Properties] else besideProperties, horizontal)
        group
      }
      /* at least two lines of components */
      else {
        // Row builds both axes as a column of rows and Column as a row of columns. Both uses rows
        // vertically and columns horizontally, so cells align both ways. Parameterless case
        // classes compare by value, so Row() == Row().
        if (groupBy == Row() || groupBy != Column() && !horizontal) {
          val group = makeColumn
          fillGrid(group, makeRow, besides, aboves, horizontal)
          group
        }
        else {
          val group = makeRow
          fillGrid(group, makeColumn, aboves, besides, horizontal)
          group
        }
      }
    }

    case class Gap(min: Int, pref: Int, max: Int)
    class Properties {
      /**
       * null means no gap; addGroup checks for it.
       */
      private[container] var gapAfter, gapBefore: Gap = null
    }
    
    /**
     * Min and pref of 0 with max Short.MaxValue let this gap take up spare space.
     */
    object FillingGap extends Gap(0,0,Short.MaxValue)

    /**
     * a precedes b: left of it for beside, over it for above.
     */
    case class Constraint(a: Group, b: Group)

    /**
     * method of grouping for undirected containers
     */
    sealed abstract class GroupBy
    case class Row() extends GroupBy
    case class Column() extends GroupBy
    case class Both() extends GroupBy

    private[scala] object Alignment extends Enumeration {
      val Leading  = Value
      val Trailing = Value
      val Center   = Value
      val Baseline = Value
    }
  }

  /**
   * GroupLayout needs every component placed on both axes, so both trees are built from the same
   * group.
   */
  def lay(group: Group) {
    layout.setHorizontalGroup(group.horizontal)
    layout.setVerticalGroup(group.vertical)
  }
  
  /**
   * Setter and getter pairs give property syntax, as in pane.containerGaps = false.
   */
  def containerGaps_=(enabled: Boolean) {
    layout.setAutocreateContainerGaps(enabled)
  }
  def containerGaps = layout.getAutocreateContainerGaps
  
  def gaps_=(enabled: Boolean) {
    layout.setAutocreateGaps(enabled)
  }
  def gaps = layout.getAutocreateGaps
  
  def delegate = panel
}
