/*
 * Holds a session start and its duration; the text form multiplies sessionStart by 1 000 before
 * formatting it as a minute.
 */
package net.syronix.metatrader5.tools

import java.io.Serializable

import unnamed.FormatUtils

data class RateSessionInfo(
    var sessionStart: Long,
    val duration: Long
) : Serializable {

    override fun toString() =
        "Session started: ${FormatUtils.formatMinute(sessionStart * 1_000)}, duration: $duration"
}
