/*
 * Handles Box2D contacts between the ball and other bodies for the gametest passed in. Each body's
 * user data is a string map: its "type" entry picks the case and its "index" entry names the
 * sprite that was hit. Every matching case plays the collision sound, shows a tip on a new thread,
 * changes mLife or mScore on the parent, and queues the hit sprite in mEnemySpriteExpire. Only
 * beginContact does anything.
 */
package brileza.brileza;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

import java.util.HashMap;

public class WorldContact implements ContactListener {

    protected final gametest mParent;

    boolean ballTouchground = false;
    private Vector2 mScratchVector1;

    public WorldContact(final gametest pParent) {
        this.mParent = pParent;
    }

    /**
     * True when the two types are the expected pair in either order and Box2D reports the contact
     * as touching. For example, with A "enemy", B "ball" and expected "ball" then "enemy", the
     * first test matches. Both actual strings must be non-null, and pContact is read only after
     * the type test passes.
     */
    public boolean isTouching(final Contact pContact, String pActualA, String pExpectedA, String pActualB, String pExpectedB) {
        return ((pActualB.equals(pExpectedA) && pActualA.equals(pExpectedB)) || (pActualA.equals(pExpectedA) && pActualB.equals(pExpectedB))) && pContact.isTouching();
    }

    /**
     * Uses the same either-order rule as isTouching but matches substrings, so an actual type
     * "enemy2" satisfies an expected "enemy".
     */
    public boolean isTouching2(final Contact pContact, String pActualA, String pExpectedA, String pActualB, String pExpectedB) {
        return ((pActualB.contains(pExpectedA) && pActualA.contains(pExpectedB)) || (pActualA.contains(pExpectedA) && pActualB.contains(pExpectedB))) && pContact.isTouching();
    }

    @Override
    public void beginContact(final Contact contact) {
        // Both bodies must carry a HashMap<String,String> with a "type" entry as user data, or the
        // cast or a later call can throw.
        HashMap<String, String> p1 = (HashMap<String, String>) contact.getFixtureA().getBody().getUserData();
        HashMap<String, String> p2 = (HashMap<String, String>) contact.getFixtureB().getBody().getUserData();
        // When neither body is the ball this falls back to p1, but then no case below matches,
        // because every case requires a "ball" type.
        HashMap<String, String> other = "ball".equals(p1.get("type")) ? p2 : p1;
        int i;
        if (this.isTouching(contact, p1.get("type"), "ball", p2.get("type"), "enemy")) {

            mParent.collisionSoundPlay();

            new Thread(new Runnable() {
                public void run() {
                    // Runs on its own thread, so beginContact does not wait for showTips to
                    // finish.
                    mParent.showTips(mParent.ran - 1);
                }
            }).start();
            // no life is lost while slow motion is active
            if(!this.mParent.isSlowMotionActive){mParent.mLife--;}

            // Bodies cannot be destroyed while Box2D is inside a callback, so sprites are only
            // queued in mEnemySpriteExpire. The index is read from the fixture that is not the
            // ball, which Box2D may report as A or B.
            for (i = 0; i < mParent.mEnemySprite.size(); i++) {
                if (other.get("index").equals(mParent.mEnemySprite.get(i).toString())) {
                    mParent.mEnemySpriteExpire.add(mParent.mEnemySprite.get(i).toString());
                }
            }

            mParent.blood1();


        }

        if (this.isTouching(contact, p1.get("type"), "ball", p2.get("type"), "bomb")) {

            mParent.collisionSoundPlay();

            new Thread(new Runnable() {
                public void run() {
                    mParent.showTips(2);
                }
            }).start();
            // A bomb sets lives straight to zero instead of taking one away.
            if(!this.mParent.isSlowMotionActive){mParent.mLife=0;}
            for (i = 0; i < mParent.mEnemySprite.size(); i++) {
                if (other.get("index").equals(mParent.mEnemySprite.get(i).toString())) {
                    mParent.mEnemySpriteExpire.add(mParent.mEnemySprite.get(i).toString());
                }
            }

            mParent.blood1();


        }

        if (this.isTouching(contact, p1.get("type"), "ball", p2.get("type"), "rewardLife")) {
            mParent.collisionSoundPlay();
            // The extra life is granted even while slow motion is active.
            mParent.mLife++;

            new Thread(new Runnable() {
                public void run() {

                    mParent.showTips(0);


                }
            }).start();

            mParent.addFire();
            for (i = 0; i < mParent.mEnemySprite.size(); i++) {
                if (other.get("index").equals(mParent.mEnemySprite.get(i).toString())) {
                    mParent.mEnemySpriteExpire.add(mParent.mEnemySprite.get(i).toString());
                }
            }


        }


        if (this.isTouching(contact, p1.get("type"), "ball", p2.get("type"), "rewardScore")) {
            mParent.collisionSoundPlay();
            mParent.mScore+=30;
            new Thread(new Runnable() {
                public void run() {

                    mParent.showTips(1);


                }
            }).start();

            for (i = 0; i < mParent.mEnemySprite.size(); i++) {
                if (other.get("index").equals(mParent.mEnemySprite.get(i).toString())) {
                    mParent.mEnemySpriteExpire.add(mParent.mEnemySprite.get(i).toString());
                }
            }


        }

    }

    @Override
    public void endContact(final Contact contact) {

    }

    @Override
    public void preSolve(final Contact contact, final Manifold oldManifold) {

    }

    @Override
    public void postSolve(final Contact contact, final ContactImpulse impulse) {

    }

}
