/* Stand-in for AndEngine GLES1 (no GL): where particles are spawned. */
package org.anddev.andengine.entity.particle.emitter;

public interface IParticleEmitter {
}
