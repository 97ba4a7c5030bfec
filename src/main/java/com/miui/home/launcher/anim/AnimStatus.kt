package com.miui.home.launcher.anim

/**
 * Where the status bar's icon animation of a focused notification stands: UNDEFINED before any,
 * STARTED once the launcher plays it, STARTED_FOR_SYSTEM_UI once system UI is told, END when
 * system UI is told it ended, FINISHED when system UI reports it finished.
 */
enum class AnimStatus(val value: Int) {
    ANIM_STATUS_UNDEFINED(0),
    ANIM_STATUS_STARTED(1),
    ANIM_STATUS_STARTED_FOR_SYSTEM_UI(2),
    ANIM_STATUS_END(3),
    ANIM_STATUS_FINISHED(4)
}
