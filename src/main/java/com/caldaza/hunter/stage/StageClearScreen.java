/*
 * Shows the result screen after a stage is cleared. initScreenSize works out the rewards from the
 * cleared stage's kill count and score, adds them to GameConfig and saves them, updates the stage
 * records and their banners, and then advances level. Each frame, update moves a shared timer on,
 * slides and fades in the rows, and drains the reward pools into the totals in the fourth row.
 * drawContent only reads these fields. onTouch skips ahead and leaves the screen once the
 * countdown is done. initScreenSize must run before the first update or draw, because it fills the
 * rows and creates the offset and alpha arrays.
 */
package com.caldaza.hunter.stage;

import android.content.SharedPreferences;
import android.provider.Settings;
import android.view.MotionEvent;

import com.mg.publish.PublishManager;
import com.caldaza.game.opengl.SimpleSprite;
import com.caldaza.game.opengl.StripSprite;
import com.caldaza.game.opengl.scale.FitMode;
import com.caldaza.game.opengl.scale.ScreenScale;
import com.caldaza.game.util.Analytics;
import com.caldaza.game.util.DigitWriter;
import com.caldaza.game.util.RateUtil;
import com.caldaza.hunter.BattleScene;
import com.caldaza.hunter.GameActivity;
import com.caldaza.hunter.GameConfig;
import com.caldaza.hunter.GameTextures;
import com.caldaza.hunter.SaveData;
import com.caldaza.hunter.SoundEffects;
import com.caldaza.hunter.StageBanner;
import com.caldaza.hunter.StringRes;
import com.caldaza.hunter.sprite.Element;
import com.caldaza.util.PrefsHelper;
import com.store.ProductConfig;

import javax.microedition.khronos.opengles.GL10;

/**
 * Result screen for a cleared stage. It adds the stage rewards to the saved totals, slides in four
 * reward rows, counts them down into the fourth row, then blinks a bottom prompt until a tap
 * leaves.
 */
public final class StageClearScreen extends Element
{
  /**
   * Ten slots hold every digit of any non-negative int; 2147483647 has ten digits.
   */
  private int digitBuffer[] = new int[10];
  /**
   * Four RewardRow objects, each tied to one slot sprite. They are rebuilt on every
   * initScreenSize, and each draws one main number and one extra number.
   */
  private RewardRow[] rows;
  /**
   * Adds up BattleScene.getDelta each frame, truncated to int. Slide-in, fade-in, the countdown
   * start and the blink phase are all read from it.
   */
  private int timer;
  /**
   * Stays 0 until finished, so the bottom prompt stays invisible during the countdown.
   */
  private float fadeAlpha;
  private boolean finished;
  /**
   * Per-row x shift. It is negative while the row slides in from the left and 0 once it has
   * arrived.
   */
  private float[] offsets;
  SimpleSprite slotOneSprite;
  private SimpleSprite slotTwoSprite;
  private SimpleSprite slotThreeSprite;
  private SimpleSprite slotFourSprite;
  SimpleSprite nameSprite;
  SimpleSprite iconSprite;
  StripSprite numberFont;
  /**
   * goldLeft, stoneLeft and thirdLeft are shown countdown pools. They are credited in full in
   * initScreenSize, and draining them changes only what is drawn.
   */
  private int goldLeft;
  private int stoneLeft;
  private int thirdLeft;
  /**
   * Taken from GameConfig.killCount and shown unchanged on the second line.
   */
  private int baseGold;
  /**
   * Taken from GameConfig.stageScore. It drives the stone reward and the 0-or-1 bonus.
   */
  private int baseStones;
  private int bonusStones;
  /**
   * One extra on ordinary stages, three on boss stages, and five on boss stages in hard mode.
   */
  private int thirdExtraLeft;
  /**
   * Running totals drawn in the fourth row. When the countdown ends they equal the sums credited
   * to gold and magicStone.
   */
  private int paidTotal;
  private int paidExtra;
  /**
   * Reset in initScreenSize so the one-time message, music and banner block in update runs once
   * per screen.
   */
  private boolean messageSent;
  private float[] alphas;
  private SimpleSprite separatorSprite;
  SimpleSprite dimmerSprite;
  private SimpleSprite bottomSprite;
  private SimpleSprite titleBanner;
  private SimpleSprite stoneLabel1;
  private SimpleSprite stoneLabel2;
  private SimpleSprite levelLabel;
  private SimpleSprite background;
  /**
   * The cleared stage, kept because GameConfig.level is advanced later in initScreenSize.
   */
  private int stage;
  /**
   * Reference point for the blink phase, set when the countdown finishes.
   */
  private int endTime = 0;
  private boolean started;
  /**
   * Cleared when any record banner is added, which blocks the default-case message in update.
   */
  private boolean retryAllowed;

