/*
 * Runs the battle's monsters in a static active list kept in descending centerY order. spawn
 * inserts monsters, and update advances them, moves finished ones (state 3) to a static pool, then
 * tests every active shot against every monster. drawAll paints them in list order, with one type
 * 5 monster layered among the rest by its top edge. Because the lists are static, a new instance
 * starts with needsClear set, so its first update drops monsters left from the previous battle.
 */
package com.caldaza.hunter.hud2;

import com.caldaza.hunter.sprite.Monster;
import com.caldaza.hunter.sprite.Shot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Owns the monsters. The active and pool lists are static and shared by all instances, and
 * finished monsters are parked in the pool for reuse.
 */
public final class MonsterManager {
   /**
    * Finished monsters waiting for reuse. spawn takes the oldest first, through remove(0).
    */
   private static List pool = Collections.synchronizedList(new ArrayList());
   private static List active = Collections.synchronizedList(new ArrayList());
   private boolean needsClear;
   private ShotManager shots;
   private int tick = 0;

   public static List getActive() {
      return active;
   }

   /**
    * Reuses a pooled monster when one is available, inserting what init returns; otherwise
    * allocates a new one.
    */
   public static void spawn(int type, int delay, int position) {
      if (!pool.isEmpty()) {
         Monster recycled = (Monster)pool.remove(0);
         insertSorted(recycled.init(type, delay, position));
      } else {
         Monster created = new Monster(type, delay, position);
         insertSorted(created);
      }

   }

   // keeps the active list ordered for drawing
   private static void insertSorted(Monster monster) {
      // Order is fixed at insertion and never redone, so monsters that move later keep their
      // place. Example: with centerYs [300, 200], inserting 250 lands at index 1, giving [300,
      // 250, 200].
      if (!active.isEmpty()) {
         for (int index = 0; index < active.size(); index++) {
            // Keeps descending centerY: a monster goes before the first entry with a smaller
            // centerY and after any equal ones. If none is smaller, it is appended.
            if (!(monster.getCenterY() <= ((Monster)active.get(index)).getCenterY())) {
               active.add(index, monster);
               return;
            }
         }

         active.add(monster);
      } else {
         active.add(monster);
      }
   }

   public static void drawAll(GL10 gl) {
      if (active.size() > 0) {
         boolean hasBoss = false;
         int bossIndex = 0;

         // With several type 5 monsters, the last one in the list is treated as the boss; the
         // others draw in normal order.
         for (int index = 0; index < active.size(); index++) {
            if (((Monster)active.get(index)).getType() == 5) {
               hasBoss = true;
               bossIndex = index;
            }
         }

         // Without a type 5 monster, everything draws in list order, highest centerY first.
         if (!hasBoss) {
            for (int index = 0; index < active.size(); index++) {
               ((Monster)active.get(index)).draw(gl);
            }

         } else {
            int drawBossBefore = -1;

            // Finds the last monster whose top is below the boss's top; the boss is drawn just
            // before it.
            for (int index = 0; index < active.size(); index++) {
               // Example: boss top 200 and other tops 300, 150, 100 at indices 0 to 2. Indices 1
               // and 2 qualify, the last is 2, so the boss is drawn just before index 2.
               if (index != bossIndex && ((Monster)active.get(bossIndex)).getTop() > ((Monster)active.get(index)).getTop()) {
                  drawBossBefore = index;
               }
            }

            for (int index = 0; index < active.size(); index++) {
               if (index != bossIndex) {
                  // The boss is drawn once, here or after the loop, and is skipped in its own
                  // slot.
                  if (index == drawBossBefore) {
                     ((Monster)active.get(bossIndex)).draw(gl);
                  }

                  ((Monster)active.get(index)).draw(gl);
               }
            }

            // No such monster exists, so the boss is drawn last.
            if (drawBossBefore == -1) {
               ((Monster)active.get(bossIndex)).draw(gl);
            }
         }
      }
   }

   /**
    * The outer loop runs over monsters, so a shot removed by one monster cannot reach later ones.
    * A shot whose takeDamage returns false stays active and may hit the next monster.
    */
   private void collideWithTargets() {
      // Monsters in state 0 or 4 ignore hits.
      for (int monsterIndex = 0; monsterIndex < active.size(); monsterIndex++) {
         int shotIndex = 0;

         while (shotIndex < this.shots.getActive().size()) {
            float shotX = ((Shot)this.shots.getActive().get(shotIndex)).getX();
            float shotY = ((Shot)this.shots.getActive().get(shotIndex)).getY();
            // The bounds are refreshed for every shot, and the test uses only the shot's point
            // position.
            if (((Monster)active.get(monsterIndex)).updateBounds().contains(shotX, shotY)
               && ((Monster)active.get(monsterIndex)).getState() != 0
               && ((Monster)active.get(monsterIndex)).getState() != 4) {
               if (((Monster)active.get(monsterIndex))
                  .takeDamage(
                     ((Shot)this.shots.getActive().get(shotIndex)).getDamage(),
                     ((Shot)this.shots.getActive().get(shotIndex)).getKind()
                  )) {
                  // shotIndex is not advanced here, so recycle must remove that shot from the
                  // active list, or the same shot is tested again.
                  this.shots.recycle(shotIndex);
               } else {
                  shotIndex++;
               }
            } else {
               shotIndex++;
            }
         }
      }
   }

   /**
    * Starts dirty so the first update empties the static active list left by an earlier instance.
    */
   public MonsterManager(ShotManager shots) {
      this.needsClear = false;
      this.shots = shots;
      this.needsClear = true;
   }

   /**
    * Only the active list is cleared on the next update; pooled monsters stay for reuse.
    */
   public final void markDirty() {
      // Takes effect at the start of the next update, not at once.
      this.needsClear = true;
   }

   public final void update() {
      // Runs before any monster is updated, so a cleared list does no work this frame.
      if (this.needsClear) {
         active.clear();
         this.needsClear = false;
      }

      int count = active.size();
      int index = 0;

      // count is fixed up front and step counts visits, so removals neither skip nor repeat
      // entries. index is decremented to reread the slot that shifted down.
      for (int step = 0; step < count; index++) {
         ((Monster)active.get(index)).update();
         if (((Monster)active.get(index)).getState() == 3) {
            // State 3 means finished, so the monster moves to the pool.
            pool.add((Monster)active.get(index));
            // Example: with [A, B, C] and B finished at index 1, index drops to 0 and the loop's
            // index++ lands on 1, which is now C. step reaches 3 after C, so each monster is
            // updated once.
            active.remove(index);
            index--;
         }

         step++;
      }

      // Runs after removal, so finished monsters take no hits.
      this.collideWithTargets();
   }
}
