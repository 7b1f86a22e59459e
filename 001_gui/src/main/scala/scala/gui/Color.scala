/*
 * Represents colors as RGBA values whose alpha defaults to 255, which is fully opaque, and
 * converts implicitly to and from AWT colors. Standard AWT constants map to matching case objects.
 * Any other AWT color is copied component by component. Any Color converts back through delegate,
 * which each case object overrides to return the shared AWT constant.
 */
package scala.gui

import java.{awt => j}

class Color(val r:Int, val g:Int, val b:Int, val a:Int)
{
    def this() = this(0,0,0,255)
    def this(r:Int, g:Int, b:Int) = this(r,g,b,255)

    /**
     * Builds a new AWT color on each call, and AWT rejects components outside 0 to 255.
     */
    def delegate = new j.Color(r,g,b,a)
}

object Color
{
    implicit def wrapColor(color:j.Color) = color match
    {
        case j.Color.BLACK      => Black
        case j.Color.BLUE       => Blue
        case j.Color.CYAN       => Cyan
        case j.Color.DARK_GRAY  => DarkGray
        case j.Color.GRAY       => Gray
        case j.Color.GREEN      => Green
        case j.Color.LIGHT_GRAY => LightGray
        case j.Color.MAGENTA    => Magenta
        case j.Color.ORANGE     => Orange
        case j.Color.PINK       => Pink
        case j.Color.RED        => Red
        case j.Color.WHITE      => White
        case j.Color.YELLOW     => Yellow
        // Constants are matched with equals, which compares RGBA, so new j.Color(255,0,0) also
        // maps to Red; anything unmatched is copied.
        case _ => new Color(color.getRed, color.getGreen, color.getBlue, color.getAlpha)
    }

    implicit def unwrapColor(color:Color) = color.delegate

    /**
     * These objects use the no-argument constructor, so their r, g, b and a read 0, 0, 0 and 255,
     * and only delegate carries the real color.
     */
    case object Black       extends Color { override def delegate = j.Color.BLACK      }
    case object Blue        extends Color { override def delegate = j.Color.BLUE       }
    case object Cyan        extends Color { override def delegate = j.Color.CYAN       }
    case object DarkGray    extends Color { override def delegate = j.Color.DARK_GRAY  }
    case object Gray        extends Color { override def delegate = j.Color.GRAY       }
    case object Green       extends Color { override def delegate = j.Color.GREEN      }
    case object LightGray   extends Color { override def delegate = j.Color.LIGHT_GRAY }
    case object Magenta     extends Color { override def delegate = j.Color.MAGENTA    }
    case object Orange      extends Color { override def delegate = j.Color.ORANGE     }
    case object Pink        extends Color { override def delegate = j.Color.PINK       }
    case object Red         extends Color { override def delegate = j.Color.RED        }
    case object White       extends Color { override def delegate = j.Color.WHITE      }
    case object Yellow      extends Color { override def delegate = j.Color.YELLOW     }
}