  /**
   * Only loads the sprites, each by texture id, with a fit mode. All per-stage state is set in
   * initScreenSize.
   */
  public StageClearScreen(GameTextures textures)
  {
    this.rows = new RewardRow[4];
    this.background = new SimpleSprite(textures, 499, FitMode.FitScreen);
    this.slotOneSprite = new SimpleSprite(textures, 508, FitMode.FitScreen);
    this.slotTwoSprite = new SimpleSprite(textures, 509, FitMode.FitScreen);
    this.slotThreeSprite = new SimpleSprite(textures, 511, FitMode.FitScreen);
    this.slotFourSprite = new SimpleSprite(textures, 512, FitMode.FitScreen);
    this.nameSprite = new SimpleSprite(textures, 130, FitMode.KeepRatio);
    this.iconSprite = new SimpleSprite(textures, 368, FitMode.KeepRatio);
    this.numberFont = new StripSprite(textures, 588);
    this.separatorSprite = new SimpleSprite(textures, 497, FitMode.FitScreen);
    this.dimmerSprite = new SimpleSprite(textures, 500, FitMode.FitScreen);
    this.bottomSprite = new SimpleSprite(textures, 501, FitMode.FitScreen);
    this.titleBanner = new SimpleSprite(textures, 229, FitMode.FitScreen);
    this.stoneLabel1 = new SimpleSprite(textures, 322, FitMode.FitScreen);
    this.stoneLabel2 = new SimpleSprite(textures, 323, FitMode.FitScreen);
    this.levelLabel = new SimpleSprite(textures, 321, FitMode.FitScreen);
  }

  /**
   * Shows the rate prompt once the rate level is reached, unless the system setting
   * "hunter_rate_flag" is 1. Otherwise it shows the recommendation. The stored time changes only
   * when the recommendation is shown, and the default of 0 makes the first check pass.
   */
  private static void promptRateOrShare()
  {
    if ((!PublishManager.getInstance().isChinaMobile()) && (!PublishManager.getInstance().isChinaDx()) && (!PublishManager.getInstance().isChinaMobileJd()) && (!PublishManager.getInstance().isWiPay()) && (!PublishManager.getInstance().isYunke()) && (!PublishManager.getInstance().isChinaMobileMM2()))
    {
      int rateLevel = ProductConfig.getRateAppFlag();
      if ((rateLevel > 0) && (Settings.System.getInt(GameActivity.getInstance().getContentResolver(), "hunter_rate_flag", 0) != 1) && (GameConfig.level >= rateLevel))
      {
        RateUtil.showRatePrompt();
      }
      else
      {
        PrefsHelper.setContext(GameActivity.getInstance());
        SharedPreferences preferences = PrefsHelper.getSharedPrefs("day_share_flag");
        long lastTime = preferences.getLong("lasttime", 0L);
        // at most once every two days
        if (System.currentTimeMillis() - 172800000L > lastTime)
        {
          GameActivity.getInstance().getResources().getString(StringRes.recommend_game_msg);
          PublishManager.getInstance().getChannel().showRecommend();
          preferences.edit().putLong("lasttime", System.currentTimeMillis()).commit();
        }
      }
    }
  }

