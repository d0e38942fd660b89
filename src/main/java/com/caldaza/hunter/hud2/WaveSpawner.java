/*
 * reset loads the level data and timers, and each update call runs the random trickle and then the
 * scheduled-wave check. Both paths share nextSpawnTime, so the trickle stays paused until a
 * scheduled wave's planned span has passed. Each scheduled wave hands its count and slot to
 * SpawnPattern, whose return value sets when the next wave may start. When GameConfig.extraSpawns
 * is on and the level is above 30, waves 1, 4 and 7 may add type-6 monsters. After the last wave
 * entry an end-of-level group is spawned and BattleScreen.locked halts all further spawning.
 */
package com.caldaza.hunter.hud2;

import com.caldaza.hunter.BattleScene;
import com.caldaza.hunter.GameConfig;
import com.caldaza.hunter.levels.LevelWaves;
import com.caldaza.hunter.levels.LevelLoader;
import com.caldaza.hunter.stage.BattleScreen;

import java.util.Random;

/**
 * Spawns monsters for one level: a random trickle driven by entry 0 of the level data, plus
 * scheduled waves from entry 1 on, until BattleScreen.locked is set.
 */
public final class WaveSpawner {
   private MonsterManager monsters;
   private LevelWaves level;
   /**
    * Index into the level arrays of the next wave to schedule; each wave that fires advances it by
    * one.
    */
   private int waveIndex;
   /**
    * Trickle enemy type taken from slot entry 0; the value -10 makes the trickle pick a random
    * type for each spawn.
    */
   private int firstEnemyType;
   /**
    * Elapsed time that must pass before either the trickle or a new scheduled wave can act; it is
    * 1000 after reset and later becomes a wave's start plus its planned span.
    */
   private int nextSpawnTime;
   private int spawnInterval;
   /**
    * Countdown between trickle spawns, lowered by each update's delta; it can end below zero, and
    * that overshoot shortens the next interval.
    */
   private int spawnDelay;
   private int currentCount;
   /**
    * Slot of the most recent scheduled wave, reused when a wave's slot entry is -1.
    */
   private int currentSlot;
   /**
    * Overwritten from the loaded level on every reset.
    */
   public static int levelLength;
   private SpawnPattern planner;
   private int pendingCount;
   /**
    * Set by reset and cleared by a single bonus spawn on wave 1 or 4; at level 50 or below the
    * wave 4 and wave 7 single spawns need it still set.
    */
   private boolean bonusReady;

   public WaveSpawner(MonsterManager monsters) {
      this.monsters = monsters;
      this.planner = new SpawnPattern(this.monsters);
   }

   /**
    * Must run before update, because update reads level and its arrays, which only this method
    * assigns.
    */
   public final void reset() {
      this.waveIndex = 1;      // skip first wave entry
      this.level = LevelLoader.load();
      levelLength = this.level.levelLength;
      this.bonusReady = true;
      this.spawnDelay = 0;
      this.firstEnemyType = this.level.slots[0];
      this.spawnInterval = this.level.intervals[0];
      this.nextSpawnTime = 1000;
   }

   private static void spawnStartingWave() {
      if (GameConfig.level < 50) {
         MonsterManager.spawn(4, 8000, -10);
      } else if (GameConfig.level < 100) {
         MonsterManager.spawn(4, 8000, -10);
         MonsterManager.spawn(4, 8000, -10);
      } else if (GameConfig.level < 150) {
         MonsterManager.spawn(5, 10000, -10);
         MonsterManager.spawn(4, 8000, -10);
      } else {
         MonsterManager.spawn(5, 10000, -10);
         MonsterManager.spawn(4, 8000, -10);
         MonsterManager.spawn(4, 8000, -10);
      }
   }

