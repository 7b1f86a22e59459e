/*
 * Lets a component choose its Swing border by mixing in one trait. Each subtrait builds a concrete
 * border object, and the base trait's setup installs it on the delegate after the parent setup has
 * run.
 */
package scala.gui.behaviour;

trait Border extends scala.gui.Component {
  protected val borderDelegate: javax.swing.border.Border
  // Setup hands the border to the Swing component, once the subtrait has made it.
  override def setup() = { super.setup(); delegate.setBorder(borderDelegate) }
}

object Border {
  
  trait RaisedBevel extends Border {
    protected val borderDelegate = new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED)
  }
  
  trait LoweredBevel extends Border {
    protected val borderDelegate = new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.LOWERED)
  }
  
  trait RaisedEtching extends Border {
    protected val borderDelegate = new javax.swing.border.EtchedBorder(javax.swing.border.EtchedBorder.RAISED)
  }

  trait LoweredEtching extends Border {
    protected val borderDelegate = new javax.swing.border.EtchedBorder(javax.swing.border.EtchedBorder.LOWERED)
  }
  
  trait TitledBorder extends Border {
    /**
     * The title starts empty, and the accessors below read and change it on this same border
     * object.
     */
    protected val borderDelegate = new javax.swing.border.TitledBorder("")
    def title = borderDelegate.getTitle
    def title_=(s:String) = borderDelegate.setTitle(s)
  }
}
