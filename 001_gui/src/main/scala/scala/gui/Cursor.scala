/*
 * Wraps an awt cursor, with implicit conversions to and from it.
 */
package scala.gui

import java.{awt => j}

class Cursor(val delegate: j.Cursor)

object Cursor {
  implicit def wrapCursor(cursor: j.Cursor) = new Cursor(cursor)
  implicit def unwrapCursor(cursor: Cursor) = cursor.delegate
}
