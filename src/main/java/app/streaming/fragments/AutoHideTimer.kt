/*
 * Counts down for the given time, ignores each tick, and on finishing calls stopClicked on the
 * given PlayerFragment.
 */
package app.streaming.fragments

import android.os.CountDownTimer

class AutoHideTimer(val fragment: PlayerFragment, millisInFuture: Long, countDownInterval: Long) :
    CountDownTimer(millisInFuture, countDownInterval) {

    override fun onTick(millisUntilFinished: Long) {
    }

    override fun onFinish() {
        fragment.stopClicked()
    }
}
