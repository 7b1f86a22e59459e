/*
 * Turns formula text into an Expression tree by recursive descent, returning syntax errors as a
 * Text expression instead of throwing them. Parser.apply creates a fresh Builder for each call.
 * Builder extends Scanner, whose constructor reads the first token, so parsing starts with one
 * token of lookahead in token and its text in chars. Precedence comes from the call chain
 * expression, term, signedFactor, factor: + and - bind looser than *, / and %, and all of them are
 * left-associative. Scanner and parser errors both raise BadSyntax, which apply catches.
 */
package skeb

import skeb.expression.{Apply, Reference, Text}

/**
 * A formula parser.
 */
class Parser(sheet: Sheet) extends (String => Expression) {

  /**
   * All tokens.
   */
  object Tokens extends Enumeration {
    val EOF = Value("<eof>")
    val BAD = Value("<bad>")
    val IDENT = Value("ident")
    val NUMBER = Value("number")
    val STRING = Value("string")
    val LPAREN = Value("(")
    val RPAREN = Value(")")
    val COMMA = Value(",")
    val ADD = Value("+")
    val SUB = Value("-")
    val MUL = Value("*")
    val DIV = Value("/")
    val MOD = Value("%")
    val HASH = Value("#")
  }

  import Tokens._

  /**
   * Bad syntax exception.
   */
  case class BadSyntax(msg: String) extends Exception

  /**
   * The inferred result type is Nothing, so calls fit in any expression position, such as the
   * match arms and else branches below.
   */
  private def error(s: String) = throw BadSyntax(s)

  /**
   * Parse given formula. If the formula is not valid, return a [[skeb.expression.Text]] expression with the
   * error message.
   * @param s formula text
   * @return expression
   */
  def apply(s: String): Expression = {
    try {
      new Builder(s).parse()
    } catch {
      // For example, "1 +" gives Text("Could not parse formula"), because factor meets EOF after
      // the plus.
      case e: BadSyntax => Text(e.msg)
      case e: IndexOutOfBoundsException => Text(e.getMessage) // a reference outside the sheet
    }
  }

  /**
   * Expression builder.
   * @param in input formula.
   */
  class Builder(in: String) extends Scanner(in) {

    /**
     * Parses one or more comma-separated expressions; params uses it only for call arguments.
     */
    private def expressions(): List[Expression] = {
      val buf = collection.mutable.ListBuffer[Expression](expression())
      while (token == COMMA) {
        nextToken()
        buf += expression()
      }
      buf.toList
    }

    private def params(): List[Expression] = {
      accept(LPAREN)
      // Empty parentheses give Nil, so "f()" becomes Apply("f", Nil).
      val res = if (token == RPAREN) Nil else expressions()
      accept(RPAREN)
      res
    }

    private def factor(): Expression = {
      token match {
        case IDENT =>
          val name = ident()
          // A bare identifier is rejected: every identifier must be a call.
          if (token != LPAREN) {
            error(s"Operation '$name' takes parameters")
          }
          Apply(name, params())
        case NUMBER =>
          val n = number()
          // "column#row" is a cell reference: "3#4" becomes Reference(sheet(3, 4)), column first.
          if (!check(HASH)) {
            skeb.expression.Number(n)
          } else {
            // For "3#4", number() has already read 3 and check consumed the HASH, so this reads
            // the row 4.
            val row = number()
            Reference(sheet(n, row))
          }
        case STRING =>
          nextToken()
          Text(chars)
        case LPAREN =>
          nextToken()
          val inner = expression()
          accept(RPAREN)
          inner
        case _ => error("Could not parse formula")
      }
    }

    private def signedFactor(): Expression = {
      // Only one leading minus is consumed, so "--1" fails in factor. Unary minus binds tighter
      // than *: "-2*3" becomes Apply("*", List(Apply("-", List(2)), 3)).
      if (token != SUB) return factor()
      nextToken() // skip sign
      Apply("-", List(factor()))
    }

