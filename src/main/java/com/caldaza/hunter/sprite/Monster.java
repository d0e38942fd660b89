/*
 * Models one enemy on the battlefield: its stats, position, animation frame, shot and timers,
 * advanced once per frame by update and drawn through GL10 by draw. init loads the per-type
 * figures from MonsterTable, scales health and speed by GameConfig.level and hard mode, places the
 * monster off the right edge and leaves it in state 4 until spawnDelay runs out. update then ticks
 * the shared effect timers and runs one of four state machines chosen by type (0–3, 4, 5, 6), each
 * walking left to stopX, hitting the wall through WallHit and fading out after death. takeDamage,
 * called from outside, lowers health by damage mode, applies push-back, stun or stagger, and on a
 * kill pays mana and raises the GameConfig counters. All timing comes from BattleScene.getDelta
 * and getElapsed, and every timer here counts in those units, treated as milliseconds.
 */
package com.caldaza.hunter.sprite;

import android.graphics.Point;
import android.graphics.RectF;

import com.caldaza.game.opengl.AlignedSprite;
import com.caldaza.game.opengl.SimpleSprite;
import com.caldaza.game.opengl.scale.ScreenScale;
import com.caldaza.game.opengl.scale.UniformScaler;
import com.caldaza.hunter.BattleScene;
import com.caldaza.hunter.GameConfig;
import com.caldaza.hunter.SoundEffects;
import com.caldaza.hunter.StageBanner;
import com.caldaza.hunter.resource.MonsterTable;
import com.caldaza.hunter.resource.ResourceMap;
import com.caldaza.hunter.stage.AchievementScreen;
import com.caldaza.hunter.hud2.MonsterManager;
import com.caldaza.hunter.hud2.WallHit;

import javax.microedition.khronos.opengles.GL10;

public final class Monster {
	// ===========================================================
	// Constants
	// ===========================================================

	public static final int MAX_X = 680;

	/** 倒されてフェードアウトしている状態 */
	public final static int STATE_ENTER = 0;
	/** 移動中の状態 */
	public final static int STATE_ACTIVE = 1;
	/** 画面内で静止している状態 */
	public final static int STATE_RETREAT = 2;
	/** 消滅した状態 */
	public final static int STATE_DONE = 3;

	/**
	 * Lane value for init and MonsterManager.fire that means a random y.
	 */
	public static final int RANDOM_LANE = -10;

	/**
	 * Screen y of the three lanes, already scaled and computed once when the class initialises, so
	 * ScreenScale.scaler has to be ready before Monster is first used. takeDamage uses LANES as
	 * scaled targets, while init scales its lane argument itself, so init expects an unscaled y
	 * rather than an entry of LANES.
	 */
	public static final int LANE_LEFT = (int) ScreenScale.scaler.scaleHeight(120f);
	public static final int LANE_MID = (int) ScreenScale.scaler.scaleHeight(270f);
	public static final int LANE_RIGHT = (int) ScreenScale.scaler.scaleHeight(420f);

	/** 3路の画面上の縦位置を格納したもの */
	public static final int[] LANES = {LANE_LEFT, LANE_MID, LANE_RIGHT};

	// ===========================================================
	// Fields
	// ===========================================================

	/** 残り体力 */
	private int health;
	/**画面上に表示される敵の画像*/
	private AlignedSprite sprite;
	/**
	 * Opacity used by type 5 while it fades during its retreat; draw tints the body with it and,
	 * whenever it is below 1, also draws burstSprite at strength 1 − alpha.
	 */
	private float alpha;
	/** 現在のアニメーションフレーム */
	private int frame;
	/** アニメーション用の経過時間を格納するタイマー */
	private int timer;
	/**
	 * Copied from MonsterTable; when set, the monster attacks by firing a shot tracked in
	 * trailPoint instead of hitting the wall directly.
	 */
	private boolean hasTrail;
	private boolean highlighted;
	/**
	 * Type 4 only: while positive the monster flies along velX/velY instead of walking, and
	 * takeDamage ignores it.
	 */
	private int stunTimer;
	/**
	 * Position of the shot. Allocated only when hasTrail is set; x is 0 while no shot is active,
	 * and x equal to the landing line means the shot has landed and is playing its hide frames.
	 */
	private Point trailPoint;
	/**
	 * Shot sprite for monsters with hasTrail; for type 5 it is the charge effect drawn while
	 * isCharging is set.
	 */
	private AlignedSprite effectSprite;
	/**
	 * Multiplier for mode 1 damage in takeDamage, e.g. damage 10 with factor 1.5 removes 15
	 * health.
	 */
	private float damageFactor;
	/** 弾のアニメーションフレーム */
	private int effectFrame;
	/** 弾のアニメーション用タイマー */
	private int moveAmount;
	/** 壺の行動パターン用タイマー */
	private int phaseTimer;
	/** スロウ効果中に重ねて描く画像 */
	private AlignedSprite flashSprite;
	/**
	 * Set to 0.5 by update while flashTimer is positive and back to 1 otherwise; it halves walking
	 * speed, animation speed and the cooldown countdown.
	 */
	private float timeScale;
	/** スロウ効果の残り時間 */
	private int flashTimer;
	/**
	 * Overlay frame for the slow and skill effects, taken from elapsed time at 80 ms per frame;
	 * when both run, the skill value written later in update wins.
	 */
	private int frameIndex;
	/**
	 * Walking speed in scaled pixels per second; the update branches multiply it by delta/1000.
	 */
	private float moveSpeed;
	/** 被弾後に一時的に下がる動作速度の倍率 */
	private float speedMultiplier;
	/** 0=死亡フェード中 1=移動 2=停止して攻撃 3=消滅 4=出現待ち */
	private int state;
	/**
	 * Burst drawn over type 5 while alpha is below 1; init assigns it only for type 5.
	 */
	private AlignedSprite burstSprite;
	private boolean firstSpawn;
	/**
	 * Type 5 wait that starts at 4500: while above 3000 it plays the summon frames, below that the
	 * monster drifts right, and at 0 the flight cycle restarts.
	 */
	private int waitTimer;
	/**
	 * Type 6: false while the wind-up plays, true once the throwing loop has begun.
	 */
	private boolean phaseFlag;
	/** 次のフェーズへ切り替わるまでの待ち時間 */
	private int phaseDelay;
	/**
	 * Type 6 shot velocity in scaled pixels per millisecond; X stays fixed after startDash while Y
	 * is lowered every tick to bend the path.
	 */
	private float dashSpeedX;
	private float dashSpeedY;
	/** 当たり判定の下端の比率 */
	private float boundsBottomScale;
	/** 移動スピード*/
	private float velX;
	/** Y the speed*/
	private float velY;
	/** モンスターのtype*/
	private int type;
	/** ゲーム開始して、いつ敵が生成されるのかをミリ秒単位で示す 敵の出現を遅らせるために使用する */
	private int spawnDelay;
	/**
	 * Horizontal reference of the body and hit box; it starts at scaled 800 and decreases as the
	 * monster walks toward stopX.
	 */
	private float posX;
	/** モンスター奥行方向のベースとなるY座標 */
	private float posY;
	/**
	 * Type 6 wind-up length in frames, each shown for 200 ms.
	 */
	private int cycleLength;
	/** 攻撃の間隔（ミリ秒） */
	private int reloadTime;
	/** 攻撃アニメーションのフレーム数 */
	private int frameCount;
	/** 最初の攻撃で使用される画像の開始フレームを定義する*/
	private int attackFrameA;
	/** 2回目の攻撃で使用される画像の開始フレームを定義する*/
	private int attackFrameB;
	private float baseSpeed;
	/** 当たり判定の上端の比率 */
	private float spriteScaleX;
	/**
	 * Sprite sheet layout used by every branch: frames 0..animBase-1 loop while moving, then
	 * frameCount attack frames, then idleFrames frames played during the death fade, then the
	 * walkFrames (type 4 flight) or cycleLength (type 6 wind-up) frames.
	 */
	private int idleFrames;
	private int walkFrames;
	/**
	 * Fractions of spriteWidth that updateBounds places left and right of posX for the hit box.
	 */
	private float leftOffset;
	/** 着弾後の弾のアニメーションフレーム数 */
	private int hideFrames;
	/** 敵がプレイヤーの城に到着した時の座標X */
	private float stopX;
	/** ゲームスケールによる画像の高さ*/
	private float spriteHeight;
	/** ゲームスケールによる画像の大きさ*/
	private float spriteWidth;
	/** 弾の飛行アニメーションのフレーム数 */
	private int effectFrames;
	private float rightOffset;
	/** 画像を開始するアニメーション用のオフセット*/
	private int animBase;
	/** 画像の回転。グラフィックで使用*/
	private float launchAngle;
	/**
	 * Damage handed to WallHit.land on each wall hit; the type 5 dash uses 3/2 of it with integer
	 * division, e.g. 5 gives 7.
	 */
	private int wallDamage;
	/**
	 * Once-per-frame latch for attacks: set when an attack frame fires, cleared when the animation
	 * frame changes, so a frame lasting several ticks hits only once. Type 5 reuses it to remember
	 * that the next retarget should land a dash hit.
	 */
	private boolean soundPlayed;
	/** 被弾時に赤く点滅させる残り時間 */
	private int hitFlash;
	/**
	 * Set to 1000 by takeDamage; the bar is drawn while positive with strength timer/500, so it
	 * stays at full strength for about 500 ms and then fades out.
	 */
	private int healthBarTimer;
	/**
	 * Remaining push-back distance in scaled pixels; while positive the walking branches move the
	 * monster right instead of left and wear it down.
	 */
	private float knockback;
	/**
	 * Set by triggerSkill to its lane argument divided by 10 and used by update as the damage
	 * passed to takeDamage on each skill tick.
	 */
	private int lane;
	private AlignedSprite skillSprite;
	/**
	 * Skill latch: armed when the overlay reaches frame 0 and consumed at frame 5, so damage lands
	 * once per 480 ms overlay cycle.
	 */
	private boolean effectTriggered;
	private int skillTimer;
	/**
	 * Cooldown between attacks, loaded from reloadTime after each attack animation and counted
	 * down at speedMultiplier × timeScale rate, also while walking.
	 */
	private int blockTimer;
	/** 死亡時のフェードアウトの度合い */
	private float fadeLevel;
	/**
	 * Type 5 stagger from a mode 1 hit: takeDamage sets 50 and update subtracts delta/20 per tick,
	 * so it lasts about 1000 ms while the monster drifts right by the same 50 pixels.
	 */
	private float pauseDelay;
	/**
	 * Type 5 charge: while set, it hits the wall every 401 ms of phaseTimer and draw shows
	 * effectSprite in front of it.
	 */
	private boolean isCharging;
	private SimpleSprite hurtSprite;
	/** 行動停止の残り時間 */
	private int hurtTimer;
	/**
	 * Health right after init, the denominator of the health bar.
	 */
	private int maxHealth;
	/** 被弾時の点滅の長さ */
	private final int hitFlashMax = 200;
	/** 攻撃の種類ごとのダメージ倍率 */
	private float[] resistances;
	/**
	 * Hit box reused between calls; updateBounds rewrites it, so values are current only after
	 * calling it or a getter that does.
	 */
	private RectF bounds;
	/** 死亡時のフェードアウトにかける時間（ミリ秒） */
	private int deathDuration;

