/* Stand-in for AndEngine GLES1 (no GL): a change to particles over their life. */
package org.anddev.andengine.entity.particle.modifier;

public interface IParticleModifier {
}
