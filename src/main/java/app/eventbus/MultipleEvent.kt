/*
 * Event sent over LiveEventBus: eventName picks the channel, and data holds an optional payload
 * that is null when omitted.
 */
package app.eventbus

class MultipleEvent{

    var eventName: String = ""
    var data: Any? = null

    constructor(eventName: String){
        this.eventName = eventName
    }

    constructor(eventName: String, data: Any?){
        this.eventName = eventName
        this.data = data
    }
}