	// ===========================================================
	// Constructors
	// ===========================================================

	public Monster(int type, int spawnDelay, int lane) {
        // Allocated once here rather than in init, so a monster can be initialised again and keep
        // these objects.
        resistances = new float[3];
        bounds = new RectF();
        // Set only here and not reset by init, so every death fade takes 2000 ms.
        deathDuration = 2000;
        init(type, spawnDelay, lane);
    }

	/**
	 * Runs the same per-state steps as the type 4 branch of update: walk or be pushed back, fly
	 * while stunned, hit the wall twice per attack loop, and fade out after death.
	 */
	private void updateSimple(){
        switch(state){
            case STATE_ENTER:
                timer += BattleScene.getDelta();
                // Death frames advance every 125 ms and hold on the last one, e.g. with animBase
                // 8, frameCount 6 and idleFrames 4 the frames go 14, 15, 16, 17 and stay at 17
                // from 500 ms on.
                frame = (timer / 125) + frameCount + animBase;
                if(frame >= idleFrames + frameCount + animBase) {
                    frame = idleFrames + frameCount + animBase -1;
                }

                // Linear fade from 1 to 0 over deathDuration that draw uses for every colour
                // channel, e.g. at 500 ms it is (2000 − 500) / 2000 = 0.75.
                fadeLevel = (deathDuration - timer) / (1f * deathDuration);

                if(timer > deathDuration) {
                    state = STATE_DONE;
                }
                break;
            case STATE_ACTIVE:

                // スタンタイマーが正の値なら飛ばされている状態とみなす
                if(stunTimer <= 0) {
                    if(knockback <= 0){
                        // moveSpeed is per second, so with moveSpeed 60, speedMultiplier 1,
                        // timeScale 1 and a 16 ms tick posX drops by 0.96.
                        posX -= moveSpeed * speedMultiplier * BattleScene.getDelta() * timeScale /1000f;
                    } else {
                        // Push-back speed is three times the remaining distance but never below
                        // 40, so short pushes still finish quickly; e.g. knockback 20 gives m 60,
                        // about 1.9 pixels per 16 ms tick at unit scale.
                        float m = knockback * 3f;
                        if (m < 40f) m = 40f;

                        posX += ScreenScale.scaler.scaleWidth(m) * BattleScene.getDelta()/500f;
                        // Here the remaining distance shrinks twice as fast as the monster moves,
                        // so the push covers about half of knockback; reaching zero leaves the
                        // monster at half speed, which update raises back to 1 over 250 ms.
                        knockback -= ScreenScale.scaler.scaleWidth(m)*2*BattleScene.getDelta()/500f;
                        if(knockback <= 0)speedMultiplier =0.5f;
                    }
                    // The float product is narrowed back to int by +=, so the fraction of each
                    // tick is dropped; at half speed a 15 ms tick adds 7.
                    timer += BattleScene.getDelta() * speedMultiplier * timeScale;

                    frame = (timer / 125) % (animBase);

                    // Reaching stopX clamps the position and starts the attack state with the
                    // animation clock at 0.
                    if( posX < stopX) {
                        posX = stopX;
                        timer = 0;
                        state = STATE_RETREAT;
                    }
                    break;
                }
                // velX and velY hold the whole distance to the target and are covered in 500 ms,
                // the same length as stunTimer, e.g. velY 150 moves 0.3 pixels per millisecond.
                posX += velX * BattleScene.getDelta()/500f;
                posY += velY * BattleScene.getDelta()/500f;
                timer += BattleScene.getDelta();
                frame = (timer / 50) % walkFrames + animBase + frameCount + idleFrames;
                stunTimer -= BattleScene.getDelta();

                // Restarting timer when the stun ends makes the walking animation begin from its
                // first frame.
                if(stunTimer <= 0) timer = 0;
                break;

            case STATE_RETREAT:
                if(knockback > 0){
                    float m = knockback * 3f;
                    if (m < 40f) m = 40f;

                    posX += ScreenScale.scaler.scaleWidth(m) * BattleScene.getDelta()/500f;
                    knockback -= ScreenScale.scaler.scaleWidth(m) * BattleScene.getDelta() /500f;
                    if(knockback <= 0) speedMultiplier =0.5f;
                }
                timer += BattleScene.getDelta() * speedMultiplier * timeScale;

                // Clearing the latch when the frame changes lets the next attack frame fire once.
                if(frame != (timer / 125) % (frameCount) + animBase) {
                    soundPlayed = false;
                }

                frame = (timer / 125) % (frameCount) + animBase;

                // Two hits per attack loop, at the frames numbered attackFrameA and attackFrameB
                // counting from 1; e.g. frameCount 6, attackFrameA 3 and attackFrameB 6 hit at 250
                // ms and 625 ms of every 750 ms loop.
                if((frame == (animBase + attackFrameA -1)  ||
                        frame == (animBase + attackFrameB -1 )) &&
                        !soundPlayed) {
                    WallHit.land(wallDamage, true);
                    soundPlayed = true;
                }

                // A push that carries the monster more than 50 scaled pixels back past stopX
                // returns it to walking, where any leftover knockback is still applied.
                if( posX > stopX + ScreenScale.scaler.scaleWidth(50.0f))
                    state = STATE_ACTIVE;
                break;
            case STATE_DONE:
                break;
        }
    }
    /**
     * Runs the same steps as the type 5 branch of update: fly between random points, sometimes
     * dash at the wall, then either summon minions or retreat to charge.
     */
    private void updateSpawned(){
        switch(state) {
            case STATE_ENTER:
                timer += BattleScene.getDelta();
                frame = (timer / 125) + frameCount + animBase;
                if(frame >= idleFrames + frameCount + animBase) frame = idleFrames + frameCount + animBase -1;

                fadeLevel = (deathDuration - timer) / (1f * deathDuration);

                if(timer > deathDuration) {
                    state = STATE_DONE;
                }
                break;
            case STATE_ACTIVE:

                if(pauseDelay <= 0){
                    // The flight phase lasts until phaseTimer reaches 4000 ms; after that this
                    // block is skipped until a wait or retreat resets phaseTimer.
                    if(phaseTimer < 1500*2 + 1000){
                        int m = phaseTimer%1500;
                        phaseTimer += BattleScene.getDelta();

                        // Detects phaseTimer crossing a multiple of 1500 by its remainder
                        // dropping, e.g. 1490 + 20 gives 1510, whose remainder 10 is below 1490;
                        // within 4000 ms this happens at 1500 and 3000.
                        if( phaseTimer%1500 < m ){
                            float targetX = BattleScene.random.nextInt(100) + 500;
                            velX = ScreenScale.scaler.scaleWidth(targetX) - posX;
                            float targetY = BattleScene.random.nextInt(300) + 100;
                            velY = (ScreenScale.scaler.scaleHeight(targetY) - posY);

                            // With no dash pending, a 25% roll aims the flight at scaled x 150
                            // instead.
                            if(!soundPlayed){
                                if(BattleScene.random.nextInt(100) < 25){
                                    velX = ScreenScale.scaler.scaleWidth(150.0f) - posX;
                                    soundPlayed = true;
                                }
                            } else {
                                // The dash chosen at the previous crossing lands here, 1500 ms
                                // after it was aimed.
                                WallHit.land(wallDamage * 3/2, true);
                                soundPlayed = false;
                            }
                        }

                        // velX and velY are the whole distance to the target, covered over 1500
                        // ms, so the monster arrives just as the next target is picked.
                        posX += velX * BattleScene.getDelta()/1500f;
                        posY += velY * BattleScene.getDelta()/1500f;

                        timer += BattleScene.getDelta();

                        frame = (timer / 125) % (animBase);

                        // After the flight, 60% of rolls start a 4500 ms wait and 40% go to the
                        // retreat state with phaseTimer reset.
                        if( phaseTimer  >= 1500*2 + 1000 ){
                            soundPlayed =false;
                            if(BattleScene.random.nextInt(100) >= 40){
                                waitTimer = 1500*3;
                                timer = 0;

                            } else {
                                timer =0;
                                state = STATE_RETREAT;
                                phaseTimer = 0;
                            }
                        }
                    }

                    // The first 1500 ms of the wait (waitTimer above 3000) play the summon frames;
                    // the remaining 3000 ms walk right.
                    if(waitTimer > 0){
                        waitTimer -= BattleScene.getDelta();
                        if(waitTimer > 1500*2) {

                            timer += BattleScene.getDelta();

                            frame = (timer / 125) + frameCount + animBase + idleFrames;
                            // The summon fires on the tick whose timer falls in 1000–1124 ms, and
                            // firstSpawn keeps it to once per wait. The count is level/15 + 3 with
                            // integer division, e.g. level 45 spawns 6 monsters of random types
                            // 0–3 with no delay and random lanes.
                            if(timer/125 == 8 && firstSpawn){
                                for(int i =0; i < (GameConfig.level/15) +3; i++){
                                    MonsterManager.spawn(BattleScene.random.nextInt(4), 0, RANDOM_LANE);
                                }
                                firstSpawn = false;
                            }
                        } else {
                            timer += BattleScene.getDelta();

                            frame = (timer / 125) % (animBase);

                            // Drift right at moveSpeed, stopping at scaled x 680.
                            if(posX >= ScreenScale.scaler.scaleWidth(680.0f)) posX = ScreenScale.scaler.scaleWidth(680.0f);
                            else
                                posX += moveSpeed * BattleScene.getDelta()/1000f;

                            // End of the wait: phaseTimer 0 reopens the flight phase above, a
                            // fresh target is picked and the next wait may summon again.
                            if(waitTimer <= 0){

                                phaseTimer = 0;

                                float targetX = BattleScene.random.nextInt(100) + 500;
                                velX = ScreenScale.scaler.scaleWidth(targetX) - posX;
                                float targetY = BattleScene.random.nextInt(300) + 100;
                                velY = ScreenScale.scaler.scaleHeight(targetY) - posY;

                                firstSpawn = true;
                            }
                        }

                    }
                }else {
                    // The stagger pose uses the third death frame while the monster slides right.
                    frame = animBase + 2 + frameCount;
                    posX += BattleScene.getDelta()/20f;
                    pauseDelay -= BattleScene.getDelta()/20f;
                }

                break;
            case STATE_RETREAT:
                // The retreat first carries the monster right at 1.5 × moveSpeed until scaled x
                // 680; nothing else in this state runs before that.
                if(posX < ScreenScale.scaler.scaleWidth(680.0f)){
                    posX += 1.5f*moveSpeed *BattleScene.getDelta()/1000f;
                    if(posX > ScreenScale.scaler.scaleWidth(680.0f)) posX = ScreenScale.scaler.scaleWidth(680.0f);
                    timer += BattleScene.getDelta();
                    frame = (timer / 125) % (animBase);
                    break;
                }
                // phaseTimer is held at 1500 once the fade below finishes, so from here it only
                // grows while charging.
                if(phaseTimer >= 1500){

                    if(isCharging){
                        // Wall hits come each time phaseTimer crosses a multiple of 401; starting
                        // from 1500 that is 1604, 2005, 2406, 2807, 3208 and 3609, six hits before
                        // the charge ends above 3800.
                        int m = phaseTimer%(400+1);
                        phaseTimer += BattleScene.getDelta();
                        if(m > phaseTimer%(400+1)){

                            WallHit.land(wallDamage, true);
                        }
                        // Setting timer to 1000 puts timer/125 at 8, past the value 7 that starts
                        // a charge, so the next ticks only reach 9 and return to flight.
                        if(phaseTimer > 1500 + 2300) {
                            isCharging = false;
                            timer = 1000;
                        }
                    } else {

                        timer += BattleScene.getDelta();

                        frame = (timer / 125) + animBase;


                        // Frames from animBase play at 125 ms each; in the 875–999 ms window the
                        // charge starts and opacity returns to 1.
                        if(timer/125 == 7) {
                            isCharging = true;
                            alpha = 1f;
                        }

                        if(timer/125 == 9 ){
                            state = STATE_ACTIVE;
                            phaseTimer = 0;
                            timer = 0;

                            float targetX = BattleScene.random.nextInt(100) + 500;
                            velX = ScreenScale.scaler.scaleWidth(targetX) - posX ;
                            float targetY = BattleScene.random.nextInt(300) + 100;
                            velY = (ScreenScale.scaler.scaleHeight(targetY) - posY) ;
                        }
                    }

                } else {

                    timer += BattleScene.getDelta();

                    frame = (timer / 125) % (animBase);

                    // Fade from 1 toward 0.25 over the 1500 ms this block runs, e.g. phaseTimer
                    // 1000 gives 0.5, while draw shows the burst at 1 − alpha.
                    alpha = (2000 - phaseTimer)/2000f;

                    phaseTimer += BattleScene.getDelta();

                    if(phaseTimer >= 1500) {
                        phaseTimer = 1500;
                        timer = 0;
                    }
                }
                break;
            case STATE_DONE:
                break;
        }
    }
    /**
     * Runs the same steps as the branch of update for types below 4: walk, stop at stopX, then
     * repeat one attack animation followed by a reloadTime cooldown.
     */
    private void updateGuarded(){
        switch(state) {
            case STATE_ENTER:
                timer += BattleScene.getDelta();
                frame = (timer / 125) + frameCount + animBase;

                if(frame >= idleFrames + frameCount + animBase) frame = idleFrames + frameCount + animBase -1;

                fadeLevel = (deathDuration - timer) / (1f * deathDuration);

                if(timer > deathDuration) {
                    state = STATE_DONE;
                }
                break;

            case STATE_ACTIVE:

                // Push-back is applied even while hurtTimer runs, and the animation clock below
                // keeps running either way.
                if(knockback <= 0){
                    // 行動停止中は前進しない
                    if(hurtTimer <= 0)
                        posX -= moveSpeed * speedMultiplier * BattleScene.getDelta() * timeScale /1000f;
                } else {
                    float m = knockback * 3f;
                    if (m < 40f) m = 40f;
                    posX += ScreenScale.scaler.scaleWidth(m) * BattleScene.getDelta()/500f;
                    knockback -= ScreenScale.scaler.scaleWidth(m) * BattleScene.getDelta() /500f;
                    if(knockback <= 0) speedMultiplier =0.5f;
                }

                timer += BattleScene.getDelta() * speedMultiplier * timeScale;

                frame = (timer / 125) % (animBase);

                if( posX < stopX) {

                    posX = stopX;

                    timer =0;
                    state = STATE_RETREAT;
                }
                // The cooldown also counts down while walking, so a monster pushed back
                // mid-cooldown can attack soon after it returns.
                blockTimer -= BattleScene.getDelta() * speedMultiplier * timeScale;

                break;
            case STATE_RETREAT:
                if(knockback > 0){
                    float m = knockback * 3f;
                    if (m < 40f) m = 40f;

                    posX += ScreenScale.scaler.scaleWidth(m) * BattleScene.getDelta()/500f;
                    knockback -= ScreenScale.scaler.scaleWidth(m) * BattleScene.getDelta() /500f;
                    if(knockback <= 0) speedMultiplier =0.5f;
                }

                // Attack only when the cooldown is over and the monster is not hurt; either one
                // alone sends it to the cooldown branch.
                if(blockTimer <= 0 && hurtTimer <= 0){
                    timer += BattleScene.getDelta() * speedMultiplier * timeScale;

                    if(frame != (timer / 125) + animBase) {
                        soundPlayed = false;
                    }

                    frame = (timer / 125 ) + animBase;

                    // The attack animation is not looped: on its last frame the clock resets and
                    // the cooldown starts, e.g. frameCount 5 with reloadTime 1500 gives about 500
                    // ms of animation and 1500 ms of rest per attack at full speed.
                    if(frame >= (animBase + frameCount) -1){
                        timer = 0;
                        blockTimer = reloadTime;
                    }

                    // The hit lands on frame attackFrameA counting from 1: a direct wall hit, or a
                    // shot fired through startDash for monsters with hasTrail.
                    if(frame == (animBase + attackFrameA -1) && !soundPlayed) {
                        if (!hasTrail)
                            WallHit.land(wallDamage, false);
                        else {
                            startDash();
                            BattleScene.audio.play(SoundEffects.SFX_FIREBALL_SHOT);
                        }
                        soundPlayed = true;
                    }
                } else {
                    // The cooldown pose is frame 0; timer is reset when the cooldown ends so the
                    // next attack starts from its first frame.
                    blockTimer -= BattleScene.getDelta() * speedMultiplier * timeScale;
                    timer += BattleScene.getDelta() * speedMultiplier * timeScale;
                    frame = 0;

                    if(blockTimer <= 0) timer = 0;
                }

                if( posX > stopX + ScreenScale.scaler.scaleWidth(50.0f))
                    state = STATE_ACTIVE;

                break;
            case STATE_DONE:
                break;
        }
    }

