package scala.gui.geom

import java.awt.Dimension

/**
 * Something with a width and a height. Its object converts an Area to and from awt's Dimension.
 */
abstract class Size {
  def width: Double
  def height: Double
}

class Area(val width: Double, val height: Double) extends Size {
  /** The largest whole area inside this one. */
  def minimise = new Area(width.floor, height.floor)
  /** The smallest whole area around this one. */
  def maximise = new Area(width.ceil, height.ceil)
}

object Size {
  implicit def wrapSize(size: Dimension): Area = new Area(size.getWidth, size.getHeight)
  implicit def unwrapSize(area: Area): Dimension = new Dimension(area.width.round.toInt, area.height.round.toInt)
}
