/*
 * Steps of an interceptor chain used when sending a gift: each step receives the chain and either
 * calls proceed to hand on or clear to end it.
 */
package com.raltelio.room.gift

/**
 * One step of an [InterceptChain]: it either goes on with `chain.proceed()` or stops the chain.
 */
interface Interceptor {
    fun intercept(chain: InterceptChain)
}

/**
 * When [intercept] is set, runs [action] and stops the chain there; otherwise goes on.
 */
class ActionInterceptor(private val intercept: Boolean, private val action: () -> Unit) : Interceptor {
    override fun intercept(chain: InterceptChain) {
        if (intercept) {
            action()
            // The chain is cleared after the action, so no later step, such as sending the gift,
            // runs.
            chain.clear()
        } else {
            chain.proceed()
        }
    }
}

/**
 * Sends the gift, then goes on.
 */
class SendGiftInterceptor(private val send: () -> Unit) : Interceptor {
    override fun intercept(chain: InterceptChain) {
        send()
        chain.proceed()
    }
}