  /**
   * Rewards come from the stage just cleared, before level is advanced further down. They
   * are added to GameConfig and saved here, so the countdown in update only changes what is shown.
   * Leaving early loses nothing.
   */
  public final void initScreenSize()
  {
    // Starts true on each call, and any record banner below can clear it.
    this.retryAllowed = true;
    this.stage = GameConfig.level;
    this.baseGold = GameConfig.killCount;
    this.baseStones = GameConfig.stageScore;
    this.paidTotal = 0;
    this.paidExtra = 0;
    this.started = false;
    this.finished = false;
    // singleRetry goes back to 0 both in memory and in the current save.
    BattleScene.logStageStats();
    GameConfig.singleRetry = 0;
    SaveData.writeToCurrent("singleRetry", 0);
    // Multiples of 10 are boss stages and take the else branch with higher rates.
    if (this.stage % 10 != 0)
    {
      // Ordinary stages pay 90% of the boss-stage rates. The cast truncates the result.
      this.goldLeft = ((int)(this.baseGold * (1.0F + GameConfig.level / 100.0F) * 0.9F));
      // Example: stage 15 gives (50 + 45) * 0.9 = 85.5, so 85.
      this.thirdLeft = ((int)((50 + 3 * GameConfig.level) * 0.9F));
      this.thirdExtraLeft = 1;
      // Integer division. With base stones 35 and 85 from above, 35 * 85 / 70 = 42. A base of
      // exactly 100 pays 2 * 85 = 170, not 121.
      if (this.baseStones != 100)
        this.stoneLeft = (this.baseStones * this.thirdLeft / 70);
      else
        this.stoneLeft = ((int)(2.0F * this.thirdLeft));
      // Always 0 or 1: 0 below 30 base stones, otherwise 1.
      this.bonusStones = (this.baseStones / 30);
      if (this.bonusStones > 1)
        this.bonusStones = 1;
    }
    else
    {
      // Example: stage 20 with 100 kills gives 100 * 1.2 + 60 = 180.
      this.goldLeft = ((int)(this.baseGold * (1.0F + GameConfig.level / 100.0F) + 3 * GameConfig.level));
      // Example: stage 20 gives 50 + 120 = 170, with no 0.9 factor.
      this.thirdLeft = (50 + 6 * GameConfig.level);
      this.thirdExtraLeft = 3;
      if (GameConfig.hardMode)
        this.thirdExtraLeft = 5;
      // Same stone rule as ordinary stages, but it uses the larger boss third reward. At stage 20
      // a base of 35 pays 35 * 170 / 70 = 85.
      if (this.baseStones != 100)
        this.stoneLeft = (this.baseStones * this.thirdLeft / 70);
      else
        this.stoneLeft = ((int)(2.0F * this.thirdLeft));
      this.bonusStones = (this.baseStones / 30);
      if (this.bonusStones > 1)
        this.bonusStones = 1;
    }
    // New rows each call, so nothing from the previous stage carries over.
    this.rows[0] = new RewardRow(this, this.slotOneSprite);
    this.rows[1] = new RewardRow(this, this.slotTwoSprite);
    this.rows[2] = new RewardRow(this, this.slotThreeSprite);
    this.rows[3] = new RewardRow(this, this.slotFourSprite);
    // Timer 0 restarts the slide-in. The new arrays start at zero, so any draw before the first
    // update shows the rows fully transparent.
    this.timer = 0;
    this.offsets = new float[4];
    this.alphas = new float[4];
    this.fadeAlpha = 0.0F;
    // The credit happens once per call, so calling this twice for one stage pays twice.
    GameConfig.gold = (GameConfig.gold + this.goldLeft + this.thirdLeft + this.stoneLeft);
    // Magic stones get the extras (1, 3 or 5) plus the 0-or-1 bonus.
    GameConfig.magicStone = (GameConfig.magicStone + this.thirdExtraLeft + this.bonusStones);
    if (!GameConfig.hardMode)
    {
      // farStage only ever rises. It is written to the save only when the cleared stage beats it.
      if (GameConfig.level > GameConfig.farStage)
      {
        GameConfig.farStage = GameConfig.level;
        SaveData.writeInt("farStage", GameConfig.level, 3);
      }
      // A stage counts for this record only if no more than 10 retries were used.
      if ((GameConfig.level > GameConfig.noRetryStage) && (GameConfig.totalRetry <= 10))
      {
        GameConfig.noRetryStage = GameConfig.level;
        SaveData.writeInt("noRetryStage", GameConfig.level, 3);
      }
      // A positive slot shows a banner numbered base + slot - 1 (slot 1 here gives banner 4). It
      // also blocks the message that update sends for ordinary stages.
      int farSlot = AchievementScreen.claimSlot(AchievementScreen.FAR_START, GameConfig.farStage);
      if (farSlot > 0)
      {
        this.retryAllowed = false;
        StageBanner.addBanner(farSlot + 4 - 1, 0);
      }
      // Same pattern as the far-stage check, but for the no-retry record, with banner base 16.
      int noRetrySlot = AchievementScreen.claimSlot(AchievementScreen.RETRY_START, GameConfig.noRetryStage);
      if (noRetrySlot > 0)
      {
        this.retryAllowed = false;
        StageBanner.addBanner(noRetrySlot + 16 - 1, 0);
      }
    }
    else
    {
      // Hard mode keeps its own records under separate keys and banner bases 8 and 20.
      if (GameConfig.level > GameConfig.farStageHard)
      {
        GameConfig.farStageHard = GameConfig.level;
        SaveData.writeInt("farStageHard", GameConfig.level, 3);
      }
      if ((GameConfig.level > GameConfig.noRetryStageHard) && (GameConfig.totalRetry <= 10))
      {
        GameConfig.noRetryStageHard = GameConfig.level;
        SaveData.writeInt("noRetryStageHard", GameConfig.level, 3);
      }
      int farSlot = AchievementScreen.claimSlot(AchievementScreen.FAR_HARD_START, GameConfig.farStageHard);
      if (farSlot > 0)
      {
        this.retryAllowed = false;
        StageBanner.addBanner(farSlot + 8 - 1, 0);
      }
      int noRetrySlot = AchievementScreen.claimSlot(AchievementScreen.RETRY_HARD_START, GameConfig.noRetryStageHard);
      if (noRetrySlot > 0)
      {
        this.retryAllowed = false;
        StageBanner.addBanner(noRetrySlot + 20 - 1, 0);
      }
    }
    // Pre-increment: the records above used the cleared stage. From here on level is the
    // next stage, which is saved as "stage" and checked against the rate level.
    Analytics.logEvent("level_enter", "Enter-LV:" + ++GameConfig.level, 1);
    // These saves come after the increment, so "stage" holds the stage to be played next.
    SaveData.writeToCurrent("gold", GameConfig.gold);
    SaveData.writeToCurrent("magicStone", GameConfig.magicStone);
    SaveData.writeToCurrent("stage", GameConfig.level);
    // Runs after both claimSlot calls for the current mode.
    AchievementScreen.reset();
    this.messageSent = false;
    // Clears the stored background music. update then plays the stage-pass track.
    GameConfig.bgmSound = null;
    if (GameConfig.hardMode)
      PublishManager.getInstance().closeAd2();
    else
      PublishManager.getInstance().closeAd2();
    // On the listed publisher channels neither prompt appears. level has already been advanced, so
    // with a rate level of 5, clearing stage 4 makes level 5 and shows the rate prompt.
    if ((!PublishManager.getInstance().isChinaMobile()) && (!PublishManager.getInstance().isChinaDx()) && (!PublishManager.getInstance().isChinaMobileJd()) && (!PublishManager.getInstance().isWiPay()) && (!PublishManager.getInstance().isYunke()) && (!PublishManager.getInstance().isChinaMobileMM2()))
    {
      int rateLevel = ProductConfig.getRateAppFlag();
      if ((rateLevel > 0) && (Settings.System.getInt(GameActivity.getInstance().getContentResolver(), "hunter_rate_flag", 0) != 1) && (GameConfig.level >= rateLevel))
      {
        RateUtil.showRatePrompt();
      }
      else
      {
        PrefsHelper.setContext(GameActivity.getInstance());
        SharedPreferences preferences = PrefsHelper.getSharedPrefs("day_share_flag");
        long lastTime = preferences.getLong("lasttime", 0L);
        // at most once every two days
        if (System.currentTimeMillis() - 172800000L > lastTime)
        {
          GameActivity.getInstance().getResources().getString(StringRes.recommend_game_msg);
          PublishManager.getInstance().getChannel().showRecommend();
          // Stores the time only after the recommendation is shown, so the two-day gap is counted
          // from the last time it was shown.
          preferences.edit().putLong("lasttime", System.currentTimeMillis()).commit();
        }
      }
    }
  }

