package scala.gui

/**
 * What a Publisher publishes; each publisher declares its own events as case classes inside it.
 */
trait Event
