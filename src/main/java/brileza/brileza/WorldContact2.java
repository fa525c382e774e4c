/*
 * Handles Box2D contacts between the ball and other bodies for a gametest2, choosing its reaction
 * from the "type" entry in each body's user-data map. Enemy, bomb and reward hits behave as they
 * do in the first listener; a score reward also calls smaller. A new "stone" case adds 10 points
 * and passes the hit sprite to collisionStone. Every case queues the matched sprite, found by the
 * map's "index" entry, in the parent's mEnemySpriteExpire. All state it changes lives on the
 * parent.
 */
package brileza.brileza;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;

import java.util.HashMap;

public class WorldContact2 implements ContactListener {

    protected final gametest2 mParent;

    boolean ballTouchground = false;
    private Vector2 mScratchVector1;

    public WorldContact2(final gametest2 pParent) {
        this.mParent = pParent;
    }

    /**
     * Matches the expected pair in either order with exact string equality, and is true only if
     * Box2D also reports the contact as touching; both actual types must be non-null.
     */
    public boolean isTouching(final Contact pContact, String pActualA, String pExpectedA, String pActualB, String pExpectedB) {
        return ((pActualB.equals(pExpectedA) && pActualA.equals(pExpectedB)) || (pActualA.equals(pExpectedA) && pActualB.equals(pExpectedB))) && pContact.isTouching();
    }

    /**
     * Works like isTouching but uses substring matching, so a type that only contains the expected
     * text also counts.
     */
    public boolean isTouching2(final Contact pContact, String pActualA, String pExpectedA, String pActualB, String pExpectedB) {
        return ((pActualB.contains(pExpectedA) && pActualA.contains(pExpectedB)) || (pActualA.contains(pExpectedA) && pActualB.contains(pExpectedB))) && pContact.isTouching();
    }

    @Override
    public void beginContact(final Contact contact) {
        // Each body's user data must be a HashMap<String,String> that has a "type" entry.
        HashMap<String, String> p1 = (HashMap<String, String>) contact.getFixtureA().getBody().getUserData();
        HashMap<String, String> p2 = (HashMap<String, String>) contact.getFixtureB().getBody().getUserData();
        // Holds the map of the non-ball body, whose "index" is used below. It falls back to p1
        // only when no case can match.
        HashMap<String, String> other = "ball".equals(p1.get("type")) ? p2 : p1;
        int i;
        if (this.isTouching(contact, p1.get("type"), "ball", p2.get("type"), "enemy")) {

            mParent.collisionSoundPlay();

            new Thread(new Runnable() {
                public void run() {
                    // The tip number shown is mParent.ran minus one; the tip runs on a separate
                    // thread so the callback returns at once.
                    mParent.showTips(mParent.ran - 1);
                }
            }).start();
            // no life is lost while slow motion is active
            if(!this.mParent.isSlowMotionActive){mParent.mLife--;}

            // Sprites are queued rather than removed, because Box2D bodies cannot be destroyed
            // inside a contact callback. The index comes from the fixture that is not the ball.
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
            // A bomb sets lives to zero instead of taking one away, unless slow motion is active.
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
            // The extra life is added without checking slow motion.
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

            // Only this score case calls smaller; the argument 5.0F is passed through unchanged.
            mParent.smaller(5.0F);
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

        // A stone plays no collision sound, shows tip 1 and adds 10 points, compared with 30 for a
        // score reward.
        if (this.isTouching(contact, p1.get("type"), "ball", p2.get("type"), "stone")) {
            new Thread(new Runnable() {
                public void run() {
                    mParent.showTips(1);
                }
            }).start();
            mParent.mScore+=10;

            for (i = 0; i < mParent.mEnemySprite.size(); i++) {
                if (other.get("index").equals(mParent.mEnemySprite.get(i).toString())) {
                    mParent.mEnemySpriteExpire.add(mParent.mEnemySprite.get(i).toString());
                    // Each sprite whose toString equals the index is both queued for expiry and
                    // passed to collisionStone, so several matching sprites would each get the
                    // call.
                    mParent.collisionStone(mParent.mEnemySprite.get(i));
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
