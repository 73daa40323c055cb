package app.eventbus

/**
 * An event handed to touch handlers and player controllers.
 */
class EventMessage
