package timer

import android.os.CountDownTimer

/**
 * A countdown that calls [onTick] every interval and [onFinish] at the end.
 */
abstract class TickTimer(millisInFuture: Long, countDownInterval: Long) :
    CountDownTimer(millisInFuture, countDownInterval)
