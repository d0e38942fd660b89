/*
 * Draws and drives the title menu: a full-screen backdrop, a set of menu buttons chosen by the
 * publishing channel, and music and sound toggles. The constructor picks a layout that fills the
 * parallel arrays menuButtons and actionCodes. onTouch presses a button on touch down and, on
 * touch up, passes its index to runAction, which maps it through actionCodes to starting the game,
 * help, exit, about or the offer wall. initScreenSize needs the toggles the constructor creates,
 * and it loads the saved audio flags into GameConfig and sets the toggles to match. The toggles,
 * the settings dialog and applyAudioFlags all save flags under the same keys.
 */
package com.caldaza.hunter.stage;

import android.app.Dialog;
import android.view.MotionEvent;
import android.widget.CheckBox;

import com.caldaza.game.opengl.SimpleSprite;
import com.caldaza.game.opengl.scale.FitMode;
import com.caldaza.hunter.BattleScene;
import com.caldaza.hunter.GameActivity;
import com.caldaza.hunter.GameConfig;
import com.caldaza.hunter.GameTextures;
import com.caldaza.hunter.IdRes;
import com.caldaza.hunter.LayoutRes;
import com.caldaza.hunter.SaveData;
import com.caldaza.hunter.SoundEffects;
import com.caldaza.hunter.sprite.SceneObject;
import com.caldaza.hunter.sprite.Element;
import com.caldaza.hunter.sprite.GraphicsHelper;
import com.caldaza.hunter.sprite.Sprite;
import com.mg.publish.PublishManager;

import javax.microedition.khronos.opengles.GL10;

public final class MainMenuScreen extends Element
{
	private SimpleSprite backdrop;
	private Sprite startButton;// 开始
	private Sprite helpButton;
	private Sprite moreGamesButton;
	private Sprite quitButton;
	private Sprite aboutButton;
	private Sprite spareButton;
	/**
	 * A pressed toggle shows that its setting is off, and a released toggle shows that it is on.
	 */
	Sprite soundToggle;
	Sprite musicToggle;
	/**
	 * Parallel to actionCodes: button i runs the action actionCodes[i] in runAction.
	 */
	private Sprite[] menuButtons;
	private int[] actionCodes;
	/**
	 * Index of the button that blinks in drawContent.
	 */
	private int highlightIndex;
	/**
	 * Button held since touch down, or -1 when none is held.
	 */
	private int pressedIndex;
	/**
	 * Static, and replaced whenever a MainMenuScreen is constructed.
	 */
	public static GraphicsHelper backdropRenderer; 
	public MainMenuScreen(GameTextures textures, boolean minimalMenu)
	{
		
		pressedIndex = -1;
		highlightIndex = 0;
		backdropRenderer = new GraphicsHelper();
		backdrop= new SimpleSprite(textures, 131, FitMode.FitScreen);
		// A minimal menu shows start and more games; otherwise the layout follows the channel
		// PublishManager reports, and each branch also sets the highlighted button.
		if (!minimalMenu)
		{
			if (PublishManager.getInstance().isChinaMobile() || PublishManager.getInstance().isChinaMobileMM2()||PublishManager.getInstance().isWiPay())
			{
				layoutStartHelp(textures);
				highlightIndex = 0;
			}
			else if ((PublishManager.getInstance().isChinaDx())||(PublishManager.getInstance().isChinaMobileJd()))
			{
				layoutFiveButtons(textures);
				highlightIndex = 0;
			}
			else
			{
				layoutThreeButtons(textures);
				highlightIndex = 2;
			}
		}
		else {
			layoutStartMoreGames(textures);
			highlightIndex = 1;
		}
	}

