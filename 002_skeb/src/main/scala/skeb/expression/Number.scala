package skeb.expression

//Numeric constants, currently only integers
case class Number(value: Int) extends Constant {
	/**
	 * Decimal form of the integer, e.g. Number(-42) gives "-42".
	 */
	override def humanString = value.toString
}