    /**
     * Runs the same steps as the type 6 branch of update: walk to stopX, pause, play a wind-up
     * once, pause again, then throw arcing shots with a reloadTime rest between throws.
     */
    private void updatePhase() {

        if(state == STATE_ACTIVE) {
            posX -= moveSpeed * speedMultiplier * BattleScene.getDelta() * timeScale /1000f;

            timer += BattleScene.getDelta() * speedMultiplier * timeScale;

            frame = (timer / 125) % (animBase);

            if( posX < stopX) {
                posX = stopX;

                timer =0;
                // Arrival starts a 1000 ms pause before the wind-up, with phaseFlag false so the
                // pause ends with the ready sound.
                phaseDelay = 1000;
                state = STATE_RETREAT;
                phaseFlag = false;
            }

        } else if(state == STATE_RETREAT) {

            if(phaseDelay <= 0){

                timer += BattleScene.getDelta() * speedMultiplier * timeScale;

                if(phaseFlag){

                    // Between throws the last attack frame is held and timer kept at 0 so the next
                    // throw animation starts from its first frame.
                    if(blockTimer > 0){

                        blockTimer -= BattleScene.getDelta() * speedMultiplier * timeScale;
                        timer = 0;
                        frame =   frameCount + animBase -1;
                    } else {
                        if(frame != (timer / 125) % (frameCount) + animBase) {
                            soundPlayed = false;
                        }

                        frame = (timer / 125) % (frameCount) + animBase;

                        // Finishing a throw animation starts the reloadTime rest; the shot itself
                        // leaves at frame attackFrameA counting from 1.
                        if(frame >= (animBase + frameCount) -1) {
                            timer = 0;
                            blockTimer = reloadTime;
                            frame =   frameCount + animBase -1;
                        }

                        if(frame == (animBase + attackFrameA -1) && !soundPlayed) {
                            startDash();
                            soundPlayed = true;
                        }
                    }

                } else {

                    // Wind-up frames follow the death frames at 200 ms each, e.g. cycleLength 5
                    // plays for 1000 ms before the 2000 ms pause that ends with the throw sound.
                    frame = ((timer / 200) % (cycleLength)) + animBase + frameCount + idleFrames;

                    if(timer >= cycleLength * 200) {
                        frame = animBase + frameCount -1;
                        timer= 0;
                        phaseDelay = 2000;
                        phaseFlag = true;
                    }
                }
            } else {
                // Each pause plays its sound once, on the tick it reaches 0, because the next tick
                // takes the other branch.
                phaseDelay -= BattleScene.getDelta();

                if(phaseDelay <= 0){
                    if(!phaseFlag){

                        BattleScene.audio.play(SoundEffects.SFX_STONER_READY);

                    } else {

                        BattleScene.audio.play(SoundEffects.SFX_STONER_THROW);
                    }
                }
            }

        } else if(state == STATE_ENTER) {
            timer += BattleScene.getDelta();

            // Type 6 plays its death frames at 200 ms each instead of 125.
            frame = timer / 200 + frameCount + animBase;

            if(frame >= idleFrames + frameCount + animBase) frame = idleFrames + frameCount + animBase -1;

            fadeLevel = (deathDuration - timer) / (1f * deathDuration);

            if(timer > deathDuration) {
                state = STATE_DONE;
            }
        }
    }

