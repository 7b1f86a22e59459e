package scala.gui.geom

import java.awt
import Size._

/**
 * A point or a rectangle on the screen. Its object converts both to and from awt's.
 */
abstract class Shape

class Point(val x: Int, val y: Int) extends Shape

class Rectangle(val point: Point, val area: Area) extends Shape

object Shape {
  implicit def wrapPoint(point: awt.Point): Point = new Point(point.x, point.y)
  implicit def unwrapPoint(point: Point): awt.Point = new awt.Point(point.x, point.y)
  implicit def wrapRectangle(r: awt.Rectangle): Rectangle = new Rectangle(new Point(r.x, r.y), new Area(r.width, r.height))
  implicit def unwrapRectangle(r: Rectangle): awt.Rectangle = new awt.Rectangle(r.point, r.area)
}
