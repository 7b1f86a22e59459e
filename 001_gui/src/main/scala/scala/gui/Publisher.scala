package scala.gui

import scala.collection.mutable.{LinkedHashSet, ListBuffer}

/**
 * Hands events on, synchronously and on the calling thread: publish gives an event to every
 * publisher subscribed to this one, send gives it to this publisher's own reactions, and each
 * reaction whose pattern matches runs.
 */
trait Publisher {
  private val subscribers = new LinkedHashSet[Publisher]
  private val reactions = new ListBuffer[PartialFunction[Event, Unit]]

  /** From now on, receive what each of these publishes. */
  def subscribe(publishers: Publisher*): Unit = publishers.foreach(_.subscribers += this)
  def unsubscribe(publisher: Publisher): Unit = publisher.subscribers -= this

  def publish(event: Event): Unit = subscribers.toList.foreach(_.send(event))
  def send(event: Event): Unit = reactions.toList.foreach(r => if (r.isDefinedAt(event)) r(event))

  object toplevel {
    /** Registers a reaction to the events this publisher receives. */
    def eventloop(reaction: PartialFunction[Event, Unit]): Unit = reactions += reaction
  }
}
