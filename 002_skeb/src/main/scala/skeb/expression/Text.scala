package skeb.expression

//Textual (string) constants
case class Text(value: String) extends Constant {
	/**
	 * The text is returned as it stands, with no quoting added.
	 */
	override def humanString = value
}
