/*
 * Keeps a list of effects, advances each by the frame's delta in act, draws them all in draw, and
 * disposes an effect once it reports complete.
 */
package com.game.theflash;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

/** Runs particle effects on a stage and drops each one once it has finished. */
public class ParticleActor extends Actor {
	final Array<ParticleEffect> effects = new Array<ParticleEffect>();

	public void addParticle(ParticleEffect effect) {
		effects.add(effect);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Walks backwards so that removing index i doesn't shift the effects not yet updated.
		for (int i = effects.size - 1; i >= 0; i--) {
			effects.get(i).update(delta);
			if (effects.get(i).isComplete())
				effects.removeIndex(i).dispose();
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		for (ParticleEffect effect : effects)
			effect.draw(batch);
	}
}