    /**
     * Launches the shot from near the monster; a new call moves any shot still in flight back to
     * the start. It relies on trailPoint, which init allocates only when hasTrail is set, type 6
     * included.
     */
    private void startDash() {

        if(type != 6) {
            // Straight shot: starts at posX, a sixth of the frame width from posY, and update
            // moves it left at a fixed speed.
            trailPoint.x = (int) posX;
            trailPoint.y = (int) (posY - (sprite.getFrameWidth()/6f));

        } else {

            // Arcing shot for type 6: resets its animation and clock and starts with horizontal
            // speed of scaled 500 per second and vertical speed half that, e.g. 0.5 and 0.25
            // pixels per millisecond at unit scale, so launchAngle starts at atan(0.5), about 26.6
            // degrees.
            trailPoint.x =(int) (posX - (sprite.getFrameHeight()/6f));
            trailPoint.y = (int) (posY + (sprite.getFrameWidth()/6f));

            effectFrame = 0;

            moveAmount = 0;
            dashSpeedX =  ScreenScale.scaler.scaleWidth(500f)/1000f;
            dashSpeedY = (dashSpeedX/2);

            launchAngle = (float) Math.atan(dashSpeedY/dashSpeedX);

        }
    }

    private boolean isHighlighted() {
        return highlighted;
    }

    // ===========================================================
    // Getter & Setter
    // ===========================================================

    public final float getTop() {
        // Refreshes bounds first so the value follows the current position.
        updateBounds();
        return bounds.top;
    }