    private def term(): Expression = {
      var e = signedFactor()
      while (token == MUL || token == DIV || token == MOD) {
        val op = if (token == MUL) "*" else if (token == DIV) "/" else "%"
        nextToken()
        e = Apply(op, List(e, signedFactor()))
      }
      e
    }

    private def expression(): Expression = {
      var e = term()
      while (token == ADD || token == SUB) {
        val op = if (token == ADD) "+" else "-"
        nextToken()
        e = Apply(op, List(e, term()))
      }
      e
    }

    def parse(): Expression = {
      val e = expression()
      // Requiring EOF rejects trailing input: "1 2" fails with "Expected '<eof>' but found
      // 'number'".
      accept(EOF)
      e
    }

    private def number(): Int = {
      val str = chars
      accept(NUMBER)
      // Digit runs that overflow Int, such as "99999999999", fail here.
      try { Integer.parseInt(str) } catch {
        case _: NumberFormatException => error(s"Malformed number '$str'")
      }
    }

    private def ident(): String = {
      val str = chars
      accept(IDENT)
      str
    }

    /**
     * Consumes the token only when it matches, which makes syntax like the "#row" suffix optional.
     */
    private def check(value: Tokens.Value): Boolean = {
      if (token != value) false else {
        nextToken()
        true
      }
    }

    private def accept(value: Tokens.Value) = {
      if (token != value) {
        error(s"Expected '$value' but found '$token'")
      }
      nextToken()
    }

  }

  class Scanner(in: String) {
    /**
     * Only identifiers, numbers and strings set this; other tokens leave the previous text in
     * place.
     */
    var chars: String = _
    var token: Tokens.Value = Tokens.BAD

    /**
     * Marks end of input; a literal U+FFFF in the formula also ends scanning.
     */
    private val EOF_CH = '\uFFFF'
    private var pos = 0
    private var ch: Char = ' '
    private val buf = new StringBuffer

    // Primes the lookahead: ch holds the first character and token the first token before
    // Builder's body runs.
    nextCh()
    nextToken()

    def nextToken(): Unit = {
      while (Character.isWhitespace(ch)) nextCh()
      token = readToken()
    }

    private def nextCh(): Unit = {
      if (pos >= in.length) {
        ch = EOF_CH
      } else {
        ch = in.charAt(pos)
        pos = pos + 1
      }
    }

    private def readToken(): Tokens.Value = ch match {
      case c if c == EOF_CH => EOF
      case c if Character.isLetter(c) =>
        buf.setLength(0)
        do {
          buf.append(ch)
          nextCh()
        } while (Character.isLetterOrDigit(ch) || ch == '_')
        chars = buf.toString
        IDENT
      // A leading '0' is a whole number, so "012" scans as NUMBER 0 then NUMBER 12 and parse fails
      // at EOF.
      case '0' =>
        chars = "0"
        nextCh()
        NUMBER
      case c if Character.isDigit(c) =>
        buf.setLength(0)
        do {
          buf.append(ch)
          nextCh()
        } while (Character.isDigit(ch))
        chars = buf.toString
        NUMBER
      case '"' =>
        nextCh()
        buf.setLength(0)
        // There are no escape sequences; the body runs to the next double quote.
        while (ch != '"' && ch != EOF_CH) {
          buf.append(ch)
          nextCh()
        }
        if (ch == '"') {
          nextCh()
          chars = buf.toString
          STRING
        } else {
          error("Unterminated string")
        }
      case '(' => nextCh(); LPAREN
      case ')' => nextCh(); RPAREN
      case ',' => nextCh(); COMMA
      case '+' => nextCh(); ADD
      case '-' => nextCh(); SUB
      case '*' => nextCh(); MUL
      case '/' => nextCh(); DIV
      case '%' => nextCh(); MOD
      case '#' => nextCh(); HASH
      // Any other character, such as '.', is rejected, so decimal numbers cannot be written.
      case c => error(s"Invalid character '$c'")
    }

  }
}
