package skeb.expression

// Empty constant: empty value
case class Empty() extends Constant {
	/**
	 * The empty value is shown as an empty string.
	 */
	override def humanString = ""
}
