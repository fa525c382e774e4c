/*
 * Recycles bullet sprites that share one texture region. When the pool is empty, GenericPool calls
 * onAllocatePoolItem, which creates a sprite and attaches it to the first child of the parent's
 * scene, where it stays. Recycling only hides the sprite, parks it at (0, 700) and stops its
 * updates; createSprite reverses this at a given position.
 */
package brileza.brileza;

import android.util.Log;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.pool.GenericPool;

public class ObjectPool extends GenericPool<Sprite>
{
    // Fields
    private TextureRegion mTextureRegion;
    protected final gametest mParent;
 
    // Constructor
    public ObjectPool(final TextureRegion pTextureRegion, final gametest pParent)
    {
        // Texture region check here
        if (pTextureRegion == null)
        {
            // Checked up front because every sprite this pool allocates draws from this region.
            throw new IllegalArgumentException("The texture region must not be NULL");
        }
 
        // Set TextureRegion
        this.mTextureRegion = pTextureRegion;
        this.mParent = pParent;
    }
 
    // Obtain a sprite from the pool and reset it
    @Override
    public synchronized Sprite obtainPoolItem()
    {
        // The synchronized overrides keep obtain and recycle calls serialized across threads.
        final Sprite bullet = super.obtainPoolItem();
        bullet.reset();
 
        return bullet;
    }
    
    // Recycle
    @Override
    public synchronized void recyclePoolItem(final Sprite bullet)
    {
        bullet.setVisible(false);
        bullet.setPosition(0, 700);
        bullet.setIgnoreUpdate(true);
 
        super.recyclePoolItem(bullet);
    }
    
    // Create new Bullet
    @Override
    protected Sprite onAllocatePoolItem()
    {
    	Log.v("mTest", "onAllocatePoolItem runs");
        final Sprite bullet = new Sprite(0, 0, this.mTextureRegion);
        // Attached only once, here; later obtains reuse the sprite without attaching it again.
        mParent.mScene.getFirstChild().attachChild(bullet);
        return bullet;
    }
    
    // Create the Sprite object from the bullet pool
    public Sprite createSprite (final float pX, final float pY){
            final Sprite bs = this.obtainPoolItem();
            bs.setIgnoreUpdate(false);
            bs.setVisible(true);
            bs.setPosition(pX, pY);
 
            return bs;
    }
 
}
