/*
 * Declares a memberless interface that the event classes in this package implement.
 */
package app.playback.events;

public interface PlayerEvent {
}
