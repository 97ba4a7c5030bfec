package com.miui.home.recents.anim;

/** One step done to each spring of a MultiSpringDynamicAnimation in turn. */
public interface MultiSpringDynamicAnimation$Callback {
    void apply(SpringBundle springBundle);
}