  /**
   * numberFont holds one number at a time. Call this right before each numberFont.draw, because
   * every call replaces what the font shows.
   */
  protected final void drawNumber(int number)
  {
    // writeDigits returns the index where the digits start. For example, if a two-digit number
    // starts at index 8, the copy and setIndices pass two digits.
    int i = DigitWriter.writeDigits(number, this.digitBuffer);
    // Moves the digits from index i onward to the front, so the font reads length - i digits from
    // index 0.
    System.arraycopy(this.digitBuffer, i, this.digitBuffer, 0, this.digitBuffer.length - i);
    this.numberFont.setIndices(this.digitBuffer, this.digitBuffer.length - i);
  }

  /**
   * Draws in back-to-front order: background, title, stage line, gold and stone lines, the four
   * sliding rows, then the blinking prompt. Positions are given in 800-wide reference units
   * through ScreenScale. Each number is set with drawNumber just before its numberFont.draw,
   * because the font holds only one number at a time.
   */
  @Override
  public final void drawContent(GL10 gl)
  {
    background.draw(gl);
    gl.glPushMatrix();
    // Centred on x 400. Its top edge sits at reference height 455.
    gl.glTranslatef(
        ScreenScale.instance.scaleWidth(800f) / 2 - titleBanner.getWidth() / 2,
        ScreenScale.instance.scaleHeight(665-210) - titleBanner.getHeight(), 0f);
    titleBanner.draw(gl);
    gl.glPopMatrix();

    float levelY = ScreenScale.instance.scaleHeight(366f);
    gl.glPushMatrix();
    // Right-aligned so the label ends at x 380. It sits 3 unscaled units below the separator line.
    gl.glTranslatef(ScreenScale.instance.scaleWidth(380f) - levelLabel.getWidth(), levelY - 3, 0f);
    levelLabel.draw(gl);
    gl.glPopMatrix();

    gl.glPushMatrix();
    // The first separator is at 420, the stage number is centred at 460, and the second separator
    // is 30 further on, at 490.
    gl.glTranslatef(ScreenScale.instance.scaleWidth(420f), levelY, 0f);
    separatorSprite.draw(gl);
    gl.glTranslatef(ScreenScale.instance.scaleWidth(40f), 0f, 0f);
    gl.glPushMatrix();
    drawNumber(this.stage);
    // The scale comes before the shift, so the shift by half the width is in scaled units. This
    // centres the number between the two separators.
    gl.glScalef(0.75f, 0.75f, 1.0f);
    gl.glColor4f(0.05f, 0.125f, 0.25f, 1.0f);
    gl.glTranslatef(-this.numberFont.getWidth() / 2.0F, 0.0F, 0.0F);
    this.numberFont.draw(gl);
    // Resets the tint to white so the second separator and later sprites are not tinted dark.
    gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
    gl.glPopMatrix();
    gl.glTranslatef(ScreenScale.instance.scaleWidth(30.0F), 0.0F, 0.0F);
    separatorSprite.draw(gl);
    gl.glPopMatrix();

    float goldY = ScreenScale.instance.scaleHeight(321.0F);
    gl.glPushMatrix();
    // The label ends at x 380, matching the stage label above.
    gl.glTranslatef(ScreenScale.instance.scaleWidth(380.0F) - stoneLabel1.getWidth(), goldY, 0.0F);
    stoneLabel1.draw(gl);
    gl.glPopMatrix();

    gl.glPushMatrix();
    gl.glTranslatef(ScreenScale.instance.scaleWidth(462.0F), goldY, 0.0F);
    // Right-aligned: the number ends at x 462 whatever its digit count.
    drawNumber(this.baseGold);
    gl.glScalef(0.7F, 0.7F, 1.0F);
    gl.glTranslatef(-this.numberFont.getWidth(), 0.0F, 0.0F);
    this.numberFont.draw(gl);
    gl.glPopMatrix();

    float scoreY = ScreenScale.instance.scaleHeight(281.0F);
    gl.glPushMatrix();
    gl.glTranslatef(ScreenScale.instance.scaleWidth(380.0F) - stoneLabel2.getWidth(), scoreY, 0.0F);
    stoneLabel2.draw(gl);
    gl.glPopMatrix();

    gl.glPushMatrix();
    // The same right alignment at x 462 as the gold line, one line lower at 281.
    gl.glTranslatef(ScreenScale.instance.scaleWidth(462.0F), scoreY, 0.0F);
    drawNumber(this.baseStones);
    gl.glScalef(0.7F, 0.7F, 1.0F);
    gl.glTranslatef(-this.numberFont.getWidth(), 0.0F, 0.0F);
    this.numberFont.draw(gl);
    gl.glPopMatrix();

    float yBase = ScreenScale.instance.scaleHeight(225f);
    // Each row undoes its own x offset before the next, so only the y steps add up. Rows sit at
    // 225, 182, 139 and 74 reference units.
    gl.glPushMatrix();
    // A negative offset shifts the row left of its resting place. Its value comes from update.
    gl.glTranslatef(this.offsets[0], yBase, 0.0F);
    // All four channels are scaled, which fades the row by its alpha.
    gl.glColor4f(this.alphas[0], this.alphas[0], this.alphas[0],this.alphas[0]);
    this.rows[0].drawRow(gl, this.goldLeft, 0);

    gl.glTranslatef(-this.offsets[0], 0.0F, 0.0F);
    gl.glTranslatef(this.offsets[1], -ScreenScale.instance.scaleHeight(43), 0.0F);
    gl.glColor4f(this.alphas[1], this.alphas[1], this.alphas[1],this.alphas[1]);
    this.rows[1].drawRow(gl, this.stoneLeft, this.bonusStones);

    gl.glTranslatef(-this.offsets[1], 0.0F, 0.0F);
    gl.glTranslatef(this.offsets[2], -ScreenScale.instance.scaleHeight(43), 0.0F);
    gl.glColor4f(this.alphas[2], this.alphas[2], this.alphas[2],this.alphas[2]);
    this.rows[2].drawRow(gl, this.thirdLeft, this.thirdExtraLeft);

    gl.glTranslatef(-this.offsets[2], 0.0F, 0.0F);
    gl.glTranslatef(this.offsets[3], -ScreenScale.instance.scaleHeight(65), 0.0F);
    gl.glColor4f(this.alphas[3], this.alphas[3], this.alphas[3],this.alphas[3]);
    // The fourth row shows the running totals, which grow as the three pools and two extras drain.
    this.rows[3].drawRow(gl, this.paidTotal, this.paidExtra);
    gl.glTranslatef(-this.offsets[3], 0.0F, 0.0F);
    // The pop undoes the y steps. The colour still holds the last row's alpha until the prompt's
    // colour call below.
    gl.glPopMatrix();

    gl.glPushMatrix();
    // Centred on x 400, 10 units above the bottom.
    gl.glTranslatef(ScreenScale.instance.scaleWidth(400.0F) - bottomSprite.getWidth() / 2.0F, ScreenScale.instance.scaleHeight(10.0F), 0.0F);
    gl.glColor4f(fadeAlpha, fadeAlpha, fadeAlpha, fadeAlpha);
    this.bottomSprite.draw(gl);
    // Restores full white so the next frame's background is not faded.
    gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
    gl.glPopMatrix();
  }

