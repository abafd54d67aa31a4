package com.game.theflash;

/** Work that a control runs when it is used. */
public interface MyAction {
	/**
	 * Called with no arguments each time the control it is set on is tapped.
	 */
	void doSomething();
}