   /**
    * Spawns one monster each time the countdown runs out, then refills the countdown with
    * spawnInterval plus a random jitter.
    */
   private void spawnRandomEnemy() {
      // Stops once BattleScreen.locked is set, so the end-of-level group also ends the trickle.
      if (BattleScene.getElapsed() > this.nextSpawnTime && !BattleScreen.locked) {
         if (this.spawnDelay > 0) {      
            this.spawnDelay = (int)((long)this.spawnDelay - BattleScene.getDelta());
         } else {
            // A value of -10 in slot entry 0 selects a random type instead of a fixed one.
            if (this.firstEnemyType != -10) {      
               MonsterManager.spawn(this.firstEnemyType, 0, -10);
            } else {
               // random slot: 0 to (difficulty level)
               int slotRange;
               // Level 1 to 3 allows type 0 only, 4 to 10 allows 0 or 1, 11 to 20 allows 0 to 2,
               // and above 20 allows 0 to 3.
               if (GameConfig.level <= 3) {
                  slotRange = 0;
               } else {
                  slotRange = 1;
               }

               if (GameConfig.level > 10) {
                  slotRange = 2;
               }

               if (GameConfig.level > 20) {
                  slotRange = 3;
               }

               Random random = BattleScene.random;
               // nextInt excludes its bound, hence the +1; at level 15 the range is 2 and the
               // result is 0, 1 or 2.
               slotRange = random.nextInt(slotRange + 1);
               int enemyType = slotRange;
               // Chance is level/10 in 1000 with integer division: level 80 gives 8/1000,
               // level 59 gives 5/1000.
               if (GameConfig.level > 50 && GameConfig.extraSpawns && BattleScene.random.nextInt(1000) < GameConfig.level / 10) {
                  enemyType = 6;
               }

               MonsterManager.spawn(enemyType, 0, -10);
            }

            // With interval 2000 the next spawn comes 2000 to 2999 after this one, less any
            // overshoot below zero.
            this.spawnDelay += this.spawnInterval + BattleScene.random.nextInt(1000);
         }
      }
   }