    /**
     * Resets the monster for a type and returns this; it has to run before update or draw.
     */
    public final Monster init(int type, int spawnDelay, int lane) {
        this.type = type;
        final UniformScaler s = ScreenScale.scaler;
        spriteWidth = MonsterTable.get(type).width;
        spriteHeight = MonsterTable.get(type).height;

        animBase = MonsterTable.get(type).animBase;
        frameCount = MonsterTable.get(type).frameCount;
        cycleLength = MonsterTable.get(type).cycleLength;
        idleFrames = MonsterTable.get(type).idleFrames;
        walkFrames = MonsterTable.get(type).walkFrames;
        effectFrames = MonsterTable.get(type).effectFrames;
        attackFrameA = MonsterTable.get(type).attackFrameA;
        attackFrameB = MonsterTable.get(type).attackFrameB;
        hideFrames = MonsterTable.get(type).hideFrames;
        sprite = MonsterTable.get(type).sprite;
        flashSprite = ResourceMap.flashSprite;
        skillSprite = ResourceMap.skillSprite;
        hurtSprite = MonsterTable.get(type).hurtSprite;

        velX = 1;
        flashTimer = 0;
        skillTimer = 0;
        hurtTimer = 0;
        frameIndex = 0;
        healthBarTimer = 0;
        knockback = 0;

        pauseDelay = 0;
        waitTimer =0;
        phaseDelay =0;
        phaseTimer =0;
        alpha = 1;

        firstSpawn = true;
        isCharging = false;

        // The walking branches stop at this scaled x and switch to attacking.
        stopX = s.scaleWidth(MonsterTable.get(type).stopX);

        hasTrail = (MonsterTable.get(type).hasTrail);

        // Type 5 needs effectSprite for its charge effect and burstSprite for its fade.
        if(this.type == 5) {
            effectSprite = MonsterTable.get(type).effectSprite;
            burstSprite = MonsterTable.get(type).burstSprite;
        }

        // A new Point per init, so the shot starts parked at x 0, which draw and update treat as
        // no shot.
        if(hasTrail) {
            effectSprite = MonsterTable.get(type).effectSprite;

            trailPoint = new Point();
            trailPoint.set(0, 0);
        }

        reloadTime = MonsterTable.get(type).reloadTime;

        baseSpeed = MonsterTable.get(type).baseSpeed;

        leftOffset = MonsterTable.get(type).leftOffset;
        rightOffset = MonsterTable.get(type).rightOffset;
        spriteScaleX = MonsterTable.get(type).topScale;
        boundsBottomScale = MonsterTable.get(type).bottomScale;

        // ステージが進むほど体力を上げる
        float hpScale;
        // The HP multiplier grows in steps: hard mode starts at 1.15 and each passed level
        // threshold multiplies again, e.g. level 200 in normal mode gives 1.1 × 1.1 × 1.13 ≈
        // 1.367.
        if(GameConfig.hardMode) {
            hpScale = 1.15f;
        } else {
            hpScale = 1f;
        }

        if(GameConfig.level > 100) hpScale *= 1.1f;

        if(GameConfig.level > 150) hpScale *= 1.1f;

        if(GameConfig.level > 190) hpScale *= 1.13f;

        if(GameConfig.level > 250) hpScale *= 1.05f;

        if(GameConfig.level > 300) hpScale *= 1.05f;

        if(GameConfig.level > 400) hpScale *= 1.1f;

        // Extra factor for type 4 only: 0.9 at level 60, 0.95 at 150, 1.1 at 190, 1.05 above 190,
        // 1.15 above 300, 1.25 above 400 and 1 elsewhere; later lines override earlier ones.
        float hlevel = GameConfig.level == 60 ? .9f : 1f;
        if(GameConfig.level == 150) hlevel = .95f;
        if(GameConfig.level == 190) hlevel = 1.1f;
        if(GameConfig.level > 190) hlevel = 1.05f;
        if(GameConfig.level > 300) hlevel = 1.15f;
        if(GameConfig.level > 400) hlevel = 1.25f;

        // Level 200, normal mode, table health 10: 1.367 × (200/25 + 1 = 9) × 10 ≈ 123.06,
        // truncated to 123; a type 4 then gets 123 × 1.05 ≈ 129.
        health = (int) (hpScale * (GameConfig.level / 25f + 1f) * MonsterTable.get(type).health);

        if(this.type == 4) health = (int) (health * hlevel);

        maxHealth = health;

        // State 4 is the waiting state: update only counts spawnDelay down, draw skips the body
        // and takeDamage ignores hits.
        state = 4;

        wallDamage = MonsterTable.get(type).wallDamage;

        resistances[0] = MonsterTable.get(type).firstResistance;
        resistances[1] = MonsterTable.get(type).secondResistance;
        resistances[2] = MonsterTable.get(type).thirdResistance;

        damageFactor = MonsterTable.get(type).damageFactor;

        // Speed rises linearly with level, from 0.85 × table speed at level 0 to 1.7 × at level
        // 400, e.g. speed 60 at level 100 gives 63.75 before scaling.
        final float moveSpeedFactor = .85f * (GameConfig.level + 400) * MonsterTable.get(type).speed / 400f;
        moveSpeed = ScreenScale.scaler.scaleWidth(moveSpeedFactor);

        this.spawnDelay = spawnDelay;


        timer = 0;
        speedMultiplier = 1f;
        timeScale = 1;
        highlighted = false;

        soundPlayed = false;
        blockTimer =0;

        // initialize starting conditions
        posX = s.scaleWidth(800);
        // Starts off screen at scaled x 800, type 5 another scaled 100 further right.
        if(this.type == 5) posX+=ScreenScale.scaler.scaleWidth(100);

        // A given lane is an unscaled y and is scaled here; RANDOM_LANE picks an unscaled y from
        // 90 to 419.
        if(lane != RANDOM_LANE) {
            posY = ScreenScale.scaler.scaleHeight(lane);
        } else {

            posY = ScreenScale.scaler.scaleHeight(BattleScene.random.nextInt(330) + 90);
        }

        return this;
    }

    // ===========================================================
    // Methods for/from SuperClass/Interfaces
    // ===========================================================

    public final void draw(final GL10 gl) {
        gl.glPushMatrix();
        gl.glTranslatef(posX - (spriteWidth/2f), posY - (spriteHeight/2f), 0);

        // Hit tint: green and blue drop to 0.5 when hitFlash is 200 and return to 1 as update
        // counts it down, so the body flashes red.
        gl.glColor4f(1, (400 - hitFlash)/400f, (400 - hitFlash)/400f, 1);

        // Each later glColor4f replaces the earlier one: the death fade overrides the green
        // highlight, which overrides transparency, which overrides the hit tint.
        if(alpha < 1) gl.glColor4f(1, 1, 1, alpha);

        if(highlighted) gl.glColor4f(0, 1, 0, 1);

        if(state == STATE_ENTER) gl.glColor4f(fadeLevel, fadeLevel, fadeLevel, fadeLevel);

        // The body is hidden while waiting to appear; while hurtTimer runs the hurt sprite
        // replaces the animation, except during the death fade.
        if(state != 4){

            if(state == STATE_ENTER || hurtTimer <= 0) {
                sprite.setFrame(frame);
                sprite.draw(gl);
            } else {
                hurtSprite.draw(gl);
            }
        }

        gl.glColor4f(1, 1, 1, 1);
        gl.glPopMatrix();

        // Type 5 burst centred on the hit box, growing stronger as alpha falls; its frame cycles
        // through 5 at 50 ms each.
        if(alpha < 1) {
            gl.glPushMatrix();
            burstSprite.setFrame((int) (BattleScene.getElapsed() / 50) % 5);
            gl.glTranslatef(getCenterX() - burstSprite.getHeight()/2f, getCenterY() - burstSprite.getWidth()/2f, 0);
            gl.glColor4f(1-alpha, 1-alpha, 1-alpha, 1-alpha);
            burstSprite.draw(gl);
            gl.glColor4f(1, 1, 1, 1);
            gl.glPopMatrix();
        }

        // Charge effect placed in front of the type 5 monster and stretched 1.3 times
        // horizontally, 4 frames at 50 ms each.
        if(type == 5 && isCharging) {

            gl.glPushMatrix();

            effectSprite.setFrame((int) (BattleScene.getElapsed() / 50) % 4);
            gl.glTranslatef(posX - effectSprite.getHeight() - spriteWidth/2f - 40f, posY - effectSprite.getWidth() + ScreenScale.scaler.scaleHeight(45f), 0);
            gl.glScalef(1.3f, 1, 1);
            effectSprite.draw(gl);

            gl.glPopMatrix();

        }

        // getCenterX runs before bounds.bottom is read, because Java evaluates arguments left to
        // right, so the bar sits under the current hit box.
        if(healthBarTimer > 0 &&  health > 0){
            gl.glPushMatrix();
            gl.glTranslatef(getCenterX() - MonsterTable.healthBarFrame.getHeight()/2f , bounds.bottom + ScreenScale.scaler.scaleHeight(10), 0);
            float x = (healthBarTimer)/(500f);
            gl.glColor4f(x, x, x, x);
            // Fill width follows health / maxHealth of the frame's extent, e.g. health 30 of 60
            // with frame extent 100 and fill extent 10 gives scale 5, half the frame.
            final float scaleX = (health*MonsterTable.healthBarFrame.getHeight()/maxHealth )*(1f/MonsterTable.healthBarFill.getHeight());
            gl.glPushMatrix();
            gl.glScalef(scaleX, 1, 1);
            MonsterTable.healthBarFill.draw(gl);
            gl.glPopMatrix();
            MonsterTable.healthBarFrame.draw(gl);
            gl.glColor4f(1, 1, 1, 1);
            gl.glPopMatrix();
        }

        // Skill and slow overlays are drawn only while walking or attacking, both using the shared
        // frameIndex.
        if(skillTimer > 0 && ( state == STATE_ACTIVE ||  state == STATE_RETREAT) ) {

            gl.glPushMatrix();
            gl.glTranslatef(posX - skillSprite.getHeight()/2f, posY - skillSprite.getWidth()/2f, 0);
            skillSprite.setFrame( frameIndex);

            skillSprite.draw(gl);

            gl.glPopMatrix();
        }

        if(flashTimer > 0 && (state == STATE_ACTIVE || state == STATE_RETREAT )) {

            gl.glPushMatrix();
            gl.glTranslatef(posX- flashSprite.getHeight()/2f, posY - flashSprite.getWidth()/2f, 0);
            flashSprite.setFrame( frameIndex);

            flashSprite.draw(gl);

            gl.glPopMatrix();
        }

        // The shot is drawn last because these branches leave draw with return; nothing is drawn
        // while trailPoint.x is below the landing line, which covers the parked x 0.
        if(hasTrail) {

            if(type != 6) {

                if(trailPoint.x < (int) ScreenScale.scaler.scaleWidth(150)) return;

                gl.glPushMatrix();
                effectSprite.setFrame(effectFrame);

                gl.glTranslatef(trailPoint.x, trailPoint.y, 0);
                gl.glTranslatef(-sprite.getHeight()/2f, -sprite.getWidth()/2f, 0);

                effectSprite.draw(gl);

                gl.glPopMatrix();

                return;
            }
            if(trailPoint.x < (int) ScreenScale.scaler.scaleWidth(100)) return;

            gl.glPushMatrix();
            effectSprite.setFrame(effectFrame);

            // Once effectFrame passes the flight frames, the landed frames are drawn without
            // rotation; during flight the sprite is rotated by launchAngle converted to degrees.
            if(effectFrame >= (effectFrames)){
                gl.glTranslatef(trailPoint.x, trailPoint.y, 0);
                gl.glTranslatef(-effectSprite.getHeight()/2f, -effectSprite.getWidth()/6f, 0);
                effectSprite.draw(gl);
            } else {

                gl.glTranslatef(trailPoint.x, trailPoint.y, 0);

                gl.glRotatef((float) (-launchAngle*180f/Math.PI), 0, 0, 1);
                gl.glTranslatef(-effectSprite.getHeight()/6f, -effectSprite.getWidth()/2f, 0);

                effectSprite.draw(gl);
            }

            gl.glPopMatrix();
        }
    }