	private void runAction(int index)
	{
		// Indexes outside actionCodes, such as -1, do nothing.
		if ((index < 0) || (index >= actionCodes.length))
		{
			return;
		}
		switch (actionCodes[index])
		{
		default:
			break;
		case 0: // 进入游戏
			// Switches to the slots scene before resetting the battle state.
			BattleScene.switchScene(BattleScene.SCENE_SLOTS, 0);
			BattleScene.reset();
			break; 
		case 2: // 帮助
			// Two channels show the bundled help layout; every other channel hands control to
			// PublishManager.initChannel.
			if ((PublishManager.getInstance().isChinaMobileJd()) || (PublishManager.getInstance().isChinaDx())) {
				showInfoDialog(LayoutRes.help_info_dlg);
			} else {
				PublishManager.getInstance().initChannel(GameActivity.getInstance());
			}
			
			break;
		case 3: // 退出
			PublishManager publisher = PublishManager.getInstance();
			GameActivity activity = GameActivity.getInstance();
			// As the back key on this menu: unless the publisher takes the exit, the game ends.
			if (!publisher.handlesExit()) {
				activity.finish();
			}
			break;
		case 4: // 关于
			showInfoDialog(LayoutRes.about_info_dlg);
			 break;
		case 1: // 更多游戏
			PublishManager.getInstance().openOfferWall();
			break;	
		}
	}
	
	/**显示信息对话框 */
	private void showInfoDialog(int resId)
	{
		// The layout given by resId must contain dlg_back_btn, the only control wired here, which
		// closes the dialog.
		Dialog dialog = new Dialog(GameActivity.getInstance(), android.R.style.Theme_Panel);
		dialog.setContentView(resId);
		dialog.findViewById(IdRes.dlg_back_btn).setOnClickListener(new InfoCloseListener(this, dialog));
		dialog.show();
	}
	// 设置对话框，包括声音设置
	private void reset()
	{
		// Opens the settings dialog with both check boxes preset from GameConfig; OK applies them
		// through applyAudioFlags, and Cancel closes without changing anything.
		Dialog dialog = new Dialog(GameActivity.getInstance(), android.R.style.Theme_Panel);
		dialog.setContentView(LayoutRes.setting_dlg);
		
		CheckBox musicBox = (CheckBox)dialog.findViewById(IdRes.check_box_music);
		musicBox.setChecked(GameConfig.musicEnabled);
	
		CheckBox soundBox = (CheckBox)dialog.findViewById(IdRes.check_box_sound);
		soundBox.setChecked(GameConfig.soundEnabled);
	
		
		// Only the sound box gets a change listener, and that listener takes no action.
		soundBox.setOnCheckedChangeListener(new SoundCheckListener(this));
		
		dialog.findViewById(IdRes.dlg_ok_btn).setOnClickListener(new SettingsOkListener(this, musicBox, soundBox,  dialog));
		dialog.findViewById(IdRes.dlg_cancel_btn).setOnClickListener(new SettingsCancelListener(this, dialog));
		dialog.show();
	}
	
	// 开始菜单
	private void layoutThreeButtons(GameTextures textures)
	{
		startButton = new Sprite(textures, 139, 138, FitMode.FitScreen, 635.0F, 200.0F);
		helpButton = new Sprite(textures, 137, 136, FitMode.FitScreen, 625.0F, 100.0F);
		moreGamesButton = new Sprite(textures, 135, 134, FitMode.FitScreen, 595.0F, 13.0F);
		soundToggle = new Sprite(textures, 127, 126, FitMode.FitScreen, 136.0F, 244);
		musicToggle = new Sprite(textures, 633, 632, FitMode.FitScreen, 67.0F, 250);
	
		// This order fixes each button's action: start runs 0, more games runs 1, help runs 2;
		// highlightIndex 2 makes help blink.
		menuButtons = new Sprite[] { startButton,  moreGamesButton, helpButton };
		actionCodes = new int[] { 0, 1, 2 };
		highlightIndex = 2;

	}

	// 进入游戏和更多游戏按钮
	private void layoutStartMoreGames(GameTextures textures)
	{
		startButton = new Sprite(textures, 139, 138, FitMode.FitScreen, 625.0F, 101.0F);
		moreGamesButton = new Sprite(textures, 135, 134, FitMode.FitScreen, 612.0F, 5.0F);
		soundToggle = new Sprite(textures, 127, 126, FitMode.FitScreen, 136.0F, 10);
		musicToggle = new Sprite(textures, 633, 632, FitMode.FitScreen, 62.0F, 10);
		
		// Highlight index 1 is the more-games button.
		menuButtons = new Sprite[] { startButton, moreGamesButton };
		actionCodes = new int[] { 0, 1 };
		highlightIndex = 1;
	}

