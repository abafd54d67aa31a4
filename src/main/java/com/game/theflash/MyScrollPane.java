package com.game.theflash;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;

/** A scroll pane whose flings can be sped up or slowed down, and cut off for slow drags. */
public class MyScrollPane extends ScrollPane {
	float scrollSpeedRate = 1;

	public MyScrollPane(Actor widget) {
		super(widget);
	}

	/** Multiplies the speed of every fling. */
	public void setScrollSpeedRate(float scrollSpeedRate) {
		this.scrollSpeedRate = scrollSpeedRate;
	}

	/** A touch held longer than this many seconds only drags the content and makes no fling. */
	public void setFlingStopTime(float flingStopTime) {
		for (EventListener listener : getListeners()) {
			if (listener instanceof ActorGestureListener)
				((ActorGestureListener) listener).getGestureDetector().setMaxFlingDelay((long) (flingStopTime * 1000000000L));
		}
	}

	@Override
	public void fling(float flingTime, float velocityX, float velocityY) {
		// A rate of 2 doubles every fling's speed and 0 stops flings altogether.
		super.fling(flingTime, velocityX * scrollSpeedRate, velocityY * scrollSpeedRate);
	}
}
