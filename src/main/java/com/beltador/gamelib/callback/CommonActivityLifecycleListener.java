package com.beltador.gamelib.callback;

import com.beltador.compat.lifecycle.SimpleActivityLifecycleDelegate;

/**
 * A legacy activity listener (DALREMEXCompat's) for what the game's activity hands on, its results
 * and permission answers among them; a subclass overrides only what it needs.
 */
public class CommonActivityLifecycleListener extends SimpleActivityLifecycleDelegate {
}