	// 进入游戏和帮助按钮
	private void layoutStartHelp(GameTextures textures)
	{
		startButton = new Sprite(textures, 139, 138, FitMode.FitScreen, 639.0F, 112.0F);
		helpButton = new Sprite(textures, 137, 136, FitMode.FitScreen, 609.0F, 16.0F);
		
		soundToggle = new Sprite(textures, 127, 126, FitMode.FitScreen, 136.0F, 244.0F);
		musicToggle = new Sprite(textures, 633, 632, FitMode.FitScreen, 67.0F, 250);
	
		// Highlight index 0 is the start button.
		menuButtons = new Sprite[] { startButton, helpButton };		
		actionCodes = new int[] { 0, 2 };
		highlightIndex = 0;
		
	}

	private void layoutFiveButtons(GameTextures textures)
	{
		startButton = new Sprite(textures, 139, 138, FitMode.FitScreen, 648.0F, 202.0F);
		helpButton = new Sprite(textures, 137, 136, FitMode.FitScreen, 630.0F, 106.0F);
		quitButton = new Sprite(textures, 64, 63, FitMode.FitScreen, 609.0F, 18.0F);
		aboutButton = new Sprite(textures, 62, 61, FitMode.FitScreen, 4.0F, 6.0F);
		moreGamesButton = new Sprite(textures, 135, 134, FitMode.FitScreen, 110.0F, 6.0F);
		soundToggle = new Sprite(textures, 127, 126, FitMode.FitScreen, 136.0F, 244.0F);
		musicToggle = new Sprite(textures, 633, 632, FitMode.FitScreen, 67.0F, 250);
		
		// Five buttons mapped in order to start, help, exit, about and more games.
		menuButtons = new Sprite[] { startButton, helpButton, quitButton, aboutButton, moreGamesButton };
		actionCodes = new int[] { 0, 2, 3, 4, 1 };
		highlightIndex = 0;
	}
	
	 public final void initScreenSize()
	 {
		 
		BattleScene.reset();
	    SceneObject.clear();
	    
	    // Only a stored 0 turns music on; every other value turns it off.
	    if (SaveData.readInt("musicFlag",3) == 0 ) {
	    	 GameConfig.musicEnabled = true;
	     } else {
	    	 GameConfig.musicEnabled = false;
	     }
		
	     if (SaveData.readInt("soundFlag",3) == 0) {
	    	GameConfig.soundEnabled = true;	    	 	    	 
	     } else {
	    	 GameConfig.soundEnabled = false;
	     }
	         
	     // The toggle sprites mirror the loaded flags: pressed for off, released for on.
	     if (!GameConfig.musicEnabled)
	     {
	    	 musicToggle.press();
	     }
	     else
	     {
	       musicToggle.release();
	     }
	     
	     if (!GameConfig.soundEnabled)
	     {
	        soundToggle.press();
	     }
	     else
	     {
	        soundToggle.release();
	     }
	     // The cover track is started only when another track is set, so it is not played again if
	     // it is already the current track.
	     if (GameConfig.bgmSound != SoundEffects.BGM_COVER)
	     {
	       BattleScene.audio.pauseAll();
	       GameConfig.bgmSound = SoundEffects.BGM_COVER;
	       BattleScene.audio.play(GameConfig.bgmSound);
	     }
	  }	
	 
	@Override
	public final void drawContent(GL10 gl10)
	{
		backdropRenderer.begin(gl10);
		backdrop.draw(gl10);
		// Triangle wave with a period of 800 in getElapsed units: for elapsed 1000, 1000 % 800 =
		// 200, |200 - 400| = 200, so f = 0.5; f falls from 1 at 0 to 0 at 400 and rises back to 1
		// at 800.
		long l = Math.abs(BattleScene.getElapsed() % 800L - 400L);
		float f = (float)l / (float)400;
		
		for (int i = 0; i < this.menuButtons.length; i++) {
			// Only the highlighted button is drawn with alpha f, and only when
			// GameConfig.highlightBlink is set; the colour is reset after each button so the other
			// sprites draw opaque.
			if ((i == highlightIndex) && (GameConfig.highlightBlink)) {
				gl10.glColor4f(1.0F, 1.0F, 1.0F, f);
			}
			menuButtons[i].draw(gl10);
			gl10.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		}
		gl10.glPopMatrix();
		soundToggle.draw(gl10);
	    musicToggle.draw(gl10);
	}