   /**
    * Fires at most one wave per call, so several overdue waves are released on successive updates.
    */
   private void spawnScheduledWave() {
      // All waves used: spawn the end-of-level group once, then lock. The lock blocks both this
      // branch and the trickle from then on.
      if (this.waveIndex >= this.level.waveCount) {   
         if (!BattleScreen.locked) {
            // Tenth levels that are not multiples of 50 use the banded group. Level 50 gets one
            // type 5, level 100 gets two monsters, and 150 and later multiples of 50 get three.
            // Other levels spawn nothing but still lock.
            if (GameConfig.level % 50 != 0) {
               if (GameConfig.level % 10 == 0) {
                  if (GameConfig.level < 50) {
                     MonsterManager.spawn(4, 8000, -10);
                  } else if (GameConfig.level < 100) {
                     MonsterManager.spawn(4, 8000, -10);
                     MonsterManager.spawn(4, 8000, -10);
                  } else if (GameConfig.level < 150) {
                     MonsterManager.spawn(5, 10000, -10);
                     MonsterManager.spawn(4, 8000, -10);
                  } else {
                     MonsterManager.spawn(5, 10000, -10);
                     MonsterManager.spawn(4, 8000, -10);
                     MonsterManager.spawn(4, 8000, -10);
                  }
               }
            } else if (GameConfig.level != 50) {
               if (GameConfig.level == 100) {
                  MonsterManager.spawn(5, 10000, -10);
                  MonsterManager.spawn(4, 8000, -10);
               } else if (GameConfig.level >= 150) {
                  MonsterManager.spawn(5, 10000, -10);
                  MonsterManager.spawn(4, 8000, -10);
                  MonsterManager.spawn(4, 8000, -10);
               }
            } else {
               MonsterManager.spawn(5, 8000, -10);
            }
            BattleScreen.locked = true;
         }
      } else if (BattleScene.getElapsed() > this.level.spawnTimes[this.waveIndex] * 1000
              && BattleScene.getElapsed() > this.nextSpawnTime) {
         // Reached only once elapsed time passes both this wave's start time scaled by 1000 and
         // the nextSpawnTime left by the previous wave.
         this.currentCount = this.level.counts[this.waveIndex];
         this.currentSlot = this.level.slots[this.waveIndex] != -1
                 ? this.level.slots[this.waveIndex]
                 : this.currentSlot;

         // A slot of -10 is replaced by a random one using the trickle's level bands, and a
         // following -1 entry reuses the chosen value.
         if (this.currentSlot == -10) {
            int slotRange;
            if (GameConfig.level <= 3) {
               slotRange = 0;
            } else {
               slotRange = 1;
            }

            if (GameConfig.level > 10) {
               slotRange = 2;
            }

            if (GameConfig.level > 20) {
               slotRange = 3;
            }

            Random random = BattleScene.random;
            this.currentSlot = random.nextInt(slotRange + 1);
         }

         // Example: a wave starting at 12 (12000) whose pattern returns 5000 holds both the
         // trickle and the next wave until elapsed time passes 17000.
         this.nextSpawnTime = this.planner.spawnPattern(0, this.currentCount, this.currentSlot, 0)
                 + this.level.spawnTimes[this.waveIndex] * 1000;

         // extra type-6 spawns from level 31 on
         if (GameConfig.extraSpawns && GameConfig.level > 30) {
            // extraLevel - 20 is zero or negative up to level 50, so at those levels the two- and
            // three-monster bands are empty and only the single spawn can happen.
            int extraLevel = GameConfig.level - 30;
            int roll = BattleScene.random.nextInt(1000);
            // Works out to the value SpawnPattern returned for this wave.
            int spawnOffset = this.nextSpawnTime - this.level.spawnTimes[this.waveIndex] * 1000;

            // Level 60 (extraLevel 30): a roll of 0 to 10 spawns three, 11 to 29 two, and 30 to
            // 149 one while clearing bonusReady. At level 40 only a roll below 50 spawns one.
            if (this.waveIndex == 1) {
               if (roll >= 1.1F * (extraLevel - 20)) {
                  if (roll >= (extraLevel - 20) * 3) {
                     if (roll < extraLevel * 5) {
                        MonsterManager.spawn(6, spawnOffset, 250);
                        this.bonusReady = false;
                     }
                  } else {
                     MonsterManager.spawn(6, spawnOffset, 200);
                     MonsterManager.spawn(6, spawnOffset, 300);
                  }
               } else {
                  MonsterManager.spawn(6, spawnOffset + 1000, 350);
                  MonsterManager.spawn(6, spawnOffset + 1000, 150);
                  MonsterManager.spawn(6, spawnOffset, 250);
               }
            }

            // Level 60: a roll of 0 to 12 spawns three, 13 to 39 two, and 40 to 549 one; below
            // level 51 the single spawn cannot follow a wave-1 single because it needs bonusReady.
            if (this.waveIndex == 4) {
               if (roll >= 1.3F * (extraLevel - 20)) {
                  if (roll >= (extraLevel - 20) * 4) {
                     if (roll < extraLevel * 5 + 400 && (this.bonusReady || GameConfig.level > 50)) {
                        MonsterManager.spawn(6, spawnOffset, 250);
                        this.bonusReady = false;
                     }
                  } else {
                     MonsterManager.spawn(6, spawnOffset, 200);
                     MonsterManager.spawn(6, spawnOffset, 300);
                  }
               } else {
                  MonsterManager.spawn(6, spawnOffset + 1000, 340);
                  MonsterManager.spawn(6, spawnOffset + 1000, 140);
                  MonsterManager.spawn(6, spawnOffset, 240);
               }
            }

            // Skipped on levels that are multiples of 10; at level 31 with bonusReady still set
            // the single spawn is certain, and this branch leaves bonusReady unchanged.
            if (this.waveIndex == 7 && GameConfig.level % 10 != 0) {
               if (roll >= 1.2F * (extraLevel - 20)) {
                  if (roll >= 3.5F * (extraLevel - 20)) {
                     if ((roll < extraLevel * 5 + 400 || this.bonusReady && GameConfig.level == 31)
                             && (this.bonusReady || GameConfig.level > 50)) {
                        MonsterManager.spawn(6, spawnOffset, 250);
                     }
                  } else {
                     MonsterManager.spawn(6, spawnOffset, 200);
                     MonsterManager.spawn(6, spawnOffset, 300);
                  }
               } else {
                  MonsterManager.spawn(6, spawnOffset + 1000, 340);
                  MonsterManager.spawn(6, spawnOffset + 1000, 140);
                  MonsterManager.spawn(6, spawnOffset, 240);
               }
            }
         }

         // Advances whether or not extra monsters were added, so each of the wave 1, 4 and 7
         // checks runs once per reset.
         this.waveIndex++;
      }
   }

   /**
    * The trickle runs before the wave check, so one last trickle spawn can still happen on the
    * update that sets the lock.
    */
   public final void update() {
      this.spawnRandomEnemy();
      this.spawnScheduledWave();
   }

}
