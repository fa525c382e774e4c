/* Stand-in for AndEngine GLES1 (no GL): a setting given to each new particle. */
package org.anddev.andengine.entity.particle.initializer;

public interface IParticleInitializer {
}