	@Override
	public final boolean onTouch(MotionEvent event, float downX, float downY, float x2, float y2)
	{
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN)
		{
			// Both toggles are tested on every down event, independently of the menu buttons.
			// Flags are saved as 1 for off and 0 for on, matching initScreenSize.
			if (musicToggle.contains(downX,downY))
		     {
		       // Flips the flag, then saves it and updates the playback and the toggle to the new
		       // value.
		       if (!GameConfig.musicEnabled)
		       {
		         GameConfig.musicEnabled=true;
		       }
		       else
		    	 GameConfig.musicEnabled=false;
		      
		       SaveData.writeInt("musicFlag", !GameConfig.musicEnabled ? 1 : 0,3);
		     
		       if (!GameConfig.musicEnabled)
		       {
		        // Turning music off pauses all audio; turning it on starts the cover track.
		        BattleScene.audio.pauseAll();
		        musicToggle.press();
		       }
		       else
		       {
		    	 BattleScene.audio.play(SoundEffects.BGM_COVER);
		    	 musicToggle.release();
		       }
		     }
		     if (soundToggle.contains(downX,downY))
		     {
		       if (!GameConfig.soundEnabled)
		       {
		         GameConfig.soundEnabled=true;
		       }
		       else
		    	 GameConfig.soundEnabled=false;
		       
		       SaveData.writeInt("soundFlag", !GameConfig.soundEnabled ? 1 : 0,3);
		       
		       if (!GameConfig.soundEnabled)
		       {
		    	 soundToggle.press();
		       }
		       else
		       {
		    	 soundToggle.release();
		    	 // The click plays only when sound has just been turned on.
		    	 BattleScene.audio.play(SoundEffects.SFX_MENU_CLICK);
		       }
		     }
			

			// The first button that contains the touch is pressed and remembered, and the method
			// returns false at once, so later buttons are not tested.
			for (int i = 0; i < menuButtons.length; i++) {
				if (menuButtons[i].contains(downX,downY))
				{
					menuButtons[i].press();
					pressedIndex=i;
					BattleScene.audio.play(SoundEffects.SFX_MENU_CLICK);
					return false;
				}
			}
		}
		else if ((action == MotionEvent.ACTION_UP) && (pressedIndex != -1))
		{
			// The button is released whether or not its action runs.
			menuButtons[pressedIndex].release();

			// The action runs only if the button still contains the coordinates passed as downX
			// and downY.
			if (menuButtons[pressedIndex].contains(downX, downY)) {
				runAction(pressedIndex);
			}
			pressedIndex = -1;
			return false;
		}
		// Down events that press no menu button, and up events with no held button, return true.
		return true;
	}

	@Override
	public final void update()
	{
		backdropRenderer.release();
	}

	/** 应用声音开关 */
	void applyAudioFlags(boolean musicFlag, boolean soundFlag)
	{
		GameConfig.musicEnabled = musicFlag;
		// Saved values follow the same rule as initScreenSize: 1 for off, 0 for on.
		int musicSave = 1;
	
		if (!GameConfig.musicEnabled) {
			musicSave = 1;
			musicToggle.press();
			BattleScene.audio.pauseAll();
		} else {
			musicSave = 0;
			musicToggle.release();
			BattleScene.audio.play(SoundEffects.BGM_COVER);
		}
		SaveData.writeInt("musicFlag", musicSave,3);
		// This click uses the sound setting from before this call, because soundEnabled is updated
		// just below.
		if (GameConfig.soundEnabled)
		{
		  BattleScene.audio.play(SoundEffects.SFX_MENU_CLICK);
		}
		GameConfig.soundEnabled = soundFlag;
		int soundSave = 1;
		if (!GameConfig.soundEnabled)
		{
		  soundSave = 1;
		  soundToggle.press();
		}
		else
		{
		  soundSave = 0;
		  soundToggle.release();	
		BattleScene.audio.play(SoundEffects.SFX_MENU_CLICK);
		}
		SaveData.writeInt("soundFlag", soundSave,3);
	}	
}
