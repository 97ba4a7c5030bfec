package miuix.animation.base;

/**
 * Stand-in for the UI library's per-property animation config (miuix.animation); here it is an
 * AnimConfig like any other.
 */
public class AnimSpecialConfig extends AnimConfig {
}
