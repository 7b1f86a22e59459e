/*
 * Checks that publish reaches subscribers but not the publisher's own reactions, that send reaches
 * only its own reactions, and that unsubscribe stops delivery.
 */
package scala.gui

import org.junit.Assert._
import org.junit.Test

class PublisherTest {
  case class Ping(n: Int) extends Event

  class Recorder extends Publisher {
    val received = new scala.collection.mutable.ListBuffer[Int]
    toplevel.eventloop { case Ping(n) => received += n }
  }

  @Test def publishReachesSubscribersAndSendOnlyTheOwnReactions(): Unit = {
    val source, listener, other = new Recorder
    listener.subscribe(source)
    // A second subscribe adds nothing, since subscribers is a set, so Ping(1) arrives once.
    listener.subscribe(source)
    source.publish(Ping(1))
    source.send(Ping(2))
    assertEquals(List(1), listener.received.toList)
    assertEquals(List(2), source.received.toList)
    listener.unsubscribe(source)
    other.subscribe(source, listener)
    source.publish(Ping(3))
    // Reaches other because other subscribed to listener too.
    listener.publish(Ping(4))
    assertEquals(List(1), listener.received.toList)
    assertEquals(List(3, 4), other.received.toList)
  }
}