  @Override
  public final boolean onTouch(MotionEvent event, float x, float y, float prevX, float prevY)
  {
    // Action 0 is ACTION_DOWN. Jumping the timer to 5000 skips the slide-in and starts the
    // countdown on the next update.
    if (event.getAction() == 0)
      this.timer = 5000;
    if ((this.finished) && (event.getAction() == 0))
    {
      // Only a tap after the countdown has finished leaves the screen.
      BattleScene.switchScene(BattleScene.SCENE_UPGRADE, 0);
      return false;
    }
    return true;
  }

  /**
   * Each frame runs three steps in order: the one-time start actions, the row animation, then
   * either the countdown or, once finished, the blink.
   */
  @Override
  public final void update()
  {
    // The cast drops the fraction of each delta, so fractions never add up across frames.
    this.timer = ((int)(this.timer + BattleScene.getDelta()));
    // Runs once, on the first update after this scene becomes current.
    if ((!this.messageSent) && (BattleScene.targetScene == BattleScene.currentScene))
    {
      this.messageSent = true;
      BattleScene.getHandler().sendMessage(BattleScene.getHandler().obtainMessage(4));
      // Played together with the message, once per screen.
      BattleScene.audio.play(SoundEffects.BGM_GAME_PASS);
      // Uses the cleared stage, not the advanced level.
      switch (stage)
      {
      // Milestone stages add a banner with second argument 1. The record banners in initScreenSize
      // use 0.
      case 10:
        StageBanner.addBanner(1, 1);
        break;
      case 20:
        StageBanner.addBanner(4, 1);
        break;
      case 35:
        StageBanner.addBanner(2, 1);
        break;
      case 50:
        StageBanner.addBanner(5, 1);
        break;
      case 70:
        StageBanner.addBanner(3, 1);
        break;
      case 90:
        StageBanner.addBanner(6, 1);
        break;
      case 110:
        StageBanner.addBanner(7, 1);
        break;
      case 150:
        StageBanner.addBanner(8, 1);
        break;
      case 190:
        StageBanner.addBanner(9, 1);
        break;
      default:
        // Sent only when initScreenSize added no record banner.
        if (this.retryAllowed)
          BattleScene.getHandler().sendMessage(BattleScene.getHandler().obtainMessage(3, 4, 0));
        break;
      }
    }
    // rows slide in one after another and fade in as they arrive
    for (int i = 0; i < 4; i++)
    {
      // Integer math. Row i starts (300 + 100i) / 5 units left and moves 0.2 per timer unit. Row 0
      // begins at -60 and arrives at timer 300, and each later row arrives 100 later.
      this.offsets[i] = (300 + i * 100 - this.timer) * -100 / 500 < 0 ? (300 + i * 100 - this.timer) * -100 / 500 : 0.0F;
      // At -30 or below the value is 0 or negative. It rises to 1 as the row arrives, so each row
      // fades in over the last half of its slide.
      this.alphas[i] = (this.offsets[i] + 30.0F) / 30.0F <= 1.0F ? (this.offsets[i] + 30.0F) / 30.0F : 1.0F;
    }
    // Without a tap the countdown starts only once timer passes 5000, long after all rows have
    // arrived.
    if ((this.timer > 5000) && (!this.finished))
    {
      // paidTotal is still 0 only on the first countdown frame, as long as some pool is positive.
      if (this.paidTotal == 0)
        BattleScene.audio.play(SoundEffects.SFX_REWARD_GOLD);
      // Each pool drains delta/500 of what remains, at least 5 but never more than remains, so it
      // reaches exactly 0. Example: 207 left with delta 16 gives 6.
      int goldStep = (int)(this.goldLeft * BattleScene.getDelta() / 500.0F);
      if (goldStep < 5)
        goldStep = 5;
      // A pool of 3 gets step 5, clamped to 3. A pool of 0 gets step 0, so it cannot go negative.
      if (goldStep > this.goldLeft)
        goldStep = this.goldLeft;
      int stoneStep = (int)(this.stoneLeft * BattleScene.getDelta() / 500.0F);
      if (stoneStep < 5)
        stoneStep = 5;
      if (stoneStep > this.stoneLeft)
        stoneStep = this.stoneLeft;
      int thirdStep = (int)(this.thirdLeft * BattleScene.getDelta() / 500.0F);
      if (thirdStep < 5)
        thirdStep = 5;
      if (thirdStep > this.thirdLeft)
        thirdStep = this.thirdLeft;
      this.goldLeft -= goldStep;
      this.stoneLeft -= stoneStep;
      this.thirdLeft -= thirdStep;
      // Because each pool falls exactly to 0, paidTotal ends equal to the gold added in
      // initScreenSize.
      this.paidTotal = (goldStep + stoneStep + thirdStep + this.paidTotal);
      // delta / 10 per frame, truncated. A frame with delta under 10 moves no extras.
      int bonusStep = (int)(10L * BattleScene.getDelta() / 100.0F);
      // The clamp stops the bonus going below 0. With delta 16, bonusStep is 1, so a bonus of 1 is
      // gone in a single frame.
      if (bonusStep > this.bonusStones)
        bonusStep = this.bonusStones;
      int extraStep = (int)(10L * BattleScene.getDelta() / 100.0F);
      if (extraStep > this.thirdExtraLeft)
        extraStep = this.thirdExtraLeft;
      this.bonusStones -= bonusStep;
      this.thirdExtraLeft -= extraStep;
      // Ends equal to the magic stones credited, because both extras drain exactly to 0.
      this.paidExtra = (bonusStep + extraStep + this.paidExtra);
      // Finishes only when all five pools are empty. A zero pool still takes a step of 0 each
      // frame.
      if ((this.goldLeft == 0) && (this.stoneLeft == 0) && (this.thirdLeft == 0) && (this.bonusStones == 0) && (this.thirdExtraLeft == 0))
      {
        // Stops the gold sound that started on the first countdown frame, then plays the closing
        // sound.
        BattleScene.audio.pause(SoundEffects.SFX_REWARD_GOLD);
        BattleScene.audio.play(SoundEffects.SFX_REWARD_OVER);
        this.finished = true;
        // Starting the phase 400 back makes the blink begin at its dimmest.
        this.endTime = (this.timer - 400);
      }
    }
    // Once finished, the countdown block above is skipped. timer - endTime is at least 400 here,
    // so the modulo below is never negative.
    if (this.finished)
    {
      this.finished = true;
      // Integer math. The value swings between 0.2 and 1.0 with period 800: 0.2 at finish, 1.0
      // after 400 more.
      this.fadeAlpha = ((100 + Math.abs(400 - (this.timer - this.endTime) % 800)) / 500.0F);
    }
  }
}
