package com.zenroro.unblock;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/** Regions of the main atlas and the parts that every dialog shares. */
public class PopWindows {

	public static AtlasRegion getRegion(String name) {
		// findRegion gives null when the atlas has no region of that name.
		return Assets.mainAtlas.findRegion(name);
	}

	/** A dark see-through layer over the whole screen that takes every touch that misses the dialog above it. */
	public static Image getZhezhao() {
		Image zhezhao = new Image(getRegion("zhezhao"));
		// 480x800 covers the whole MyStage world.
		zhezhao.setSize(480, 800);
		zhezhao.getColor().a = 0.6f;
		return zhezhao;
	}

	/** Pops the dialog in from a tenth of its size: it overshoots to 1.2, then settles back to 1.0. */
	public static void setWindowScaleUpAction(Actor window) {
		// The first scaleTo is instant, then 0.2 seconds up and 0.1 back, 0.3 in all. The pop is
		// about the origin, and scaleBy is relative, so another scale action running at once
		// shifts the end.
		window.addAction(Actions.sequence(Actions.scaleTo(0.1f, 0.1f), Actions.scaleTo(1.2f, 1.2f, 0.2f, Interpolation.sine),
				Actions.scaleBy(-0.2f, -0.2f, 0.1f, Interpolation.sine)));
	}
}
