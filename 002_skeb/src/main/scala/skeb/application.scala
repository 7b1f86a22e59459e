package skeb

import skeb.glue.Spreadsheet

import scala.gui.Application

/**
 * The window's size comes from the sheet, so both span 100 by 100.
 */
object application extends Application {
	//The backing sheet of this document
	val sheet = new Sheet(100, 100)

	//skeb's main window the spreadsheet
	val mainWindow = new Spreadsheet(sheet.width, sheet.height) {
		//Stitch the sheet into the spreadsheet
		override val sheet = application.sheet
	}
}