    /**
     * Applies one hit and returns false when it was ignored (type 4 in flight, dying or waiting)
     * or dodged by type 4, otherwise true, kills included. Mode 0 uses damage as given, 1 scales
     * it by damageFactor, 2 by resistances[1] after crit and bonus; any other mode changes no
     * health but still flashes and slows.
     */
    public final boolean takeDamage(int damage, int mode){

        boolean dmg = true;
        if(((type == 4) && (stunTimer > 0)) || (state == STATE_ENTER || state == 4 )   ) {

            dmg = false;

        } else {

            if(type == 4){

                // Type 4 dodge while walking right of scaled x 266: the chance is 0.5 × (level −
                // 10) percent capped at 20, e.g. 10% at level 30 and 20% from level 50; a dodge is
                // a 500 ms sideways flight to a random y with no damage.
                if(state == STATE_ACTIVE && (posX > ScreenScale.scaler.scaleWidth(266f))){
                    final float baseRate = .5f  *(GameConfig.level-10);
                    final float adjustedBaseRate = baseRate > 20 ? 20:baseRate;
                    if(BattleScene.random.nextInt(100) < adjustedBaseRate){
                        velX = 0;
                        final float targetY = BattleScene.random.nextInt(330) + 90;
                        velY = (ScreenScale.scaler.scaleHeight(targetY) - posY );
                        timer = 0;

                        stunTimer = 500;

                        return false;
                    }
                }

                // Mode 1 throws type 4 back toward scaled x 800 and onto a random lane over the
                // 500 ms stun; damage still applies below.
                if(mode == 1) {
                    frame = frameCount + animBase + idleFrames;

                    stunTimer = 500;
                    velY = LANES[BattleScene.random.nextInt(3)] - posY;
                    velX = ScreenScale.scaler.scaleWidth(800) - posX;

                    state = STATE_ACTIVE;

                    timer = 0;
                }

            } else if(type == 5){

                // A mode 1 hit on type 5 while it fades or charges cancels that retreat: a 1000 ms
                // stagger, then flight toward a new random point with x from 200 to 599.
                if(state == STATE_RETREAT && (alpha < 1 || isCharging)) {

                    if(mode == 1) {
                        pauseDelay = 50f;

                        isCharging = false;

                        state = STATE_ACTIVE;
                        phaseTimer = 0;
                        timer = 0;

                        float targetX = BattleScene.random.nextInt(400) + 200;
                        velX = ScreenScale.scaler.scaleWidth(targetX) - posX;
                        float targetY = BattleScene.random.nextInt(300) + 100;
                        velY = (ScreenScale.scaler.scaleHeight(targetY) - posY);
                        alpha =1.0f;
                    }
                }
            }

            // A crit doubles damage and spawns particles at the hit box centre.
            if(mode == 2) {

                // クリティカル判定
                if(BattleScene.random.nextInt(100) < GameConfig.critChance) {


                    damage*=2;

                    ParticleEffect.spawn(getCenterX(), getCenterY());
                }

                // A positive knockbackPower replaces any remaining knockback; damagePercent then
                // scales damage, narrowed to int, e.g. 20 at 150% becomes 30.
                if(GameConfig.knockbackPower > 0)knockback = ScreenScale.scaler.scaleWidth(GameConfig.knockbackPower);
                damage *= GameConfig.damagePercent/100f;
                // More arrows mean less push each, e.g. arrowCount 3 halves it; type 4 keeps a
                // quarter of that and types 5 and 6 none.
                knockback *= 2f/(GameConfig.arrowCount + 1f);

                if( type == 4) knockback *= 0.25f;

                if(type == 5 || type == 6) knockback =0;
            }

            // Every hit that gets this far halves speed, which update restores over 250 ms.
            speedMultiplier = .5f;

            switch(mode) {

                case 0:
                    health-= damage;
                    break;
                case 1:
                    health-= (damage * damageFactor);
                    break;
                case 2:
                    health-=damage*resistances[1];
                    break;
                default:
                    break;
            }


            // The hit sound plays only for modes above 1.
            if(mode > 1){

                BattleScene.audio.play(SoundEffects.SFX_BEHIT);
            }

            hitFlash = hitFlashMax;
            healthBarTimer = 1000;

            // The fade state starts with timer 0, and the kill is counted and paid in mana.
            if(health <= 0){

                timer = 0;
                state = STATE_ENTER;

                isCharging = false;

                GameConfig.killCount++;
                GameConfig.killMons++;
                // Below level 100: manaPerKill + 0..3. Up to 400: manaPerKill + 0..1. Above 400: 1..2
                // with no manaPerKill. Hard mode and type 6 add their bonuses on top.
                if(GameConfig.level < 100) {
                    GameConfig.mana += GameConfig.manaPerKill + BattleScene.random.nextInt(4);
                } else {
                    if(GameConfig.level > 400) {
                        GameConfig.mana += BattleScene.random.nextInt(2)+1;

                    } else {
                        GameConfig.mana += GameConfig.manaPerKill + BattleScene.random.nextInt(2);
                    }
                }

                if(GameConfig.hardMode) GameConfig.mana = GameConfig.hardModeManaBonus + GameConfig.mana;
                if(type == 6) GameConfig.mana = GameConfig.stonerManaBonus + GameConfig.mana;
                // claimSlot is given the running kill count; a positive result is shown through a
                // banner with index one less.
                int ch = AchievementScreen.claimSlot(AchievementScreen.KILL_START, GameConfig.killMons);
                if(ch > 0) StageBanner.addBanner(ch+ 0-1, 0);

            }

        }

        return dmg;
    }

    /**
     * Builds the hit box from posX/posY and the table fractions, e.g. posX 300, spriteWidth 100,
     * leftOffset 0.4 and rightOffset 0.3 give 260 to 330; posY 200, spriteHeight 120 and fractions
     * 0.5 and 0.25 give top 140 and bottom 230.
     */
    public final RectF updateBounds(){
        bounds.left = posX - leftOffset * spriteWidth;
        bounds.right = posX + rightOffset * spriteWidth;
        bounds.top = posY - (spriteHeight * spriteScaleX);
        bounds.bottom = posY + (spriteHeight * boundsBottomScale);

        return bounds;
    }

    /**
     * Only types 0–3 react. Ids 1–3 start the damaging skill overlay, 4–6 set hurtTimer (no
     * walking or attacking, hurt sprite), 7–9 start the slow; duration is in seconds and other ids
     * do nothing.
     */
    public final void triggerSkill(int id, int lane, int duration) {
        if(type < 4) {
            switch(id){
                case 1: case 2: case 3:
                    skillTimer = duration*1000;
                    // Integer division keeps the per-tick skill damage whole, e.g. 95 becomes 9.
                    this.lane = lane/10;
                    break;
                case 4: case 5: case 6:
                    hurtTimer = duration *1000;
                    break;
                case 7: case 8: case 9:
                    flashTimer = duration * 1000;
                    break;

            }
        }
    }

    public final int getState(){return state;}

    public final int getType() {
        return type;
    }

    /**
     * Centre of the hit box rather than posX; with the box above it is 295.
     */
    public final float getCenterX() {
        updateBounds();
        return (bounds.left + bounds.right)/2f;
    }

    public final float getCenterY() {
        updateBounds();
        return (bounds.top + bounds.bottom)/2f;
    }

    public final void highlight() {
        highlighted = true;
    }

    public final void unhighlight() {
        highlighted = false;
    }

    // ===========================================================
    // Methods
    // ===========================================================

