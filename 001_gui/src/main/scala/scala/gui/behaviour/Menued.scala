/*
 * Declares a trait with no members, adding nothing to classes mixing it in.
 */
package scala.gui.behaviour

trait Menued {
  
}
