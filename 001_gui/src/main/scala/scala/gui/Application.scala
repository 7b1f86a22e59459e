/*
 * Launches a Swing program on the event dispatch thread, setting the system look and feel before
 * showing mainWindow.
 */
package scala.gui

import javax.swing._
import java.lang.Runnable

trait Application {
  def main(args: scala.Array[String]): Unit = {
    SwingUtilities.invokeLater(
      new Runnable() {
        def run() = {
          UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName())
          JFrame.setDefaultLookAndFeelDecorated(true)
          mainWindow.show()
        }
      }
    )
  }

  def mainWindow: scala.gui.container.Window
}

object Application {
  /**
   * prog is by-name, so it is evaluated on the dispatch thread.
   */
  def edt(prog: => Unit):Unit =
    SwingUtilities.invokeLater(new Runnable { def run = prog })
}
