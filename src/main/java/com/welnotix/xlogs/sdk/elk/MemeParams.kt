/*
 * Event type with an extra bugly_version field, plus a builder that sends the event through the
 * reporter method matching its level.
 */
package com.welnotix.xlogs.sdk.elk

class MemeParams : BaseEventParam() {
    companion object{
        const val LEVEL_I="info"
        const val LEVEL_E="error"
        const val LEVEL_W="warn"
        const val LEVEL_D="debug"

        /**
         * 上报
         */
        inline fun reportMeme(init: MemeParams.() -> Unit){
            val param = MemeParams()
            param.init()
            // A level other than the four constants matches no branch, so that event is never
            // reported.
            when(param.level){
                LEVEL_E -> ElkReporter.INSTANCE.e(param)
                LEVEL_W -> ElkReporter.INSTANCE.w(param)
                LEVEL_I -> ElkReporter.INSTANCE.i(param)
                LEVEL_D -> ElkReporter.INSTANCE.d(param)
            }
        }
    }
    /**
     * 日志版本
     */
    var bugly_version="1.1.1"

    override fun addParams(): BaseEventParam {
        super.addParams()
        // Runs after the shared fields are filled, so every queued MemeParams carries this
        // version.
        bugly_version = "9.9.9"
        return this
    }
}