    public final void update() {
        // Shot movement runs first and in every state, so a shot already fired keeps flying after
        // the monster dies.
        if(hasTrail) {

            if(type != 6) {

                if(trailPoint.x > ScreenScale.scaler.scaleWidth(150)){
                    // The straight shot moves left at scaled 500 pixels per second, cycling its
                    // flight frames every 80 ms.
                    trailPoint.x -= BattleScene.getDelta() * ScreenScale.scaler.scaleWidth(500) / 1000f;

                    moveAmount += BattleScene.getDelta();
                    effectFrame = moveAmount/80 % effectFrames;

                    // Crossing scaled x 150 deals the wall damage once and snaps x to that exact
                    // integer so the block below sees equality.
                    if(trailPoint.x <= ScreenScale.scaler.scaleWidth(150)) {
                        WallHit.land(wallDamage, true);
                        trailPoint.x = (int) ScreenScale.scaler.scaleWidth(150);
                        moveAmount = 0;
                    }
                }

                // The landed shot plays hideFrames frames at 80 ms each after the flight frames,
                // then parks at x 0, e.g. hideFrames 3 takes 240 ms.
                if(trailPoint.x == (int) ScreenScale.scaler.scaleWidth(150)) {

                    moveAmount += BattleScene.getDelta();

                    effectFrame =  moveAmount/80 + effectFrames;



                    if(effectFrame == (effectFrames + hideFrames))
                        trailPoint.x = 0;
                }

            } else {

                // 放物線を描いて飛ぶ弾
                if(trailPoint.x > ScreenScale.scaler.scaleWidth(100)){
                    // x moves at the fixed dashSpeedX while y follows dashSpeedY, which falls by
                    // dashSpeedX/750 per millisecond and changes sign after 375 ms of flight.
                    trailPoint.x -= BattleScene.getDelta() * dashSpeedX;
                    trailPoint.y +=  BattleScene.getDelta() * dashSpeedY;

                    dashSpeedY -= (dashSpeedX*BattleScene.getDelta()) / 750f;

                    // launchAngle follows the current slope for the rotation in draw.
                    launchAngle = (float) Math.atan(dashSpeedY/dashSpeedX);

                    moveAmount += BattleScene.getDelta();
                    effectFrame = moveAmount/80 % effectFrames;

                    // The landing line for the arc is scaled x 100, with the same snap and hide
                    // frames as the straight shot.
                    if(trailPoint.x <= ScreenScale.scaler.scaleWidth(100)) {
                        WallHit.land(wallDamage, true);
                        trailPoint.x = (int) ScreenScale.scaler.scaleWidth(100);
                        moveAmount = 0;
                    }
                }

                if(trailPoint.x == (int) ScreenScale.scaler.scaleWidth(100)) {

                    moveAmount += BattleScene.getDelta();

                    effectFrame =  moveAmount/80 + effectFrames;



                    if(effectFrame == (effectFrames + hideFrames))
                        trailPoint.x = 0;
                }

            }

        }

        // While spawnDelay is 0 or more only the shot update above runs; the tick that takes it
        // below 0 activates the monster. A negative value from init skips this block and leaves
        // state at 4, which no branch below changes.
        if(spawnDelay >= 0) {
            spawnDelay -= BattleScene.getDelta();

            if(spawnDelay < 0){
                state = STATE_ACTIVE;
                if(type == 6){

                    BattleScene.audio.play(SoundEffects.SFX_STONER_MOVE);
                }

            } else return;
        }

        // Speed recovers by delta/500 per tick, e.g. from 0.5 to 1 in 250 ms.
        if(speedMultiplier < 1) {
            speedMultiplier +=  BattleScene.getDelta()/500f;

            if(speedMultiplier > 1) speedMultiplier = 1;
        }

        // The slow effect halves timeScale and drives the overlay's 4 frames.
        if(flashTimer <= 0) {

            timeScale = 1;
        }else {
            flashTimer -= BattleScene.getDelta();
            timeScale = .5f;
            frameIndex = (int) (BattleScene.getElapsed()/80) % 4;

        }

        if(hurtTimer > 0) {
            hurtTimer -= BattleScene.getDelta();
        }

        // The skill overlay runs 6 frames of 80 ms; with the latch it deals lane as mode 1 damage
        // once per 480 ms cycle while the monster is not dying.
        if(skillTimer > 0) {

            skillTimer -= BattleScene.getDelta();
            frameIndex = (int) (BattleScene.getElapsed()/80) % 6;

            if(frameIndex ==0){
                effectTriggered = true;
            }

            if(frameIndex == 5 && effectTriggered && state != STATE_ENTER) {
                takeDamage(lane, 1);
                effectTriggered = false;
            }

        }

        if(healthBarTimer > 0){
            healthBarTimer -= BattleScene.getDelta();
        }

        // Per-type state machine; the branches match updateGuarded (types 0–3), updateSimple (4),
        // updateSpawned (5) and updatePhase (6). A type above 6 gets only the shared timers above.
        if(type < 4)
            switch(state) {
                case STATE_ENTER:
                    timer += BattleScene.getDelta();
                    frame = (timer / 125) + frameCount + animBase;
                    if(frame >= idleFrames + frameCount + animBase)
                        frame = idleFrames + frameCount + animBase -1;

                    fadeLevel = (deathDuration - timer) / ((float)(deathDuration) * 1f);

                    if(timer > deathDuration) {
                        state = STATE_DONE;
                    }
                    break;

                case STATE_ACTIVE:

                    if(knockback <= 0){
                        if(hurtTimer <= 0)
                            posX -= moveSpeed * speedMultiplier * BattleScene.getDelta() * timeScale /1000f;
                    } else {
                        float m = knockback * 3f;
                        if (m < 40f) m = 40f;

                        posX += ScreenScale.scaler.scaleWidth(m) * BattleScene.getDelta()/500f;
                        knockback -= ScreenScale.scaler.scaleWidth(m) * BattleScene.getDelta() /500f;
                        if(knockback <= 0) speedMultiplier =0.5f;
                    }

                    timer += BattleScene.getDelta() * speedMultiplier * timeScale;

                    frame = (timer / 125) % (animBase);

                    if( posX < stopX) {
                        posX = stopX;
                        timer =0;
                        state = STATE_RETREAT;
                    }
                    blockTimer -= BattleScene.getDelta() * speedMultiplier * timeScale;

                    break;
                case STATE_RETREAT:
                    if(knockback > 0){
                        float m = knockback * 3f;
                        if (m < 40f) m = 40f;

                        posX += ScreenScale.scaler.scaleWidth(m) * BattleScene.getDelta()/500f;
                        knockback -= ScreenScale.scaler.scaleWidth(m) * BattleScene.getDelta() /500f;
                        if(knockback <= 0) speedMultiplier =0.5f;
                    }

                    if(blockTimer <= 0 && hurtTimer <= 0){
                        timer += BattleScene.getDelta() * speedMultiplier * timeScale;

                        if(frame != (timer / 125) + animBase) {
                            soundPlayed = false;
                        }

                        frame = (timer / 125 ) + animBase;

                        if(frame >= (animBase + frameCount) -1){
                            timer = 0;
                            blockTimer = reloadTime;
                        }

                        if(frame == (animBase + attackFrameA -1) && !soundPlayed) {

                            // 弾を撃つ敵は弾を発射し、それ以外は直接攻撃する
                            if (!hasTrail) {
                                WallHit.land(wallDamage, false);
                            } else {
                                startDash();
                                BattleScene.audio.play(SoundEffects.SFX_FIREBALL_SHOT);
                            }

                            soundPlayed = true;
                        }
                    } else {

                        blockTimer -= BattleScene.getDelta() * speedMultiplier * timeScale;
                        timer += BattleScene.getDelta() * speedMultiplier * timeScale;
                        frame = 0;

                        if(blockTimer <= 0) timer = 0;

                    }

                    if( posX > stopX + ScreenScale.scaler.scaleWidth(50.0f))
                        state = STATE_ACTIVE;

                    break;
                case STATE_DONE:
                    break;
            }
        else
        if(type == 4) {

            // Type 4 steps as in updateSimple, including the faster knockback wear while walking
            // and the two hits per attack loop.
            switch(state) {
                case STATE_ENTER:
                    timer += BattleScene.getDelta();
                    frame = (timer / 125) + frameCount + animBase;

                    if(frame >= idleFrames + frameCount + animBase)
                        frame = idleFrames + frameCount + animBase -1;

                    fadeLevel = (deathDuration - timer) / ((float)(deathDuration) * 1f);

                    if(timer > deathDuration) {
                        state = STATE_DONE;
                    }
                    break;

                case STATE_ACTIVE:

                    // if stunned
                    if(stunTimer <= 0) {
                        if(knockback <= 0){
                            posX -= moveSpeed * speedMultiplier * BattleScene.getDelta() * timeScale /1000f;
                        } else {
                            float m = knockback * 3f;
                            if (m < 40f) m = 40f;
                            posX += ScreenScale.scaler.scaleWidth(m) * BattleScene.getDelta()/500f;
                            knockback -= (ScreenScale.scaler.scaleWidth(m)*2) * BattleScene.getDelta() / 500f;
                            if(knockback <= 0)speedMultiplier =0.5f;
                        }

                        timer += BattleScene.getDelta() * speedMultiplier * timeScale;

                        frame = (timer / 125) % (animBase);

                        if( posX < stopX) {
                            posX = stopX;
                            timer =0;
                            state = STATE_RETREAT;
                        }
                    }
                    else {
                        posX += velX * BattleScene.getDelta()/500f;
                        posY += velY * BattleScene.getDelta()/500f;
                        timer += BattleScene.getDelta();
                        frame = (timer / 50) % walkFrames + animBase + frameCount + idleFrames;
                        stunTimer -= BattleScene.getDelta();
                        if(stunTimer <= 0) timer = 0;
                    }
                    break;

                case STATE_RETREAT:
                    if(knockback > 0){
                        float m = knockback * 3f;
                        if (m < 40f) m = 40f;

                        posX += ScreenScale.scaler.scaleWidth(m) * BattleScene.getDelta()/500f;
                        knockback -= ScreenScale.scaler.scaleWidth(m) * BattleScene.getDelta() /500f;
                        if(knockback <= 0)speedMultiplier =0.5f;
                    }
                    timer += BattleScene.getDelta() * speedMultiplier * timeScale;

                    // set the enemies frames
                    if(frame != (timer / 125) % (frameCount) + animBase) {
                        soundPlayed = false;
                    }

                    frame = (timer / 125) % (frameCount) + animBase;

                    if((frame == (animBase + attackFrameA -1)  ||
                            frame == (animBase + attackFrameB -1 )) &&
                            !soundPlayed) {
                        WallHit.land(wallDamage, true);
                        soundPlayed = true;
                    }

                    if( posX > stopX + ScreenScale.scaler.scaleWidth(50.0f))
                        state = STATE_ACTIVE;
                    break;
                case STATE_DONE:
                    break;
            }

        } else
        if(type == 5) {

            // Type 5 steps as in updateSpawned: flight with dashes, the 4500 ms summon wait, or
            // the fade-and-charge retreat.
            switch(state) {
                case STATE_ENTER:
                    timer += BattleScene.getDelta();
                    frame = (timer / 125) + frameCount + animBase;

                    if(frame >= idleFrames + frameCount + animBase)
                        frame = idleFrames + frameCount + animBase -1;

                    fadeLevel = (deathDuration - timer) / ((float)(deathDuration) * 1f);

                    if(timer > deathDuration) {
                        state = STATE_DONE;
                    }
                    break;

                case STATE_ACTIVE:

                    if(pauseDelay <= 0){

                        if(phaseTimer < 1500*2 + 1000){
                            int m = phaseTimer%1500;
                            phaseTimer += BattleScene.getDelta();

                            if( phaseTimer%1500 < m ){
                                float targetX = BattleScene.random.nextInt(100) + 500;
                                velX = ScreenScale.scaler.scaleWidth(targetX) - posX;
                                float targetY = BattleScene.random.nextInt(300) + 100;
                                velY = (ScreenScale.scaler.scaleHeight(targetY) - posY);

                                if(!soundPlayed){
                                    if(BattleScene.random.nextInt(100) < 25){
                                        velX = ScreenScale.scaler.scaleWidth(150.0f) - posX;
                                        soundPlayed = true;
                                    }
                                } else {
                                    WallHit.land(wallDamage * 3/2, true);
                                    soundPlayed = false;
                                }
                            }

                            posX += velX * BattleScene.getDelta()/1500f;
                            posY += velY * BattleScene.getDelta()/1500f;

                            timer += BattleScene.getDelta();

                            frame = (timer / 125) % (animBase);


                            if( phaseTimer  >= 1500*2 + 1000 ){
                                soundPlayed =false;
                                if(BattleScene.random.nextInt(100) >= 40){
                                    waitTimer = 1500*3;
                                    timer = 0;

                                } else {
                                    timer =0;
                                    state = STATE_RETREAT;
                                    phaseTimer = 0;
                                }
                            }
                        }

                        if(waitTimer > 0){
                            waitTimer -= BattleScene.getDelta();
                            if(waitTimer > 1500*2) {

                                timer += BattleScene.getDelta();

                                frame = (timer / 125) + frameCount + animBase + idleFrames;

                                if(timer/125 == 8 && firstSpawn){
                                    for(int i =0; i < (GameConfig.level/15) +3; i++){
                                        MonsterManager.spawn(BattleScene.random.nextInt(4), 0, RANDOM_LANE);
                                    }
                                    firstSpawn = false;
                                }
                            } else {
                                timer += BattleScene.getDelta();

                                frame = (timer / 125) % (animBase);

                                if(posX >= ScreenScale.scaler.scaleWidth(680.0f)) posX = ScreenScale.scaler.scaleWidth(680.0f);
                                else
                                    posX += moveSpeed * BattleScene.getDelta()/1000f;

                                if(waitTimer <= 0){

                                    phaseTimer = 0;

                                    float targetX = BattleScene.random.nextInt(100) + 500;
                                    velX = ScreenScale.scaler.scaleWidth(targetX) - posX;
                                    float targetY = BattleScene.random.nextInt(300) + 100;
                                    velY = ScreenScale.scaler.scaleHeight(targetY) - posY;

                                    firstSpawn = true;
                                }
                            }

                        }
                    }else {
                        frame = animBase + 2 + frameCount;
                        posX += BattleScene.getDelta()/20f;
                        pauseDelay -= BattleScene.getDelta()/20f;
                    }

                    break;

                case STATE_RETREAT:
                    if(posX < ScreenScale.scaler.scaleWidth(680.0f)){
                        posX += 1.5f* moveSpeed * BattleScene.getDelta()/ 1000;
                        if(posX > ScreenScale.scaler.scaleWidth(680.0f)) posX = ScreenScale.scaler.scaleWidth(680.0f);
                        timer += BattleScene.getDelta();

                        frame = (timer / 125) % (animBase);

                        break;
                    }

                    if(phaseTimer >= 1500) {

                        if(isCharging){

                            int m = phaseTimer%(400+1);
                            phaseTimer += BattleScene.getDelta();
                            if(m > phaseTimer%(400+1)) {

                                WallHit.land(wallDamage, true);
                            }
                            if(phaseTimer > 1500 + 2300) {
                                isCharging = false;
                                timer = 1000;
                            }
                        } else {

                            timer += BattleScene.getDelta();

                            frame = (timer / 125) + animBase;

                            if(timer/125 == 7) {
                                isCharging = true;
                                alpha = 1f;
                            }

                            if(timer/125 == 9){
                                state = STATE_ACTIVE;
                                phaseTimer = 0;
                                timer = 0;

                                float targetX = BattleScene.random.nextInt(100) + 500;
                                velX = ScreenScale.scaler.scaleWidth(targetX) - posX;
                                float targetY = BattleScene.random.nextInt(300) + 100;
                                velY = (ScreenScale.scaler.scaleHeight(targetY) - posY) ;
                            }


                        }

                    } else {

                        timer += BattleScene.getDelta();

                        frame = (timer / 125) % (animBase);

                        alpha = (2000 - phaseTimer)/2000f;

                        phaseTimer += BattleScene.getDelta();

                        if(phaseTimer >= 1500) {
                            phaseTimer = 1500;
                            timer = 0;
                        }
                    }
                    break;
                case STATE_DONE:
                    break;
            }
        } else
        if(type == 6) {

            // Type 6 steps as in updatePhase; takeDamage never gives it knockback, so this branch
            // has no push-back handling.
            if(state == STATE_ACTIVE) {
                posX -= moveSpeed * speedMultiplier * BattleScene.getDelta() * timeScale /1000f;

                timer += BattleScene.getDelta() * speedMultiplier * timeScale;

                frame = (timer / 125) % (animBase);

                if( posX < stopX) {
                    posX = stopX;

                    timer =0;
                    phaseDelay = 1000;

                    state = STATE_RETREAT;
                    phaseFlag = false;
                }

            } else if(state == STATE_RETREAT) {

                if(phaseDelay <= 0){

                    timer += BattleScene.getDelta() * speedMultiplier * timeScale;

                    if(phaseFlag){

                        if(blockTimer > 0){

                            blockTimer -= BattleScene.getDelta() * speedMultiplier * timeScale;
                            timer = 0;
                            frame =   frameCount + animBase -1;
                        } else {
                            if(frame != (timer / 125) % (frameCount) + animBase) {
                                soundPlayed = false;
                            }

                            frame = (timer / 125) % (frameCount) + animBase;

                            if(frame >= (animBase + frameCount) -1) {
                                timer = 0;
                                blockTimer = reloadTime;
                                frame =   frameCount + animBase -1;
                            }

                            if(frame == (animBase + attackFrameA -1) && !soundPlayed) {
                                startDash();
                                soundPlayed = true;
                            }
                        }

                    } else {

                        frame = ((timer / 200) % (cycleLength)) + animBase + frameCount + idleFrames;

                        if(timer >= cycleLength * 200) {
                            frame = animBase + frameCount -1;
                            timer= 0;
                            phaseDelay = 2000;
                            phaseFlag = true;
                        }
                    }
                } else {
                    phaseDelay -= BattleScene.getDelta();

                    if(phaseDelay <= 0){
                        if(!phaseFlag){

                            BattleScene.audio.play(SoundEffects.SFX_STONER_READY);

                        } else {

                            BattleScene.audio.play(SoundEffects.SFX_STONER_THROW);
                        }
                    }
                }

            } else if(state == STATE_ENTER) {
                timer += BattleScene.getDelta();

                frame = timer / 200 + frameCount + animBase;

                if(frame >= idleFrames + frameCount + animBase) frame = idleFrames + frameCount + animBase -1;

                fadeLevel = (deathDuration - timer) / ((float)(deathDuration) * 1f);

                if(timer > deathDuration) {
                    state = STATE_DONE;
                }
            }

        }

        // hitFlash fades after the state update and is clamped at 0, so the tint in draw stays at
        // or below full colour.
        if(hitFlash > 0){
            hitFlash -= BattleScene.getDelta();
            if(hitFlash < 0) hitFlash = 0;
        }
    }

}
