/*
 * Runs a touch basketball game on an Android SurfaceView: the player drags from the ball to aim,
 * releases to throw, and JBox2D simulates the ball against a hoop built from static bodies. A
 * thread started from surfaceCreated locks the surface each frame and calls gameLogic then
 * gamePaint under the holder's lock, drawing into a 480x320 Graphics buffer that is scaled onto
 * the screen with ZoomW and ZoomH. Touch callbacks arrive on the UI thread under the same lock and
 * only set fields (tap position, drag flags, shoot flag, aim point) that the next gameLogic reads.
 * Flow is a state machine on gameStatus, where changeScreen runs a fade-out, a loading screen and
 * a fade-in before nextGameStatus takes effect. A Box2D contact listener scores a ball that
 * crosses two sensors under the rim in order, and progress, sound switches, best score and level
 * lock flags are kept in SharedPreferences.
 */
package com.syrovia.jblq;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.syrovia.pay.BuyListener;
import com.syrovia.pay.PayJava;

import java.util.ArrayList;

import org.jbox2d.callbacks.ContactImpulse;
import org.jbox2d.callbacks.ContactListener;
import org.jbox2d.collision.Manifold;
import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.FixtureDef;
import org.jbox2d.dynamics.World;
import org.jbox2d.dynamics.contacts.Contact;

/**
 * Game surface: runs the game thread, the menus and the Box2D basketball
 * physics, drawing everything into a 480x320 buffer that is scaled to the screen.
 */
public class JdlqCanvas extends SurfaceView implements
        Runnable,SurfaceHolder.Callback {


    /**
     * Holder of this view, taken in the constructor; run locks and posts its canvas once per
     * frame.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Pixels per Box2D metre: 32 px map to 1 m, so the 13.5 px ball radius becomes about 0.42 m
     * and a 480 px wide screen is 15 m.
     */
    private static final double PTM_RATIO = 32.0;
    /**
     * Level ids of the five courts; readLevel compares them with havePassLevelNumber + 1, and they
     * are the ids stored as lock flags under "levelId" + id.
     */
    public static final int STREET = 1;
    public static final int ROOFTOP = 2;
    public static final int FOREST = 3;
    public static final int SCHOOL = 4;
    public static final int SPACE = 5;

    /**
     * Physics world holding the static hoop and floor bodies and one dynamic body per ball in
     * flight; created once in createPhysicalWorld.
     */
    private World box2dWorld;
    private Canvas canvas;

    /**
     * Collects the pixel-space outline of each static body built by createRectMode and of the
     * floor.
     */
    private ArrayList<Path> paths;

    /**
     * Rim bodies; beginContact classifies a contact body as POLE by membership in this list.
     */
    private ArrayList<Body> pole;

    /**
     * Floor body, classified as WALL in beginContact.
     */
    private ArrayList<Body> wall;

    /**
     * Lower post and backboard, classified as BOARD in beginContact.
     */
    private ArrayList<Body> board;

    /**
     * Upper scoring sensor; a ball touching it is marked with npcCounter 1.
     */
    private ArrayList<Body> counterA;

    /**
     * Lower scoring sensor; a ball already marked by counterA that touches it scores.
     */
    private ArrayList<Body> counterB;

    /**
     * Vertical offset in pixels subtracted from the player and hoop drawing positions; gameInit
     * sets it to 12.
     */
    private int addy;

    /**
     * Current screen, one of the GAME_STATUS_ and MENU_STATUS_ constants; both gamePaint and
     * gameLogicChangeOther branch on it.
     */
    private int gameStatus;

    /**
     * Whole seconds already played before the current startTimeInSecond, so gameTiming continues
     * from where it stopped after a pause.
     */
    private int tempGameTiming;

    /**
     * Nonzero while the pause menu is shown; gameLogic then sends taps to pauseTouchLogic and the
     * round's clock and physics stop.
     */
    private int iGamePause;

    /**
     * Value copied into iGamePause when the highlight delay of a pressed pause button ends.
     */
    private int tempiGamePause;

    /**
     * Transition phase: 3 fades to black, 2 shows the loading image, 1 fades back in, 0 means no
     * transition and input is handled.
     */
    private int changeScreen;

    /**
     * Transition phase applied when a pressed button's highlight delay ends.
     */
    private int tempChangeScreen;

    /**
     * Status that becomes gameStatus at the end of the loading phase; reset to -1 afterwards.
     */
    private int nextGameStatus;

    /**
     * Status copied into nextGameStatus when a pressed button's highlight delay ends.
     */
    private int tempNextGameStatus;

    /**
     * Frame counter inside one transition phase, 0 to 19; at 30 ms per frame each phase lasts
     * about 0.6 s.
     */
    private int changeStep;

    /**
     * Index into goalScore and stageTime, 0 to 9: 0 to 4 are level mode, 5 to 9 arcade mode, and
     * stage % 5 picks the court picture and music.
     */
    private int stage;

    /**
     * Stage chosen in a menu; copied into stage when the loading phase starts the game.
     */
    private int tempStage;

    /**
     * Number of level-mode stages passed, persisted as PASSLEVELNUMBER and used to enable level
     * buttons.
     */
    private int havePassLevelNumber;

    /**
     * Frame counter that paces sprite animations by modulo and wraps to 0 after 500000.
     */
    private int GameCounting;

    /**
     * Aim point in game pixels computed in touchesEnded; createBall throws toward its mirror side
     * from the hand.
     */
    private int needx;

    private int needy;

    /**
     * Throw animation frame: 0 means idle with the ball in hand, any other value is advanced each
     * physics frame until it wraps back to 0 at 26.
     */
    private int personStatus;

    /**
     * Player position in game pixels; personX is picked at random between personMinX and
     * personMaxX after each basket.
     */
    private int personX;

    private int personY;

    /**
     * Horizontal range of the player, set to 200 and 352 in initPhysicalWorld.
     */
    private int personMinX, personMaxX;

    /**
     * Player poses: index 0 standing, 1 and 2 throwing.
     */
    private ImageManage[] person;

    /**
     * Y of the floor body in game pixels; balls are treated as on the floor within 15 px of it.
     */
    private int floorY;

    /**
     * Points in the current round, compared with goalScore[stage] when time runs out.
     */
    private int myScore;

    /**
     * Best arcade score, loaded from and saved to "bestscore".
     */
    private int bestScore;

    /**
     * Points needed to pass each of the ten stages.
     */
    private int[] goalScore;

    /**
     * Round length in seconds for each of the ten stages.
     */
    private int[] stageTime;

    /**
     * Whole seconds played in the current round, recomputed from wall time each frame.
     */
    private int gameTiming;

    /**
     * Extra seconds won from gold coins, 5 per coin, added to the time left.
     */
    private int addGameTime;

    /**
     * 1 when the current throw started with three-ball throws left, so it releases three balls.
     */
    private int shotmode;

    /**
     * Serial number given to thrown balls; getScore uses the difference between serials to detect
     * consecutive baskets.
     */
    private int npcCounting;

    /**
     * Three-ball throws left; each bird bonus adds 3 and each three-ball throw uses 1.
     */
    private int threeBallCount;

    /**
     * Eleven cheerleader animation frames.
     */
    private ImageManage[] laladui;

    /**
     * Current cheerleader frame, 0 to 10.
     */
    private int laladuiFrame;

    /**
     * 1 while cheerleaders are on court, which switches getScore to combo scoring.
     */
    private int CheerleadersAppear;

    /**
     * Next free slot in CheerBallNumber.
     */
    private int CheerIndex;

    /**
     * Points awarded for the last basket of the running combo.
     */
    private int CheerScore;

    /**
     * Serial numbers of the baskets in the running combo, in order.
     */
    private int[] CheerBallNumber = new int[200];

    private ImageManage menuBack;

    private ImageManage levelCompleteHead, levelCompleteBestHead,

    levelCompleteLable, levelCompleteWinnumber, levelCompleteYouarebest;

    private int levelCompleteButtonNextX, levelCompleteButtonNextY;

    private int levelCompleteButtonReplayX, levelCompleteButtonReplayY;

    /**
     * Left edge of the exit dialog; the yes and no buttons are placed relative to it.
     */
    private int exitBack_X = 125;

    /**
     * Top edge of the exit dialog.
     */
    private int exitBack_y = 104;

    /**
     * Created lazily the first time the exit dialog opens.
     */
    private ImageButton yesButton = null;

    private ImageButton noButton = null;

    private ImageManage exitBackgroundBitmap = null;


    /**
     * Normal ball image, also used while aiming.
     */
    private ImageManage npc;

    /**
     * Silver ball image.
     */
    private ImageManage snpc;

    /**
     * Wall-clock time of the current frame in seconds.
     */
    private double currentTimeInSecond;

    /**
     * Wall-clock time in seconds at which the clock last started or resumed.
     */
    private double startTimeInSecond;

    /**
     * Angle of the ball body being drawn, in radians.
     */
    private float radian;

    /**
     * Front part of the rim, drawn after the balls so they pass behind it.
     */
    private ImageManage ballpoleout;

    private ImageManage mybestscoreImage;

    private ImageManage scorehead;

    private ImageManage bestScoreIcon;

    private ImageManage timeIcon;

    private ImageManage goal;

    private int menuItemPlayX, menuItemPlayY;

    private int menuItemTouristX, menuItemTouristY;

    private int menuItemOptionX, menuItemOptionY;

    private int menuItemModeX, menuItemModeY;

    private ImageManage menuLogo;

    private ImageManage menuItemPlay;

    private ImageManage menuItemTourist;

    private ImageManage menuItemOption;

    private ImageManage menuItemMode;

    private ImageManage menuTouristBack;

    private ImageManage menuItemPlayClk;

    private ImageManage menuItemTouristClk;

    private ImageManage menuItemOptionClk;

    private ImageManage menuItemModeClk;

    private ImageManage menuSettingBack;

    private int menuSettingButtonBackX, menuSettingButtonBackY;

    private ImageManage menuSettingButtonBack;

    private ImageManage menuSettingButtonBackClk;

    private int menuTouristButtonBackX, menuTouristButtonBackY;

    private int menuScoreButtonBackX, menuScoreButtonBackY;

    private int menuModeButtonBackX, menuModeButtonBackY;

    private ImageButton street;
    private UnClockButton streetMobile;

    private ImageButton rooftop;
    private UnClockButton rooftopMobile;

    private ImageButton forest;
    private UnClockButton forestMobile;

    private ImageButton school;
    private UnClockButton schoolMobile;

    private ImageButton space;
    private UnClockButton spaceMobile;

    private ImageManage levelCompleteButtonNext;
    private ImageManage levelCompleteButtonNextClk;

    private ImageManage levelCompleteButtonMainmenu;
    private ImageManage levelCompleteButtonMainmenuClk;

    /**
     * 1 while the level-complete dialog is shown; the round's clock and physics stop then.
     */
    private int displayPassDialog;

    private ImageManage levelCompleteButtonReplay;

    private ImageManage levelCompleteButtonReplayClk;

    private ImageManage menuPauseBack;

    private ImageManage menuPauseHead;

    /**
     * Highlighted pause button, one of the PAUSE_STATUS_ constants, 0 for none.
     */
    private int pauseButtonPressed;

    private int menuPauseButtonContinueX, menuPauseButtonContinueY;

    private ImageManage menuPauseButtonContinue;

    private ImageManage menuPauseButtonContinueClk;

    private int menuPauseButtonReplayX, menuPauseButtonReplayY;

    private ImageManage menuPauseButtonReplay;

    private ImageManage menuPauseButtonReplayClk;

    private int menuPauseButtonMainmenuX, menuPauseButtonMainmenuY;

    private ImageManage menuPauseButtonMainmenu;

    private ImageManage menuPauseButtonMainmenuClk;

    /**
     * Highlighted button of the fail dialog: 1 replay, 2 main menu.
     */
    private int FailButtonPressed;

    private int menuFailButtonReplayX, menuFailButtonReplayY;

    private int menuFailButtonMainmenuX, menuFailButtonMainmenuY;

    private ImageManage menuFailSuccessBack;

    private ImageManage menuFailHead;

    private ImageManage menuFailButtonReplay;

    private ImageManage menuFailButtonReplayClk;

    /**
     * Highlighted menu button; 0 means none, and new taps are only taken while it is 0.
     */
    private int buttonPressed;

    // frames a pressed button stays highlighted before its action runs
    private int buttonPressedCouting;

    /**
     * 1 while the finger has moved since touching down; the aiming line is drawn only then.
     */
    private int touchMoved;

    /**
     * Set by touchesEnded when the finger moved at most 40 px; the screen logic clears it once it
     * reads the tap.
     */
    private int keyTapPressed;

    /**
     * Game-space position of the last tap, taken from where the touch started.
     */
    private int keyTapX, keyTapY;

    // extra vertical tolerance around menu buttons
    private int clickScaleMainmenu;

    /**
     * Set on release after a ball drag; physicalWorldRun starts a throw from it once the player is
     * idle.
     */
    private int keyShootPressed;

    /**
     * 1 on the first start of the app, showing the tutorial image over the court until the first
     * tap.
     */
    private int displayOnceTutor;

    /**
     * Silver balls left; each silver coin adds 5 and each silver throw uses 1.
     */
    private int silverBallCount;

    /**
     * Offset of the held ball from the player image; the ball centre is personX + 12 + balloffsetX
     * + 12, personY - 21 + balloffsetY + 12.
     */
    private int balloffsetX, balloffsetY;

    /**
     * Score banner kind (1 cool, 2 great, 3 perfect), frames it has been shown, and the points it
     * displays.
     */
    private int getSpecialType, spCounting, getSpecialScore;

    private ImageManage cool, great, plug, perfect, spnumber;

    private int menuOptionEffectSwitchX, menuOptionEffectSwitchY;

    private int menuOptionMusicSwitchX, menuOptionMusicSwitchY;

    private ImageManage optionhead, optionmusic, optioneffects;

    private ImageManage mute;
    private ImageManage sound;
    private ImageManage shadows;
    private ImageManage pause;
    /**
     * Game second at which spawnTool adds the next bonus.
     */
    private int toolTime;

    /**
     * Last bonus choice of spawnTool, -1 before the first in a round.
     */
    private int lastradom;

    /**
     * Bonus entries are kept in parallel arrays of 20 slots; addBonus fills at most 19.
     */
    private int[] bonusX = new int[20];

    private int[] bonusY = new int[20];

    private int[] bonusType = new int[20];

    private int[] bonusStep = new int[20];

    /**
     * Number of bonus slots in use.
     */
    private int bonusCnt;

    /**
     * Animation frame of each bonus.
     */
    private int[] bonusFrame = new int[20];

    /**
     * Bonus state: 0 active, 8 just collected, 4 to be removed.
     */
    private int[] bonusStatus = new int[20];

    /**
     * Five court pictures selected by stage % 5.
     */
    private ImageManage[] background;

    private ImageManage bag;

    private ImageManage switchon, switchoff;

    /**
     * 1 while the net bounces after a basket.
     */
    private int ballin;

    /**
     * Net bounce step, 0 to 9.
     */
    private int ballinstep;

    /**
     * 0 until the first bonus of a level-mode round, which is then fixed by stage rather than
     * random.
     */
    private int levelmodefirsttool;

    /**
     * Eight-frame animations of gold and silver coins.
     */
    private ImageManage[] coinImage, scoinImage;

    /**
     * Bird animation frames.
     */
    private ImageManage[] bird;

    private ImageManage second;

    /**
     * Banner showing 5 extra seconds when set to 4 by a gold coin, and its frame count.
     */
    private int getSpecialType1, spCounting1;

    /**
     * Geometry of volume bars; touchesBegan tests knob positions on them and sets the drag flags.
     */
    private int menuOptionEffectBarX, menuOptionEffectBarY;

    private int menuOptionMusicBarX, menuOptionMusicBarY;

    private int menuOptionVolumeBarHeight;

    private int menuOptionMaxVolume;

    private int menuOptionEffectsVolume;

    private int menuOptionBackgroundMusicVolume;

    private int userDragEffectBar;

    private int userDragBackgroundMusicBar;

    /**
     * Side of the square touch area around a volume knob, in game pixels.
     */
    private int menuOptionTouchSize;

    private ImageManage loading;

    /**
     * 1 while the finger that touched down during play is aiming a throw.
     */
    private int userDragBall;

    /**
     * Game-space positions where the current touch began and where it last was.
     */
    private int touchBeginX, touchBeginY, touchEndX, touchEndY;

    /**
     * Start of the current touch, set to -1 after release.
     */
    private int touchX, touchY;

    /**
     * Arrow image drawn at the ball while aiming.
     */
    private ImageManage jiantou;

    // frame time of the game thread in milliseconds
    long sleepTime = 30;

    /**
     * Set after the first pass of run has loaded resources, so a restarted thread skips loading.
     */
    private boolean bGameInit = false;

    /**
     * Set by stopThread to make the game loop exit at its next check.
     */
    private boolean bExitGame = false;

    /**
     * 1 once the ten-seconds-left sound has played this round.
     */
    private int playEndTime;

    /**
     * Ratio of the real surface width to the 480 px buffer; touch x coordinates are divided by it.
     */
    public static double ZoomW;

    /**
     * Ratio of the real surface height to the 320 px buffer.
     */
    public static double ZoomH;

    /**
     * Scale applied when the buffer is drawn onto the surface.
     */
    static Matrix matrix;

    /**
     * Thread running run; cleared by stopThread so startThread creates a new one.
     */
    private Thread gameThread;

    /**
     * Buffer the current frame is drawn into; updata replaces it every frame.
     */
    private Graphics graphics;

    /**
     * Activity passed to PayJava.showDialog when a locked arcade level is chosen.
     */
    public Activity gameActivity;

    /**
     * When 2, the aiming line is drawn 13 px wide instead of 6.
     */
    private int imageSizeActor;

    /**
     * Physics step in seconds, set after each frame from sleepTime, so 30 ms gives 0.03.
     */
    public double during;

    /**
     * Registering this view as the holder's callback makes surfaceCreated start the game thread.
     */
    public JdlqCanvas(Activity activity) {
        super(activity);
        gameActivity = activity;
        surfaceHolder = this.getHolder();
        this.getHolder().addCallback(this);
    }

    /**
     * Draws one frame in layers: the scene for gameStatus, then the pause menu, then the
     * transition overlay, then the exit dialog, so each layer covers the ones before it.
     */
    public void gamePaint() {

        Graphics lGraphics = this.getGraphics();
        // pressedCound counts the frames a tap flag has stayed set and drops back to 0 once it is
        // cleared.
        if (keyTapPressed != 0) {
            pressedCound++;
        } else {
            if (pressedCound > 0)
                pressedCound = 0;
        }

        lGraphics.setClip(0, 0, Graphics2D.screenWidth, Graphics2D.screenHeight);
        // The running, failed and fail-dialog screens all draw the court first, so dialogs appear
        // over the frozen game.
        if (gameStatus == GAME_STATUS_RUN || gameStatus == GAME_STATUS_FAIL
                || gameStatus == MENU_STATUS_FAIL_HUAPING) {
            physicalWorldPaint();
            if (gameStatus == MENU_STATUS_FAIL_HUAPING) {
                lGraphics.drawImage(menuFailSuccessBack, 139, 102, 0);
                lGraphics.drawImage(menuFailHead, 175, 94, 0);
                if (FailButtonPressed == 1) {
                    lGraphics.drawImage(menuFailButtonReplayClk,
                            menuFailButtonReplayX, menuFailButtonReplayY, 0);
                } else {
                    lGraphics.drawImage(menuFailButtonReplay,
                            menuFailButtonReplayX, menuFailButtonReplayY, 0);
                }

                if (FailButtonPressed == 2) {
                    lGraphics.drawImage(menuPauseButtonMainmenuClk,
                            menuFailButtonMainmenuX, menuFailButtonMainmenuY, 0);
                } else {
                    lGraphics.drawImage(menuPauseButtonMainmenu,
                            menuFailButtonMainmenuX, menuFailButtonMainmenuY, 0);
                }
            }

            // Level-complete dialog, shown after timeoutLogic finds the goal reached.
            if (displayPassDialog == 1) {
                lGraphics.drawImage(menuFailSuccessBack, 130, 104, 0);
                // A score at or above the arcade best gets the best header; the extra line is only
                // shown on arcade stages.
                if (myScore >= bestScore) {
                    lGraphics.drawImage(levelCompleteBestHead, 117, 67, 0);
                    if (stage >= 5) {
                        lGraphics.drawImage(levelCompleteYouarebest, 173, 123, 0);
                    }
                } else {
                    lGraphics.drawImage(levelCompleteHead, 122, 90, 0);
                }
                // On level-mode stages the label is clipped to its top 81x19 px, leaving out the
                // part drawn next to the best score, which only arcade stages show at y 164.
                if (stage >= 5) {
                    lGraphics.drawImage(levelCompleteLable, 142, 144, 0);
                } else {
                    lGraphics.setClip(142, 144, 81, 19);
                    lGraphics.drawImage(levelCompleteLable, 142, 144, 0);
                }
                // The clip is restored before the numbers, otherwise they would be cut to the
                // label rectangle.
                lGraphics.setClip(0, 0, Graphics2D.screenWidth,
                        Graphics2D.screenHeight);
                lGraphics.drawNumber(myScore, levelCompleteWinnumber, 280, 143,
                        10, 16);

                if (stage >= 5) {
                    lGraphics.drawNumber(bestScore, levelCompleteWinnumber,
                            280, 164, 10, 16);
                }

                // Values 1 (replay) and 2 (next) match the buttons set in onTouchGameRun.
                if (buttonPressed == 1) {
                    lGraphics.drawImage(levelCompleteButtonReplayClk,
                            levelCompleteButtonReplayX,
                            levelCompleteButtonReplayY, 0);
                } else {
                    lGraphics.drawImage(levelCompleteButtonReplay,
                            levelCompleteButtonReplayX,
                            levelCompleteButtonReplayY, 0);
                }

                if (buttonPressed == 2) {
                    lGraphics.drawImage(levelCompleteButtonNextClk,
                            levelCompleteButtonNextX, levelCompleteButtonNextY, 0);
                } else {
                    lGraphics.drawImage(levelCompleteButtonNext,
                            levelCompleteButtonNextX, levelCompleteButtonNextY, 0);
                }
            }
            // The tutorial covers the whole court until the first tap is read in onTouchGameRun.
            if (displayOnceTutor == 1) {
                lGraphics.drawImage(menuTouristBack, 0, 0, 0);
            }
        } else if (gameStatus == MENU_STATUS_MAINMENU) {
            lGraphics.drawImage(menuBack, 0, 0, 0);
            lGraphics.drawImage(menuLogo, 160, 19, 0);

            // Button numbers match the hit tests in gameLogicChangeOther: 1 play, 2 tourist, 3
            // options, 4 arcade mode.
            if (buttonPressed == 1) {
                lGraphics.drawImage(menuItemPlayClk, menuItemPlayX,
                        menuItemPlayY, 0);
            } else {
                lGraphics.drawImage(menuItemPlay, menuItemPlayX, menuItemPlayY, 0);
            }

            if (buttonPressed == 2) {
                lGraphics.drawImage(menuItemTouristClk, menuItemTouristX,
                        menuItemTouristY, 0);
            } else {
                lGraphics.drawImage(menuItemTourist, menuItemTouristX,
                        menuItemTouristY, 0);
            }

            if (buttonPressed == 3) {
                lGraphics.drawImage(menuItemOptionClk, menuItemOptionX,
                        menuItemOptionY, 0);
            } else {
                lGraphics.drawImage(menuItemOption, menuItemOptionX,
                        menuItemOptionY, 0);
            }

            if (buttonPressed == 4) {
                lGraphics.drawImage(menuItemModeClk, menuItemModeX,
                        menuItemModeY, 0);
            } else {
                lGraphics.drawImage(menuItemMode, menuItemModeX, menuItemModeY, 0);
            }

        } else if (gameStatus == MENU_STATUS_TOURIST) {

            lGraphics.drawImage(menuTouristBack, 0, 0, 0);

            if (buttonPressed == 1) {
                lGraphics.drawImage(levelCompleteButtonMainmenuClk,
                        menuTouristButtonBackX, menuTouristButtonBackY, 0);
            } else {
                lGraphics.drawImage(levelCompleteButtonMainmenu,
                        menuTouristButtonBackX, menuTouristButtonBackY, 0);
            }

        } else if (gameStatus == MENU_STATUS_SETTING) {

            lGraphics.drawImage(menuBack, 0, 0, 0);
            lGraphics.drawImage(menuSettingBack, 142, 103, 0);

            lGraphics.drawImage(optionhead, 199, 80, 0);

            lGraphics.drawImage(optioneffects, 175, 118, 0);
            lGraphics.drawImage(optionmusic, 175, 147, 0);

            if (buttonPressed == 1) {
                lGraphics.drawImage(menuSettingButtonBackClk,
                        menuSettingButtonBackX, menuSettingButtonBackY, 0);
            } else {
                lGraphics.drawImage(menuSettingButtonBack,
                        menuSettingButtonBackX, menuSettingButtonBackY, 0);
            }

            // The switches show SoundManager flags, where 1 (SwitchOn) is on and 2 is off.
            if (MainAplication.main.getSoundManager().menuOptionMusicOn == SwitchOn) {
                lGraphics.drawImage(switchon, menuOptionMusicSwitchX,
                        menuOptionMusicSwitchY, 0);
            } else {
                lGraphics.drawImage(switchoff, menuOptionMusicSwitchX,
                        menuOptionMusicSwitchY, 0);
            }

            if (MainAplication.main.getSoundManager().menuOptionEffectsOn == SwitchOn) {
                lGraphics.drawImage(switchon, menuOptionEffectSwitchX,
                        menuOptionEffectSwitchY, 0);
            } else {
                lGraphics.drawImage(switchoff, menuOptionEffectSwitchX,
                        menuOptionEffectSwitchY, 0);
            }

        } else if (gameStatus == MENU_STATUS_SCORE) {
            lGraphics.drawImage(menuTouristBack, 0, 0, 0);
            lGraphics.drawImage(menuSettingButtonBack, menuScoreButtonBackX,
                    menuScoreButtonBackY, 0);

        } else if (gameStatus == MENU_STATUS_MODE
                || gameStatus == GAME_STATUS_FREEMODE) {

            lGraphics.drawImage(menuBack, 0, 0, 0);
            if (buttonPressed == 6) {
                lGraphics.drawImage(levelCompleteButtonMainmenuClk,
                        menuModeButtonBackX, menuModeButtonBackY, 0);
            } else {
                lGraphics.drawImage(levelCompleteButtonMainmenu,
                        menuModeButtonBackX, menuModeButtonBackY, 0);
            }
            // The arcade menu draws lockable UnClockButtons for stages 5 to 9, the free-mode menu
            // plain ImageButtons for stages 0 to 4, at the same positions.
            if (gameStatus == MENU_STATUS_MODE) {
                streetMobile.paint(lGraphics);
                rooftopMobile.paint(lGraphics);
                forestMobile.paint(lGraphics);
                spaceMobile.paint(lGraphics);
                schoolMobile.paint(lGraphics);

            } else {
                street.paint(lGraphics);
                rooftop.paint(lGraphics);
                forest.paint(lGraphics);
                space.paint(lGraphics);
                school.paint(lGraphics);
            }

        }

        // The pause menu is drawn over whatever scene is active.
        if (iGamePause != 0) {
            lGraphics.drawImage(menuPauseBack, 141, 96, 0);
            lGraphics.drawImage(menuPauseHead, 207, 80, 0);

            if (pauseButtonPressed == PAUSE_STATUS_CONTINUE) {
                lGraphics.drawImage(menuPauseButtonContinueClk,
                        menuPauseButtonContinueX, menuPauseButtonContinueY, 0);
            } else {
                lGraphics.drawImage(menuPauseButtonContinue,
                        menuPauseButtonContinueX, menuPauseButtonContinueY, 0);
            }

            if (pauseButtonPressed == PAUSE_STATUS_REPLAY) {
                lGraphics.drawImage(menuPauseButtonReplayClk,
                        menuPauseButtonReplayX, menuPauseButtonReplayY, 0);
            } else {
                lGraphics.drawImage(menuPauseButtonReplay,
                        menuPauseButtonReplayX, menuPauseButtonReplayY, 0);
            }

            if (pauseButtonPressed == PAUSE_STATUS_MAINMENU) {
                lGraphics.drawImage(menuPauseButtonMainmenuClk,
                        menuPauseButtonMainmenuX, menuPauseButtonMainmenuY, 0);
            } else {
                lGraphics.drawImage(menuPauseButtonMainmenu,
                        menuPauseButtonMainmenuX, menuPauseButtonMainmenuY, 0);
            }

        }

        // Overlay alpha is changeStep / 20, so at step 10 the screen is half black; the fade-in
        // uses 1 minus that value.
        if (changeScreen == SCREEN_STATUS_FADE_2) {
            lGraphics.setColor(0x000000);
            // fade out to black
            lGraphics.fillRect(0, 0, Graphics2D.screenWidth,
                    Graphics2D.screenHeight, changeStep / 20.0);
        } else if (changeScreen == SCREEN_STATUS_DISPLAY) {
            lGraphics.setColor(0x000000);
            lGraphics.fillRect(0, 0, 480, 320);
            lGraphics.drawImage(loading, 194, 124, 0);
        } else if (changeScreen == SCREEN_STATUS_FADE_1) {
            lGraphics.setColor(0x000000);
            // fade in from black
            lGraphics.fillRect(0, 0, 480, 320, 1.0 - changeStep / 20.0);
        }

        // The clip is widened before the exit dialog so none of it is cut off.
        lGraphics.setClip(-10, -10, 1000, 1000);
        if (shellExitDialog) {
            lGraphics.drawImage(exitBackgroundBitmap, exitBack_X, exitBack_y, 0);
            yesButton.paint(lGraphics);
            noButton.paint(lGraphics);
        }
    }

    /**
     * Draws the court: background, sound icon, cheerleaders, HUD, bonuses, balls, player, aim line
     * and hoop, in that order of depth.
     */
    private void physicalWorldPaint() {
        Graphics g = this.getGraphics();
        g.setClip(0, 0, Graphics2D.screenWidth, Graphics2D.screenWidth);
        // stage % 5 lets arcade stages 5 to 9 reuse the five court pictures.
        g.drawImage(background[stage % 5], 0, 0, 0);

        // Music off (2) shows the mute icon and on (1) the sound icon, in the 40x40 corner that
        // onTouchGameRun treats as the toggle.
        if (MainAplication.main.getSoundManager().menuOptionMusicOn == 2) {
            g.drawImage(mute, 5, 5, 0);
        } else if (MainAplication.main.getSoundManager().menuOptionMusicOn == SwitchOn) {
            g.drawImage(sound, 5, 5, 0);
        }
        // Cheerleader frames advance on every 4th frame and wrap after index 10, cycling through
        // all 11 images.
        if (CheerleadersAppear != 0) {
            g.drawImage(shadows, 138, 238, 0);
            g.drawImage(laladui[laladuiFrame], 100, 105, 0);
            if (GameCounting % 4 == 0) {
                laladuiFrame++;
                if (laladuiFrame > 10) {
                    laladuiFrame = 0;
                }
            }
        }
        // realW centres the score bar on the screen; each HUD item subtracts it from its x.
        int realW = (Graphics2D.screenWidth - scorehead.getDefauleWidth()) / 2;
        g.drawImage(scorehead, realW, 2, 0);
        g.drawImage(mybestscoreImage, 208 - realW, 12, 0);
        g.drawImage(timeIcon, 421 - realW, 12, 0);

        if (stage >= 5) {
            g.drawImage(bestScoreIcon, 329 - realW, 12, 0);
        }
        // the goal is drawn further right the more digits the score has
        if (myScore < 10) {
            g.drawImage(goal, 249 - realW, 12, 0);
            g.drawNumber(goalScore[stage], levelCompleteWinnumber,
                    259 - realW, 12, 10, 16);
        } else if (myScore >= 10 && myScore <= 99) {
            g.drawImage(goal, 259 - realW, 12, 0);
            g.drawNumber(goalScore[stage], levelCompleteWinnumber,
                    269 - realW, 12, 10, 16);
        } else if (myScore > 99 && myScore <= 999) {
            g.drawImage(goal, 269 - realW, 12, 0);
            g.drawNumber(goalScore[stage], levelCompleteWinnumber,
                    279 - realW, 12, 10, 16);
        } else {
            g.drawImage(goal, 279 - realW, 12, 0);
            g.drawNumber(goalScore[stage], levelCompleteWinnumber,
                    289 - realW, 12, 10, 16);
        }

        // Digits are 10 px wide, the width given to drawNumber, so each extra digit of myScore
        // shifts the goal icon 10 px right; a score of 45 puts the goal at 259 - realW.
        g.drawNumber(myScore, levelCompleteWinnumber, 237 - realW, 12, 10, 16);
        if (stage >= 5) {
            g.drawNumber(bestScore, levelCompleteWinnumber, 354 - realW, 12, 10,
                    16);
        }

        // Only active (0) and just-collected (8) bonuses are drawn, which makes a collected bonus
        // visible for one more frame.
        for (int i = 0; i < bonusCnt; i++) {
            if (bonusStatus[i] == 0 || bonusStatus[i] == 8) {
                if (bonusType[i] != 0 && bonusType[i] != 1) {
                    // Birds advance a frame every 3rd game frame and wrap at 5; coins below
                    // advance every frame through their 8 images.
                    if (GameCounting % 3 == 0) {
                        bonusFrame[i]++;
                    }
                    if (bonusFrame[i] >= 5) {
                        bonusFrame[i] = 0;
                    }
                    // bonusStep is added to y when drawing, so a coin falling 1 px per frame is
                    // drawn 1 px below its stored y.
                    g.drawImage(bird[bonusFrame[i]], bonusX[i], bonusY[i]
                            + bonusStep[i], 0);
                } else {
                    bonusFrame[i]++;
                    if (bonusFrame[i] >= 8) {
                        bonusFrame[i] = 0;
                    }
                    if (bonusType[i] == 0) {
                        g.drawImage(coinImage[bonusFrame[i]], bonusX[i], bonusY[i]
                                + bonusStep[i], 0);
                    } else {
                        g.drawImage(scoinImage[bonusFrame[i]], bonusX[i], bonusY[i]
                                + bonusStep[i], 0);
                    }
                }
            }
        }

        // Banner kinds 1 to 3 come from getScore according to the points a basket gained; spnumber
        // digits are 15 px wide.
        if (getSpecialType == 1) {
            g.drawImage(cool, 151, 30, 0);
            g.drawImage(plug, 231, 43, 0);
            g.drawNumber(getSpecialScore, spnumber, 249, 41, 15, 21);
        } else if (getSpecialType == 2) {
            g.drawImage(great, 134, 29, 0);
            g.drawImage(plug, 231, 43, 0);
            g.drawNumber(getSpecialScore, spnumber, 249, 41, 15, 21);
        } else if (getSpecialType == 3) {
            g.drawImage(perfect, 83, 20, 0);
            g.drawImage(plug, 231, 43, 0);
            g.drawNumber(getSpecialScore, spnumber, 249, 41, 15, 21);
        }

        // Shown for 50 frames after a gold coin, which adds 5 seconds.
        if (getSpecialType1 == 4) {
            g.drawImage(cool, 345, 36, 0);
            g.drawImage(plug, 428, 46, 0);
            g.drawNumber(5, spnumber, 445, 44, 15, 21);
            g.drawImage(second, 460, 44, 0);
        }

        // Time left is stageTime - gameTiming + addGameTime and is shown as 0 once negative; for
        // example 60 - 70 + 5 = -5 shows 0.
        if (stageTime[stage] - gameTiming + addGameTime <= 0) {
            g.drawNumber(0, levelCompleteWinnumber, 442 - realW, 12, 10, 16);
        } else {
            g.drawNumber(stageTime[stage] - gameTiming + addGameTime,
                    levelCompleteWinnumber, 442 - realW, 12, 10, 16);
        }

        Body lbody;

        // Only ball bodies carry an npcObject as user data, so static bodies are skipped;
        // positions are converted to pixels and the angle to degrees.
        for (lbody = box2dWorld.getBodyList(); lbody != null; lbody = lbody
                .getNext()) {
            if (lbody.m_userData != null) {

                int x = pTogX(lbody.getPosition().x);
                int y = pTogY(lbody.getPosition().y);
                radian = lbody.getAngle();
                if (((npcObject) lbody.m_userData).npcType == 0) {
                    g.drawImageAngle(npc, x - npc.getDefauleWidth() / 2, y - npc.getDefauleHeight() / 2,
                            Math.toDegrees(radian));
                } else if (((npcObject) lbody.m_userData).npcType == 1) {
                    g.drawImageAngle(snpc,
                            x - npc.getDefauleWidth() / 2, y- npc.getDefauleWidth() / 2,
                            Math.toDegrees(radian));
                }

            }
        }

        // Pose by animation frame: 0 standing with the ball, 1 to 6 pose 1, 7 to 11 pose 2, 12 and
        // later standing again.
        g.drawImage(shadows, personX + 49, personY + 168, 0);
        if (personStatus == 0) {
            // ball held by the player unless it is being dragged
            if (userDragBall != 1 || touchMoved != 1) {
                if (silverBallCount != 0) {
                    g.drawImage(snpc, personX + 12 + balloffsetX, personY - 21
                            + balloffsetY - 2, 0);
                } else {
                    g.drawImage(npc, personX + 12 + balloffsetX, personY - 21
                            + balloffsetY - 2, 0);
                }
            }
            g.drawImage(person[0], personX, personY, 0);

        } else if (personStatus >= 1 && personStatus <= 6) {
            g.drawImage(person[1], personX, personY, 0);
        } else if (personStatus >= 6 && personStatus <= 11) {
            g.drawImage(person[2], personX, personY, 0);
        } else if (personStatus >= 12) {
            g.drawImage(person[0], personX, personY, 0);
        }

        // While aiming, the drag moves a copy of the ball: the finger's offset from the ball
        // centre at touch-down is kept. Example: ball centre (394, 120), touch-down (400, 125)
        // gives dx 6, dy 5, and a finger at (300, 200) puts the aim point at (294, 195).
        if (userDragBall == 1 && touchMoved == 1) {

            g.setColor(0xA5351D);
            if (imageSizeActor == 2) {
                g.setLineWidth(13);
            } else {
                g.setLineWidth(6);
            }

            int dx = touchBeginX - (personX + 12 + balloffsetX + 12);
            int dy = touchBeginY - (personY - 21 + balloffsetY + 12);
            int needx = touchEndX - dx;
            int needy = touchEndY - dy;
            int bx = personX + 12 + balloffsetX + 12;
            int by = personY - 21 + balloffsetY + 12;

            // The arrow angle is atan of the line's slope, turned by a quarter turn; the sign of
            // that turn depends on which side of the ball the aim point lies, so the arrow keeps
            // pointing along the line.
            double tgalpha = (by - needy) * 1.0 / (bx - needx);
            double alpha = Math.atan(tgalpha);

            g.drawLine(bx, by, needx, needy);

            if (bx >= needx) {
                g.drawImageAngle(jiantou, bx - 8, by - 10, Math.toDegrees(1.570795 + alpha));
            } else {
                g.drawImageAngle(jiantou, bx - 8,
                        by - 10, Math.toDegrees(alpha - 1.57));
            }
            // The aim ball is drawn 13 px up and left of the aim point, about the 13.5 px ball
            // radius, so it is centred there.
            if (silverBallCount != 0) {
                g.drawImage(snpc, needx - 13, needy - 13, 0);
            } else {
                g.drawImage(npc, needx - 13, needy - 13, 0);
            }
        }

        // net bounces after a basket
        if (ballin == 1) {
            // The net drops 1 px per step for steps 0 to 4 and rises for 5 to 9 (step 5 draws at
            // +2, step 9 at -2), with steps advancing every 2nd frame, so the bounce takes about
            // 20 frames.
            if (GameCounting % 2 == 0) {
                ballinstep++;
            }
            if (ballinstep < 5) {
                g
                        .drawImage(bag, 91, 73 - addy + 20 + ballinstep, 0);
            } else if (ballinstep < 10) {
                g.drawImage(bag, 91, 73 - addy + 20 - ballinstep + 7, 0);
            } else if (ballinstep >= 10) {
                ballinstep = 0;
                ballin = 0;
            }
        } else {
            g.drawImage(bag, 91, 73 - addy + 20, 0);
        }
        // The rim front is drawn after the balls so a ball going through the hoop appears behind
        // it.
        g.drawImage(ballpoleout, 85, 73 - addy + 14, 0);


        // The pause icon sits at (440, 285), inside the tap area 440-480 x 285-320 checked in
        // onTouchGameRun.
        g.drawImage(pause, 440, 285, 0);
    }

    /**
     * Entry point of the per-frame logic, called by updata before gamePaint.
     */
    public void gameLogic() {
        GameCounting++;
        if (GameCounting > 500000) {
            GameCounting = 0;
        }
        // While paused only the pause menu takes taps, and a pending shot is dropped so releasing
        // a drag during pause throws nothing after resuming.
        if (iGamePause != 0)
        {
            pauseTouchLogic();
            keyShootPressed = 0;
        } else {
            gameRunTouchLogic();
        }
    }

    /**
     * While a transition runs only its step counter advances; screen logic and the round's physics
     * wait until changeScreen is 0.
     */
    private void gameRunTouchLogic() {
        if (changeScreen == SCREEN_STATUS_FADE_2) {
            gameLogicChangeScreen3();
        } else if (changeScreen == SCREEN_STATUS_DISPLAY) {
            gameLogicChangeScreen2();
        } else if (changeScreen == SCREEN_STATUS_FADE_1) {
            gameLogicChangeScreen1();
        } else {
            gameLogicChangeOther();
        }
    }

    /**
     * Per-screen tap handling: a tap inside a button highlights it, and the action runs after a
     * short highlight delay, usually by starting a fade to tempNextGameStatus.
     */
    private void gameLogicChangeOther() {
        if (gameStatus == GAME_STATUS_RUN) {
            onTouchGameRun();

        } else if (gameStatus == GAME_STATUS_FAIL) {
            SysInterfacePhone.invoker().playMuiceFormRes("timeout");
            gameStatus = MENU_STATUS_FAIL_HUAPING;
        } else if (gameStatus == MENU_STATUS_FAIL_HUAPING) {
            // A tap is consumed only when no button is highlighted; a tap during the highlight
            // delay stays in keyTapPressed.
            if (keyTapPressed == 1) {
                if (FailButtonPressed == 0) {
                    keyTapPressed = 0;
                    // Hit boxes extend clickScaleMainmenu (15 px) above and below the image; the
                    // replay box here spans x 161 to 244 and y 135 to 184.
                    if (keyTapX >= menuFailButtonReplayX
                            && keyTapX <= menuFailButtonReplayX + 83
                            && keyTapY >= menuFailButtonReplayY
                            - clickScaleMainmenu
                            && keyTapY <= menuFailButtonReplayY + 19
                            + clickScaleMainmenu) {
                        FailButtonPressed = 1;
                        tempChangeScreen = SCREEN_STATUS_FADE_2;
                        tempNextGameStatus = GAME_STATUS_RUN;
                    } else if (keyTapX >= menuFailButtonMainmenuX
                            && keyTapX <= menuFailButtonMainmenuX + 87
                            && keyTapY >= menuFailButtonMainmenuY
                            - clickScaleMainmenu
                            && keyTapY <= menuFailButtonMainmenuY + 20
                            + clickScaleMainmenu) {
                        FailButtonPressed = 2;
                        tempChangeScreen = SCREEN_STATUS_FADE_2;
                        tempNextGameStatus = MENU_STATUS_MAINMENU;
                    }
                }
            }

            // The action waits until the counter passes 5, about 180 ms at 30 ms frames, so the
            // highlighted image is seen.
            if (FailButtonPressed != 0) {
                buttonPressedCouting++;
                if (buttonPressedCouting > 5) {
                    nextGameStatus = tempNextGameStatus;
                    changeScreen = tempChangeScreen;
                    // Replay resets the round at once, so the fade-out already shows an empty
                    // court; since nextGameStatus is GAME_STATUS_RUN, startGame runs again with
                    // tempStage when loading ends.
                    if (FailButtonPressed == 1) {
                        replaygame(stage);
                    }
                    FailButtonPressed = 0;
                    buttonPressedCouting = 0;
                }
            }
        } else if (gameStatus == MENU_STATUS_MAINMENU) {
            if (keyTapPressed == 1) {
                if (buttonPressed == 0) {
                    keyTapPressed = 0;
                    if (keyTapX >= menuItemPlayX
                            && keyTapX <= menuItemPlayX + 126
                            && keyTapY >= menuItemPlayY - clickScaleMainmenu
                            && keyTapY <= menuItemPlayY + 36
                            + clickScaleMainmenu) {

                        // Play starts stage 0 directly while no level has been passed, otherwise
                        // it opens the free-mode level menu.
                        if (havePassLevelNumber == 0) {
                            buttonPressed = 1;
                            tempChangeScreen = SCREEN_STATUS_FADE_2;
                            tempNextGameStatus = GAME_STATUS_RUN;
                            tempStage = 0;
                        } else {
                            buttonPressed = 1;
                            tempChangeScreen = SCREEN_STATUS_FADE_2;
                            tempNextGameStatus = GAME_STATUS_FREEMODE;
                        }
                    } else if (keyTapX >= menuItemTouristX
                            && keyTapX <= menuItemTouristX + 91
                            && keyTapY >= menuItemTouristY - clickScaleMainmenu
                            && keyTapY <= menuItemTouristY + 31
                            + clickScaleMainmenu) {
                        buttonPressed = 2;
                        tempChangeScreen = SCREEN_STATUS_FADE_2;
                        tempNextGameStatus = MENU_STATUS_TOURIST;
                    } else if (keyTapX >= menuItemOptionX
                            && keyTapX <= menuItemOptionX + 91
                            && keyTapY >= menuItemOptionY - clickScaleMainmenu
                            && keyTapY <= menuItemOptionY + 31
                            + clickScaleMainmenu) {
                        buttonPressed = 3;
                        tempChangeScreen = SCREEN_STATUS_FADE_2;
                        tempNextGameStatus = MENU_STATUS_SETTING;
                    } else if (keyTapX >= menuItemModeX
                            && keyTapX <= menuItemModeX + 163
                            && keyTapY >= menuItemModeY - clickScaleMainmenu
                            && keyTapY <= menuItemModeY + 32
                            + clickScaleMainmenu) {
                        buttonPressed = 4;
                        tempChangeScreen = SCREEN_STATUS_FADE_2;
                        tempNextGameStatus = MENU_STATUS_MODE;
                    }
                }
            }
            if (buttonPressed != 0) {
                buttonPressedCouting++;
                if (buttonPressedCouting > 5) {
                    changeScreen = tempChangeScreen;
                    nextGameStatus = tempNextGameStatus;
                    buttonPressed = 0;
                    buttonPressedCouting = 0;
                }
            }

        } else if (gameStatus == MENU_STATUS_TOURIST) {
            if (keyTapPressed == 1) {
                if (buttonPressed == 0) {
                    keyTapPressed = 0;
                    if (keyTapX >= menuTouristButtonBackX
                            && keyTapX <= menuTouristButtonBackX + 82
                            && keyTapY >= menuTouristButtonBackY
                            - clickScaleMainmenu
                            && keyTapY <= menuTouristButtonBackY + 28
                            + clickScaleMainmenu) {
                        buttonPressed = 1;
                        tempChangeScreen = SCREEN_STATUS_FADE_2;
                        tempNextGameStatus = MENU_STATUS_MAINMENU;

                    }
                }
            }
            if (buttonPressed != 0) {
                buttonPressedCouting++;
                if (buttonPressedCouting > 5) {
                    nextGameStatus = tempNextGameStatus;
                    changeScreen = tempChangeScreen;
                    buttonPressed = 0;
                    buttonPressedCouting = 0;
                }
            }

        } else if (gameStatus == MENU_STATUS_SETTING) {
            if (keyTapPressed == 1) {
                if (buttonPressed == 0) {
                    keyTapPressed = 0;
                    if (keyTapX >= menuSettingButtonBackX
                            && keyTapX <= menuSettingButtonBackX + 126
                            && keyTapY >= menuSettingButtonBackY
                            - clickScaleMainmenu
                            && keyTapY <= menuSettingButtonBackY + 28
                            + clickScaleMainmenu) {
                        buttonPressed = 1;
                        tempChangeScreen = SCREEN_STATUS_FADE_2;
                        tempNextGameStatus = MENU_STATUS_MAINMENU;

                        // Leaving the options screen saves both switch states, which gameInit
                        // reads back on the next start.
                        writeIntSharedPreferences("SOUNDVALUE",
                                MainAplication.main.getSoundManager().menuOptionMusicOn);
                        writeIntSharedPreferences("EFFECTSVALUE",
                                MainAplication.main.getSoundManager().menuOptionEffectsOn);

                    } else if (keyTapX >= menuOptionEffectSwitchX
                            && keyTapX <= menuOptionEffectSwitchX + 64
                            && keyTapY >= menuOptionEffectSwitchY - 5
                            && keyTapY <= menuOptionEffectSwitchY + 18 + 5) {
                        // Switches toggle between 1 and 2; the tap box is the 64x18 switch plus 5
                        // px above and below.
                        if (MainAplication.main.getSoundManager().menuOptionEffectsOn == SwitchOn) {
                            MainAplication.main.getSoundManager().menuOptionEffectsOn = 2;

                        } else if (MainAplication.main.getSoundManager().menuOptionEffectsOn == 2) {
                            MainAplication.main.getSoundManager().menuOptionEffectsOn = SwitchOn;

                        }
                    } else if (keyTapX >= menuOptionMusicSwitchX
                            && keyTapX <= menuOptionMusicSwitchX + 64
                            && keyTapY >= menuOptionMusicSwitchY - 5
                            && keyTapY <= menuOptionMusicSwitchY + 18 + 5) {
                        if (MainAplication.main.getSoundManager().menuOptionMusicOn == SwitchOn) {
                            MainAplication.main.getSoundManager().menuOptionMusicOn = 2;

                        } else if (MainAplication.main.getSoundManager().menuOptionMusicOn == 2) {
                            MainAplication.main.getSoundManager().menuOptionMusicOn = SwitchOn;

                        }
                    }
                }
            }
            if (buttonPressed != 0) {
                buttonPressedCouting++;
                if (buttonPressedCouting > 5) {
                    nextGameStatus = tempNextGameStatus;
                    changeScreen = tempChangeScreen;
                    buttonPressed = 0;
                    buttonPressedCouting = 0;
                }
            }
        } else if (gameStatus == MENU_STATUS_SCORE) {

        } else if (gameStatus == MENU_STATUS_MODE
                || gameStatus == GAME_STATUS_FREEMODE) {
            // Free mode allows one level past the passed count: with 2 passed, levels 1 to 3
            // (street, rooftop, forest) can be chosen. In arcade mode the branches below test lock
            // flags instead.
            int tempPassLevel = havePassLevelNumber;
            if (gameStatus == MENU_STATUS_MODE) {
                tempPassLevel = havePassLevelNumber;
            } else {
                tempPassLevel = havePassLevelNumber + 1;
            }

            if (keyTapPressed == 1) {
                if (buttonPressed == 0) {
                    keyTapPressed = 0;
                    // The back button uses a fixed 10 px margin rather than clickScaleMainmenu.
                    if (keyTapX >= menuModeButtonBackX
                            && keyTapX <= menuModeButtonBackX + 82
                            && keyTapY >= menuModeButtonBackY - 10
                            && keyTapY <= menuModeButtonBackY + 28 + 10) {
                        tempChangeScreen = SCREEN_STATUS_FADE_2;
                        tempNextGameStatus = MENU_STATUS_MAINMENU;
                        buttonPressed = 6;
                        buttonPressedCouting = 0;
                    } else if (streetMobile.contains(keyTapX, keyTapY)) {
                        if (gameStatus == MENU_STATUS_MODE) {
                            if (streetMobile.unClock
                                ) {
                                // If the purchase succeeds, buyListener clears the lock flag and
                                // readLevel refreshes the buttons; the tap itself starts nothing.
                                PayJava.showDialog(gameActivity,1,buyListener);
                            } else {
                                tempChangeScreen = SCREEN_STATUS_FADE_2;
                                tempNextGameStatus = GAME_STATUS_RUN;
                                buttonPressed = 1;
                                buttonPressedCouting = 0;
                                tempStage = 5;
                            }
                        } else {
                            // A free-mode court is taken only when its position (1 to 5) is at
                            // most tempPassLevel; otherwise the tap is ignored.
                            if (tempPassLevel >= 1) {
                                tempChangeScreen = SCREEN_STATUS_FADE_2;
                                tempNextGameStatus = GAME_STATUS_RUN;
                                buttonPressed = 1;
                                buttonPressedCouting = 0;
                                tempStage = 0;
                            }
                        }
                    } else if (rooftopMobile.contains(keyTapX, keyTapY)) {
                        if (gameStatus == MENU_STATUS_MODE) {
                            if (rooftopMobile.unClock
                                ) {
                                PayJava.showDialog(gameActivity,2,buyListener);
                            } else {
                                tempChangeScreen = SCREEN_STATUS_FADE_2;
                                tempNextGameStatus = GAME_STATUS_RUN;
                                buttonPressed = 2;
                                buttonPressedCouting = 0;
                                tempStage = 6;
                            }
                        } else {
                            if (tempPassLevel >= 2) {
                                tempChangeScreen = SCREEN_STATUS_FADE_2;
                                tempNextGameStatus = GAME_STATUS_RUN;
                                buttonPressed = 2;
                                buttonPressedCouting = 0;
                                tempStage = 1;
                            }
                        }
                    } else if (forestMobile.contains(keyTapX, keyTapY)) {
                        if (gameStatus == MENU_STATUS_MODE) {
                            if (forestMobile.unClock
                                ) {
                                PayJava.showDialog(gameActivity,3,buyListener);
                            } else {
                                tempChangeScreen = SCREEN_STATUS_FADE_2;
                                tempNextGameStatus = GAME_STATUS_RUN;
                                buttonPressed = 3;
                                buttonPressedCouting = 0;
                                tempStage = 7;
                                forestMobile.setClickDown(true);
                            }
                        } else {
                            if (tempPassLevel >= 3) {
                                tempChangeScreen = SCREEN_STATUS_FADE_2;
                                tempNextGameStatus = GAME_STATUS_RUN;
                                buttonPressed = 3;
                                buttonPressedCouting = 0;
                                tempStage = 2;
                                forest.setClickDown(true);

                            }
                        }
                    } else if (schoolMobile.contains(keyTapX, keyTapY)) {
                        if (gameStatus == MENU_STATUS_MODE) {
                            if (schoolMobile.unClock
                                ) {
                                PayJava.showDialog(gameActivity,4,buyListener);
                            } else {
                                tempChangeScreen = SCREEN_STATUS_FADE_2;
                                tempNextGameStatus = GAME_STATUS_RUN;
                                buttonPressed = 4;
                                buttonPressedCouting = 0;
                                tempStage = 8;
                                schoolMobile.setClickDown(true);

                            }
                        } else {
                            if (tempPassLevel >= 4) {
                                tempChangeScreen = SCREEN_STATUS_FADE_2;
                                tempNextGameStatus = GAME_STATUS_RUN;
                                buttonPressed = 4;
                                buttonPressedCouting = 0;
                                tempStage = 3;
                                school.setClickDown(true);

                            }
                        }
                    } else if (spaceMobile.contains(keyTapX, keyTapY)) {
                        if (gameStatus == MENU_STATUS_MODE) {
                            if (spaceMobile.unClock
                                ) {
                                PayJava.showDialog(gameActivity,5,buyListener);
                            } else {
                                tempChangeScreen = SCREEN_STATUS_FADE_2;
                                tempNextGameStatus = GAME_STATUS_RUN;
                                buttonPressed = 5;
                                buttonPressedCouting = 0;
                                tempStage = 9;
                                spaceMobile.setClickDown(true);
                            }
                        } else {
                            if (tempPassLevel >= 5) {
                                tempChangeScreen = SCREEN_STATUS_FADE_2;
                                tempNextGameStatus = GAME_STATUS_RUN;
                                buttonPressed = 5;
                                buttonPressedCouting = 0;
                                tempStage = 4;
                                space.setClickDown(true);
                            }
                        }

                    }
                }
            }
            // Same highlight delay as the other screens before the fade starts.
            if (buttonPressed != 0) {
                buttonPressedCouting++;
                if (buttonPressedCouting > 5) {
                    nextGameStatus = tempNextGameStatus;
                    changeScreen = tempChangeScreen;
                    buttonPressed = 0;
                    buttonPressedCouting = 0;
                }
            }
        }
    }

    /**
     * Handles the running round: tutorial, level-complete dialog, or normal play with taps, clock,
     * bonuses and physics.
     */
    private void onTouchGameRun() {

        // The first tap hides the tutorial and restarts the clock, so reading time is not counted.
        if (displayOnceTutor == 1) {

            if (keyTapPressed == 1) {
                keyTapPressed = 0;
                displayOnceTutor = 0;
                startTimeInSecond = System.currentTimeMillis() / 1000.0;
            }
        } else if (displayPassDialog == 1) {
            if (keyTapPressed == 1) {
                if (buttonPressed == 0) {
                    keyTapPressed = 0;
                    // The next button's box has a further 10 px beyond clickScaleMainmenu above
                    // and below.
                    if (keyTapX >= levelCompleteButtonReplayX
                            && keyTapX <= levelCompleteButtonReplayX + 83
                            && keyTapY >= levelCompleteButtonReplayY
                            - clickScaleMainmenu
                            && keyTapY <= levelCompleteButtonReplayY + 19
                            + clickScaleMainmenu) {
                        buttonPressed = 1;
                        tempChangeScreen = SCREEN_STATUS_FADE_2;
                        tempNextGameStatus = GAME_STATUS_RUN;
                    } else if (keyTapX >= levelCompleteButtonNextX
                            && keyTapX <= levelCompleteButtonNextX + 83
                            && keyTapY >= levelCompleteButtonNextY
                            - clickScaleMainmenu - 10
                            && keyTapY <= levelCompleteButtonNextY + 19
                            + clickScaleMainmenu + 10) {
                        buttonPressed = 2;
                        tempChangeScreen = SCREEN_STATUS_FADE_2;
                        tempNextGameStatus = GAME_STATUS_RUN;
                    }
                }
            }

            if (buttonPressed != 0) {
                buttonPressedCouting++;
                if (buttonPressedCouting > 5) {
                    nextGameStatus = tempNextGameStatus;
                    changeScreen = tempChangeScreen;
                    // Replay resets the round now; the fade then starts the same stage through
                    // startGame.
                    if (buttonPressed == 1) {
                        replaygame(stage);
                    }
                    // Next advances tempStage in level mode; after the last level (tempStage above
                    // 4), and after any arcade stage, it goes to the arcade menu instead.
                    // Finishing stage 2 started from stage 2 loads stage 3.
                    if (buttonPressed == 2) {
                        if (stage <= 4) {
                            tempStage++;
                            if (tempStage > 4) {
                                nextGameStatus = MENU_STATUS_MODE;
                                changeScreen = SCREEN_STATUS_FADE_2;
                            }
                        } else {
                            nextGameStatus = MENU_STATUS_MODE;
                            changeScreen = SCREEN_STATUS_FADE_2;
                        }
                    }
                    displayPassDialog = 0;

                    buttonPressed = 0;
                    buttonPressedCouting = 0;
                }
            }

        } else {
            if (keyTapPressed == 1) {
                keyTapPressed = 0;
                // Pausing keeps the seconds played in tempGameTiming so the clock resumes from
                // there.
                if (keyTapX >= 440 && keyTapX <= 480 && keyTapY >= 285
                        && keyTapY <= 320) {

                    iGamePause = 1;
                    tempGameTiming = gameTiming;
                } else if (keyTapX >= 0 && keyTapX <= 40 && keyTapY >= 0
                        && keyTapY <= 40) {
                    // The top-left 40x40 area toggles music, starts or stops it at once and saves
                    // the choice.
                    if (MainAplication.main.getSoundManager().menuOptionMusicOn == SwitchOn) {
                        MainAplication.main.getSoundManager().menuOptionMusicOn = 2;
                        MainAplication.main.getSoundManager().stopBackgroundMusic();
                    } else if (MainAplication.main.getSoundManager().menuOptionMusicOn == 2) {
                        MainAplication.main.getSoundManager().menuOptionMusicOn = SwitchOn;
                        MainAplication.main.getSoundManager().playBackgoundSound(null);
                    }
                    writeIntSharedPreferences("SOUNDVALUE",
                            MainAplication.main.getSoundManager().menuOptionMusicOn);
                }
            }

            // Score and extra-time banners stay for 50 frames, about 1.5 s.
            if (getSpecialType != 0) {
                spCounting++;
                if (spCounting >= 50) {
                    getSpecialType = 0;
                    spCounting = 0;
                }
            }
            if (getSpecialType1 != 0) {
                spCounting1++;
                if (spCounting1 >= 50) {
                    getSpecialType1 = 0;
                    spCounting1 = 0;
                }
            }

            // The clock follows wall time: gameTiming = now - startTimeInSecond + tempGameTiming.
            // Paused at 20 s and resumed, the start is reset on resume, so 5 s later gameTiming is
            // 25.
            currentTimeInSecond = System.currentTimeMillis() / 1000.0;
            if (iGamePause != 1) {
                gameTiming = (int) (currentTimeInSecond - startTimeInSecond + tempGameTiming);
            }

            // Time below zero ends the round; timeoutLogic either opens the pass dialog, after
            // which this branch is no longer reached, or switches to GAME_STATUS_FAIL. At exactly
            // 0 play goes on for one more second.
            if (stageTime[stage] - gameTiming + addGameTime < 0) {
                timeoutLogic();

            } else {
                // The ten-seconds-left sound plays once per round; startGame and replaygame clear
                // playEndTime.
                if (stageTime[stage] - gameTiming + addGameTime <= 10
                        && playEndTime == 0) {
                    playEndTime = 1;
                    SysInterfacePhone.invoker().playMuiceFormRes("endtime");
                }
                // Bonuses are spawned only while time is left.
                spawnTool();
            }


            // Physics is stepped only here, so the tutorial, the pass dialog, pause and
            // transitions freeze the balls.
            physicalWorldRun((float) during);
        }
    }

    /**
     * Advances the world by dt with 5 velocity and 5 position iterations, then moves and collects
     * bonuses, removes finished balls and runs the throw animation.
     */
    private void physicalWorldRun(float dt) {

        Body lbody;
        box2dWorld.step(dt, 5, 5);

        // addBonus gives coins a step of 1 (falling 1 px per frame) and birds a step of 3 (flying
        // 3 px per frame); either is removed once it reaches the floor or leaves the right edge.
        for (int i = 0; i < bonusCnt; i++) {
            // coins fall down, birds fly to the right
            if (bonusType[i] == 0 || bonusType[i] == 1) {
                bonusY[i] += bonusStep[i];
                if (bonusY[i] > floorY - 20) {
                    bonusStatus[i] = 4;
                }
            } else {
                bonusX[i] += bonusStep[i];
                if (bonusX[i] > Graphics2D.screenWidth) {
                    bonusStatus[i] = 4;
                }
            }

            // An active bonus is tested against every ball; a coin's centre is 15 px into its
            // image with a 28 px reach, a bird's 33 px with 31 px. A coin at (200, 100) is hit by
            // a ball centred within 28 px of (215, 115).
            if (bonusStatus[i] == 0) {
                for (lbody = box2dWorld.getBodyList(); lbody != null; lbody = lbody
                        .getNext()) {
                    if (lbody.m_userData != null) {

                        npcObject np = (npcObject) lbody.m_userData;

                        np.npcX = pTogX(lbody.getPosition().x);
                        np.npcY = pTogY(lbody.getPosition().y);
                        int collisionX = 28;
                        int collisionY = 28;
                        int centrnX = 15;
                        int centrnY = 15;
                        if (bonusType[i] == 2) {
                            collisionX = 31;
                            collisionY = 31;
                            centrnX = 33;
                            centrnY = 33;

                        }
                        // The bonus must also be on screen, with its bottom at least 15 px down,
                        // so items still falling in from above can't be collected.
                        if (bonusX[i] + centrnX * 2 >= 0
                                && bonusX[i] <= Graphics2D.screenWidth
                                && bonusY[i] + centrnY * 2 >= 15
                                && Math.abs(bonusX[i] + centrnX - np.npcX) <= collisionX
                                && Math.abs(bonusY[i] + centrnY - np.npcY) <= collisionY) {

                            // Gold coins add 5 seconds and double the score of the ball that took
                            // them, silver coins add 5 silver balls, birds add 3 three-ball
                            // throws.
                            if (bonusType[i] == 0) {
                                np.npcGetBonus = 1;
                                addGameTime += 5;
                                getSpecialType1 = 4;
                                spCounting1 = 0;
                            } else if (bonusType[i] == 1) {
                                silverBallCount += 5;
                            } else if (bonusType[i] == 2) {
                                threeBallCount += 3;
                            }

                            // The break stops after the first ball, so one bonus is collected
                            // once; state 8 turns into 4 on the next frame and the entry is
                            // removed on the one after.
                            bonusStatus[i] = 8;
                            SysInterfacePhone.invoker().playMuiceFormRes("bonusactivate");
                            break;
                        }

                    }
                }

            } else if (bonusStatus[i] == 8) {
                bonusStatus[i] = 4;

            } else if (bonusStatus[i] == 4) {
                // Removal shifts the later entries down one slot, and i-- makes the loop handle
                // the entry that moved into this slot.
                for (int j = i; j < bonusCnt - 1; j++) {
                    bonusX[j] = bonusX[j + 1];
                    bonusY[j] = bonusY[j + 1];
                    bonusType[j] = bonusType[j + 1];
                    bonusStatus[j] = bonusStatus[j + 1];
                    bonusFrame[j] = bonusFrame[j + 1];
                    bonusStep[j] = bonusStep[j + 1];
                }
                i--;
                bonusCnt--;
            }
        }

        for (lbody = box2dWorld.getBodyList(); lbody != null; lbody = lbody
                .getNext()) {
            if (lbody.m_userData != null) {

                npcObject np = (npcObject) lbody.m_userData;

                np.npcX = pTogX(lbody.getPosition().x);
                np.npcY = pTogY(lbody.getPosition().y);

                // remove balls that left the screen or lay on the floor for a few frames
                if (np.npcX < -15 || np.npcX > Graphics2D.screenWidth + 15
                        || (np.npcY >= floorY - 15 && np.npcStatus == 5 && np.npcFrame > 2)

                ) {
                    // User data is cleared before the body is destroyed, which makes the body
                    // invisible to loops that test m_userData.
                    np.npcStatus = 4;
                    lbody.setUserData(null);
                    box2dWorld.destroyBody(lbody);

                } else if (np.npcY >= floorY - 15) {
                    np.npcStatus = 5;
                    np.npcFrame++;
                    if (np.npcFrame == 1) {
                        SysInterfacePhone.invoker().playMuiceFormRes("ka");
                    }
                }
            }
        }
        // A throw starts only when the player is idle; otherwise keyShootPressed stays set until
        // the player is idle.
        if (keyShootPressed == 1) {
            if (personStatus == 0) {
                keyShootPressed = 0;
                personStatus = 1;

                // Three-ball mode is fixed at the start of the throw, so a bird collected
                // mid-throw does not change it.
                if (threeBallCount != 0) {
                    shotmode = 1;
                } else {
                    shotmode = 0;
                }
            }
        }

        // throw animation; in three-ball mode balls leave at frames 2, 12 and 24
        if (personStatus == 2) {
            // In three-ball mode the three balls share the serial npcCounting, which counts as
            // consecutive in getScore; when npcCounting is 0, createBall treats the value as no
            // shared serial and gives each ball a new one.
            if (threeBallCount != 0 && shotmode == 1) {
                createBall(needx, needy, npcCounting);
            } else {
                createBall(needx, needy, 0);
            }
        } else if (personStatus == 12) {
            if (threeBallCount != 0 && shotmode == 1) {
                createBall(needx, needy, npcCounting);
            }
        } else if (personStatus == 24) {
            if (threeBallCount != 0 && shotmode == 1) {
                createBall(needx, needy, npcCounting);
            }
        } else if (personStatus == 25) {
            if (threeBallCount != 0 && shotmode == 1) {
                // The serial and three-ball count advance once per three-ball throw, at its last
                // frame.
                npcCounting++;
                threeBallCount--;
            }
        }

        // The animation advances one frame per physics step and wraps at 26, so a throw lasts 25
        // frames, about 0.75 s.
        if (personStatus != 0) {
            personStatus++;

        }
        if (personStatus >= 26) {
            personStatus = 0;
        }
    }

    /**
     * Spawns a dynamic ball at the centre of the held ball, sets its serial, score and type, and
     * launches it with a velocity proportional to the distance from the aim point.
     */
    private void createBall(int x, int y, int addcount) {

        npcObject np = new npcObject();
        np.npcX = personX + 12 + balloffsetX + 12;
        np.npcY = personY - 21 + balloffsetY + 12;
        np.npcStatus = 0;
        np.npcFrame = 0;
        np.npcCounter = 0;
        // addcount 0 means no shared serial, so the ball takes npcCounting and advances it.
        if (addcount == 0) {
            np.npcNumber = npcCounting;
            npcCounting++;
        } else {
            np.npcNumber = addcount;
        }

        // Every ball is worth 2 points; only its type differs, which selects the image and physics
        // below.
        if (silverBallCount != 0) {
            np.npcScore = 2;
            np.npcType = 1;

        } else {
            np.npcScore = 2;
            np.npcType = 0;

        }

        np.npcGetBonus = 0;
        // The npcObject is the body's user data, which is how contact handling, drawing and
        // cleanup recognise balls.
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyType.DYNAMIC;
        bodyDef.position.set(gTopX(np.npcX), gTopY(np.npcY));
        bodyDef.userData = np;
        Body body = box2dWorld.createBody(bodyDef);

        float vilocityX, vilocityY;

        // throw velocity grows with the drag distance
        vilocityX = (gTopX(np.npcX) - gTopX(x)) * 10.0f;

        vilocityY = (gTopY(np.npcY) - gTopY(y)) * 10.0f;
        body.setLinearVelocity(new Vec2(vilocityX, vilocityY));

        CircleShape circle = new CircleShape();
        // 13.5 px radius, matching the 13 px centring of the ball image.
        circle.m_radius = (float) (13.5 / PTM_RATIO);
        FixtureDef circleDef = new FixtureDef();
        circleDef.shape = circle;

        // Silver balls are denser and bounce less (density 6, restitution 0.15) than normal ones
        // (1.9, 0.55); one silver ball is used up per throw.
        if (silverBallCount != 0) {
            circleDef.density = 6.0f;
            np.npcType = 1;
            silverBallCount--;
            circleDef.restitution = 0.15f;
        } else {
            np.npcType = 0;
            circleDef.density = 1.9f;
            circleDef.restitution = 0.55f;
        }
        circleDef.friction = 0.36f;
        body.createFixture(circleDef);
        SysInterfacePhone.invoker().playMuiceFormRes("balldrop");
    }

    // spawns a random bonus or the cheerleaders when the tool time is reached
    private void spawnTool() {
        // Level-mode stages 1 to 4 draw bonuses from a range that grows with the stage; stage 0
        // gets none. The first bonus of a round is forced to stage - 1, so stage 1 opens with a
        // gold coin, 2 with a silver coin, 3 with birds and 4 with cheerleaders.
        if (stage >= 1 && stage <= 4) {
            // Runs when the clock reaches toolTime; moving toolTime ahead in the switch keeps it
            // from firing again on the other frames of that second.
            if (gameTiming == toolTime) {
                // Cheerleaders from the previous bonus leave whenever a new bonus is chosen.
                CheerleadersAppear = 0;
                int rnd = SysInterfacePhone.invoker().getRnd(0, stage);
                if (levelmodefirsttool == 0) {
                    levelmodefirsttool = 1;
                    rnd = stage - 1;
                }
                if (lastradom == -1) {
                    lastradom = rnd;
                } else {
                    // On stage 1 the same choice may repeat; on later stages it is redrawn until
                    // it differs from the last one.
                    if (stage == 1) {

                    } else {
                        while (lastradom == rnd) {
                            rnd = SysInterfacePhone.invoker().getRnd(0, stage);
                        }
                        lastradom = rnd;
                    }
                }

                switch (rnd) {
                    case 0:

                        // Coins start above the screen, 40 to 110 px over the top, at x 180 plus
                        // up to the player's distance from personMinX.
                        addBonus(180 + SysInterfacePhone.invoker().getRnd(0, personX - personMinX),
                                -40 - SysInterfacePhone.invoker().getRnd(0, 70), 1, 0);
                        toolTime = gameTiming + 16;
                        break;
                    case 1:
                        addBonus(180 + SysInterfacePhone.invoker().getRnd(0, personX - personMinX),
                                -40 - SysInterfacePhone.invoker().getRnd(0, 70), 1, 1);

                        toolTime = gameTiming + 16;
                        break;
                    case 2:

                        // Birds start 40 to 110 px left of the screen near the top and fly right 3
                        // px per frame.
                        addBonus(-40 - SysInterfacePhone.invoker().getRnd(0, 70),
                                5 - SysInterfacePhone.invoker().getRnd(0, 20), 3, 2);
                        toolTime = gameTiming + 16;
                        break;
                    case 3:
                        CheerleadersAppear = 1;
                        toolTime = gameTiming + 16;
                        break;
                }
            }
        } else if (stage >= 5) {
            // Arcade stages choose among all four bonuses every 8 seconds, with cheerleaders
            // lasting 16; repeats are not allowed.
            if (gameTiming == toolTime) {
                CheerleadersAppear = 0;
                int rnd = SysInterfacePhone.invoker().getRnd(0, 4);
                if (lastradom == -1) {
                    lastradom = rnd;
                } else {
                    while (lastradom == rnd) {
                        rnd = SysInterfacePhone.invoker().getRnd(0, 4);
                    }
                    lastradom = rnd;
                }

                switch (rnd) {
                    case 0:
                        addBonus(180 + SysInterfacePhone.invoker().getRnd(0, personX - personMinX),
                                -40 - SysInterfacePhone.invoker().getRnd(0, 70), 1, 0);
                        toolTime = gameTiming + 8;
                        break;
                    case 1:

                        addBonus(180 + SysInterfacePhone.invoker().getRnd(0, personX - personMinX),
                                -40 - SysInterfacePhone.invoker().getRnd(0, 70), 1, 1);

                        toolTime = gameTiming + 8;
                        break;
                    case 2:
                        CheerleadersAppear = 1;
                        toolTime = gameTiming + 16;
                        break;
                    case 3:

                        addBonus(-40 - SysInterfacePhone.invoker().getRnd(0, 70),
                                5 - SysInterfacePhone.invoker().getRnd(0, 20), 3, 2);
                        toolTime = gameTiming + 8;
                        break;
                }
            }
        }
    }

    /**
     * Appends a bonus at the end of the arrays; with 19 entries in use the new one is dropped.
     */
    private void addBonus(int x, int y, int step, int type) {
        if (bonusCnt < 19) {
            bonusX[bonusCnt] = x;
            bonusY[bonusCnt] = y;
            bonusType[bonusCnt] = type;
            bonusStep[bonusCnt] = step;
            bonusStatus[bonusCnt] = 0;
            bonusFrame[bonusCnt] = 0;
            bonusCnt++;
        }
    }

    /**
     * Ends the round: reaching goalScore[stage] opens the pass dialog, otherwise the fail screen
     * follows. Stage 2 needs 40 points, so 38 fails.
     */
    private void timeoutLogic() {
        if (myScore >= goalScore[stage]) {
            displayPassDialog = 1;
            // Progress is stored only for level-mode stages and only upward, so replaying an
            // earlier level does not lower it; readLevel then refreshes the level buttons.
            if (stage <= 4 && havePassLevelNumber < stage + 1) {
                havePassLevelNumber = stage + 1;
                writeIntSharedPreferences("PASSLEVELNUMBER",
                        havePassLevelNumber);

                readLevel();
            }

            // The pass sound needs a score at or above the arcade best score.
            if (myScore >= bestScore) {
                SysInterfacePhone.invoker().playMuiceFormRes("levelmodepass");
            }

        } else {
            gameStatus = GAME_STATUS_FAIL;
        }

        // Background music stops at the end of every round.
        SysInterfacePhone.invoker().stopBackgroundMusic();

    }

    /**
     * Enables level buttons from progress: free-mode level n needs n ≤ passed + 1, arcade level n
     * needs n < passed + 1. With 2 passed, free levels 1 to 3 and arcade levels 1 and 2 are
     * enabled; the lock flags are then read from storage.
     */
    private void readLevel() {

        spaceMobile.setClick(havePassLevelNumber + 1 > SPACE);
        space.setClick(havePassLevelNumber + 1 >= SPACE);

        streetMobile.setClick(havePassLevelNumber + 1 > STREET);
        street.setClick(havePassLevelNumber + 1 >= STREET);

        rooftopMobile.setClick(havePassLevelNumber + 1 > ROOFTOP);
        rooftop.setClick(havePassLevelNumber + 1 >= ROOFTOP);

        forestMobile.setClick(havePassLevelNumber + 1 > FOREST);
        forest.setClick(havePassLevelNumber + 1 >= FOREST);

        schoolMobile.setClick(havePassLevelNumber + 1 > SCHOOL);
        school.setClick(havePassLevelNumber + 1 >= SCHOOL);


        forestMobile.unClock = readClockLevel(FOREST);
        schoolMobile.unClock = readClockLevel(SCHOOL);
        spaceMobile.unClock = readClockLevel(SPACE);
        rooftopMobile.unClock = readClockLevel(ROOFTOP);
        streetMobile.unClock = readClockLevel(STREET);
    }

    /**
     * Restarts the current round in place; unlike startGame it leaves three-ball and silver-ball
     * counts and the cheerleaders as they were.
     */
    private void replaygame(int stage) {
        startTimeInSecond = System.currentTimeMillis() / 1000.0;
        gameStatus = GAME_STATUS_RUN;
        myScore = 0;
        gameTiming = 0;
        tempGameTiming = 0;
        Body lbody;
        // Only bodies with user data, the balls, are destroyed; the hoop and floor stay.
        for (lbody = box2dWorld.getBodyList(); lbody != null; lbody = lbody
                .getNext()) {
            if (lbody.m_userData != null) {

                lbody.setUserData(null);
                box2dWorld.destroyBody(lbody);

            }
        }
        personX = personMaxX;
        personY = 139 - addy - 30;
        personStatus = 0;
        shotmode = 0;
        addGameTime = 0;
        bonusCnt = 0;

        // The first bonus comes at a random second, since the 8 is overwritten two lines below.
        toolTime = 8;
        spCounting = 0;
        getSpecialType = 0;
        spCounting1 = 0;
        getSpecialType1 = 0;
        getSpecialScore = 0;
        toolTime = SysInterfacePhone.invoker().getRnd(0, 8);
        lastradom = -1;
        playEndTime = 0;
        levelmodefirsttool = 0;
        displayPassDialog = 0;

    }

    /**
     * Fade-in: after 20 frames the transition ends; the shoot flag is cleared so a release during
     * the transition throws nothing.
     */
    private void gameLogicChangeScreen1() {
        changeStep++;

        if (changeStep >= 20) {
            changeStep = 0;
            changeScreen = 0;
            keyShootPressed = 0;

        }
    }

    /**
     * End of the loading phase: the pending status takes effect, and starting a round loads
     * tempStage and plays music "bg" + stage % 5, matching the names registered in gameInit.
     */
    private void gameLogicChangeScreen2() {
        changeStep++;
        if (changeStep >= 20) {
            changeStep = 0;
            changeScreen = SCREEN_STATUS_FADE_1;
            if (nextGameStatus == GAME_STATUS_RUN) {
                stage = tempStage;
                startGame(stage);
                SysInterfacePhone.invoker().playMuiceFormRes("bg" + stage % 5);
            } else if (nextGameStatus == MENU_STATUS_MAINMENU) {
                SysInterfacePhone.invoker().stopBackgroundMusic();

            }

            gameStatus = nextGameStatus;
            // -1 marks that no status is pending.
            nextGameStatus = -1;

        }
    }

    /**
     * Fully resets a round for gamestage: clock, score, bonuses, balls, player position, bonus
     * counts and cheerleaders.
     */
    private void startGame(int gamestage) {
        stage = gamestage;
        startTimeInSecond = System.currentTimeMillis() / 1000.0;
        tempGameTiming = 0;
        gameTiming = 0;
        myScore = 0;
        addGameTime = 0;
        bonusCnt = 0;

        Body lbody;
        for (lbody = box2dWorld.getBodyList(); lbody != null; lbody = lbody
                .getNext()) {
            if (lbody.m_userData != null) {

                lbody.setUserData(null);
                box2dWorld.destroyBody(lbody);

            }
        }
        personX = personMaxX;
        personY = 139 - addy - 30;
        personStatus = 0;
        shotmode = 0;
        threeBallCount = 0;
        silverBallCount = 0;
        CheerleadersAppear = 0;
        touchMoved = 0;

        toolTime = 8;
        spCounting = 0;
        getSpecialType = 0;
        spCounting1 = 0;
        getSpecialType1 = 0;
        getSpecialScore = 0;
        toolTime = SysInterfacePhone.invoker().getRnd(0, 8);
        lastradom = -1;
        playEndTime = 0;
        levelmodefirsttool = 0;
        displayPassDialog = 0;
    }

    /**
     * Fade-out: after 20 frames the loading screen phase follows.
     */
    private void gameLogicChangeScreen3() {
        changeStep++;
        if (changeStep >= 20) {
            changeStep = 0;
            changeScreen = SCREEN_STATUS_DISPLAY;
        }
    }

    /**
     * Pause menu: continue resumes in place, replay and main menu fade to a new status; each takes
     * effect after the same 6-frame highlight delay.
     */
    private void pauseTouchLogic() {
        if (keyTapPressed == 1) {
            if (pauseButtonPressed == 0) {
                if (keyTapX >= menuPauseButtonContinueX
                        && keyTapX <= menuPauseButtonContinueX + 93
                        && keyTapY >= menuPauseButtonContinueY - 5
                        && keyTapY <= menuPauseButtonContinueY + 20 + 5) {

                    // Music restarts on continue only in a running round without the pass dialog.
                    if (gameStatus == GAME_STATUS_RUN && displayPassDialog != 1) {
                        MainAplication.main.mSoundManager.playBackgoundSound(null);
                    }

                    pauseButtonPressed = PAUSE_STATUS_CONTINUE;

                    // Continue keeps the current transition and status, and the clock start is
                    // reset so the paused time is not counted.
                    tempChangeScreen = changeScreen;
                    tempNextGameStatus = gameStatus;
                    tempiGamePause = IGAME_PAUSE_RUN;

                    startTimeInSecond = System.currentTimeMillis() / 1000.0;
                    keyTapPressed = 0;
                } else if (keyTapX >= menuPauseButtonReplayX
                        && keyTapX <= menuPauseButtonReplayX + 93
                        && keyTapY >= menuPauseButtonReplayY - 5
                        && keyTapY <= menuPauseButtonReplayY + 20 + 5) {
                    pauseButtonPressed = PAUSE_STATUS_REPLAY;

                    tempChangeScreen = SCREEN_STATUS_FADE_2;
                    tempNextGameStatus = GAME_STATUS_RUN;
                    tempiGamePause = IGAME_PAUSE_RUN;
                    keyTapPressed = 0;
                } else if (keyTapX >= menuPauseButtonMainmenuX
                        && keyTapX <= menuPauseButtonMainmenuX + 93
                        && keyTapY >= menuPauseButtonMainmenuY - 5
                        && keyTapY <= menuPauseButtonMainmenuY + 20 + 5) {
                    pauseButtonPressed = PAUSE_STATUS_MAINMENU;

                    tempChangeScreen = SCREEN_STATUS_FADE_2;
                    tempNextGameStatus = MENU_STATUS_MAINMENU;
                    tempiGamePause = IGAME_PAUSE_RUN;
                    keyTapPressed = 0;
                }
            }
        }

        // After the delay the stored transition, status and pause value are applied together,
        // which also closes the pause menu.
        if (pauseButtonPressed != 0) {
            buttonPressedCouting++;
            if (buttonPressedCouting > 5) {
                changeScreen = tempChangeScreen;
                nextGameStatus = tempNextGameStatus;
                iGamePause = tempiGamePause;
                pauseButtonPressed = 0;
                buttonPressedCouting = 0;

            }
        }

    }

    /**
     * One-time setup on the game thread: reads saved settings, registers sounds, sets the layout,
     * loads images, then builds the physics world. havePassLevelNumber must be read before
     * loadGamePicture, whose readLevel call uses it.
     */
    public void gameInit() {

        paths = new ArrayList<Path>();
        pole = new ArrayList<Body>();
        board = new ArrayList<Body>();
        wall = new ArrayList<Body>();
        counterA = new ArrayList<Body>();
        counterB = new ArrayList<Body>();

        gameStatus = MENU_STATUS_MAINMENU;
        iGamePause = IGAME_PAUSE_RUN;
        changeScreen = 0;
        addGameTime = 0;

        GameCounting = 0;

        menuOptionEffectBarX = 253;
        menuOptionEffectBarY = 132;
        menuOptionMaxVolume = 71;

        menuOptionMusicBarX = 253;
        menuOptionMusicBarY = 162;
        menuOptionVolumeBarHeight = 6;
        menuOptionEffectsVolume = menuOptionMaxVolume / 2;
        menuOptionBackgroundMusicVolume = 0;
        menuOptionTouchSize = 26;

        // Missing keys read as 0, which here means first start; zero sound values become on.
        int tempSound = readIntSharedPreferences("SOUNDVALUE");
        int tempeffects = readIntSharedPreferences("EFFECTSVALUE");
        int tempTutor = readIntSharedPreferences("TUTOR");
        havePassLevelNumber = readIntSharedPreferences("PASSLEVELNUMBER");

        // the tutorial is shown only on the first start
        if (tempTutor == 0) {
            displayOnceTutor = 1;

            writeIntSharedPreferences("TUTOR", 1);
        } else {
            displayOnceTutor = 0;
        }

        if (tempSound == 0) {
            MainAplication.main.getSoundManager().menuOptionMusicOn = SwitchOn;
        } else {
            MainAplication.main.getSoundManager().menuOptionMusicOn = tempSound;
        }

        if (tempeffects == 0) {
            MainAplication.main.getSoundManager().menuOptionEffectsOn = SwitchOn;
        } else {
            MainAplication.main.getSoundManager().menuOptionEffectsOn = tempeffects;
        }

        // Names registered here are the keys later passed to playMuiceFormRes; bg0 to bg4 match
        // "bg" + stage % 5.
        SysInterfacePhone.invoker().loadMuiceFormRes(getContext(), "ballwall",
                R.raw.ballwall, 0);
        SysInterfacePhone.invoker().loadMuiceFormRes(getContext(),
                "bonusactivate", R.raw.bonusactivate, 0);
        SysInterfacePhone.invoker().loadMuiceFormRes(getContext(), "board",
                R.raw.board, 0);
        SysInterfacePhone.invoker().loadMuiceFormRes(getContext(), "ka",
                R.raw.ka, 0);
        SysInterfacePhone.invoker().loadMuiceFormRes(getContext(), "timeout",
                R.raw.timeout, 0);
        SysInterfacePhone.invoker().loadMuiceFormRes(getContext(), "victory",
                R.raw.victory, 0);
        SysInterfacePhone.invoker().loadMuiceFormRes(getContext(), "balldrop",
                R.raw.balldrop, 0);
        SysInterfacePhone.invoker().loadMuiceFormRes(getContext(),
                "balldropmp3", R.raw.balldropmp3, 0);
        SysInterfacePhone.invoker().loadMuiceFormRes(getContext(), "bg0",
                R.raw.bg0, -1);
        SysInterfacePhone.invoker().loadMuiceFormRes(getContext(), "bg1",
                R.raw.bg1, -1);
        SysInterfacePhone.invoker().loadMuiceFormRes(getContext(), "bg2",
                R.raw.bg2, -1);
        SysInterfacePhone.invoker().loadMuiceFormRes(getContext(), "bg3",
                R.raw.bg3, -1);
        SysInterfacePhone.invoker().loadMuiceFormRes(getContext(), "bg4",
                R.raw.bg4, -1);
        SysInterfacePhone.invoker().loadMuiceFormRes(getContext(), "endtime",
                R.raw.endtime, -1);
        SysInterfacePhone.invoker().loadMuiceFormRes(getContext(), "applause",
                R.raw.applause, 0);
        SysInterfacePhone.invoker().loadMuiceFormRes(getContext(),
                "levelmodepass", R.raw.levelmodepass, 0);
        ballin = 0;
        ballinstep = 0;
        npcCounting = 0;
        CheerleadersAppear = 0;
        CheerIndex = 0;
        threeBallCount = 0;

        // Menu layout in the 480x320 game space.
        menuItemPlayX = 179;
        menuItemTouristX = 71;
        menuItemOptionX = 327;
        menuItemModeX = 168;
        menuItemPlayY = 209;
        menuItemTouristY = 267;
        menuItemOptionY = 267;
        menuItemModeY = 267;

        menuSettingButtonBackX = 262;
        menuSettingButtonBackY = 186;

        menuTouristButtonBackX = 14;
        menuTouristButtonBackY = 285;

        menuScoreButtonBackX = 109;
        menuScoreButtonBackY = 255;

        menuModeButtonBackX = 357;
        menuModeButtonBackY = 283;

        displayPassDialog = 0;

        levelCompleteButtonNextX = 249;
        levelCompleteButtonNextY = 190;

        levelCompleteButtonReplayX = 152;
        levelCompleteButtonReplayY = 190;

        menuPauseButtonContinueX = 206;
        menuPauseButtonContinueY = 117;

        menuPauseButtonReplayX = 206;
        menuPauseButtonReplayY = 149;

        menuPauseButtonMainmenuX = 206;
        menuPauseButtonMainmenuY = 180;

        menuFailButtonReplayX = 161;
        menuFailButtonReplayY = 150;

        menuFailButtonMainmenuX = 260;
        menuFailButtonMainmenuY = 150;

        buttonPressed = 0;
        buttonPressedCouting = 0;
        tempiGamePause = 0;
        tempStage = 0;
        touchMoved = 0;
        clickScaleMainmenu = 15;
        laladuiFrame = 0;
        toolTime = SysInterfacePhone.invoker().getRnd(0, 8);
        lastradom = -1;
        balloffsetX = 18;
        balloffsetY = 32;
        tempGameTiming = 0;
        spCounting = 0;
        getSpecialType = 0;
        spCounting1 = 0;
        getSpecialType1 = 0;
        getSpecialScore = 0;
        menuOptionEffectSwitchX = 265;
        menuOptionEffectSwitchY = 120;
        menuOptionMusicSwitchX = 265;
        menuOptionMusicSwitchY = 149;

        userDragBall = 0;

        userDragEffectBar = 0;
        userDragBackgroundMusicBar = 0;

        bonusCnt = 0;

        touchX = 0;
        touchY = 0;
        // Best arcade score from storage, 0 if none.
        bestScore = getBestScore();
        addy = 12;

        // createPhysicalWorld needs the lists created at the top, and initPhysicalWorld sets the
        // player and stage tables afterwards.
        loadGamePicture();
        createPhysicalWorld();
        initPhysicalWorld();

    }

    /**
     * Builds the world: gravity, contact listener, hoop bodies and the floor.
     */
    private void createPhysicalWorld() {

        box2dWorld = new World(new Vec2());
        box2dWorld.setAllowSleep(true);
        // Positive y gravity pulls balls down, since pixel y and world y grow downward together.
        box2dWorld.setGravity(new Vec2(0.0f, 28.0f));
        // Continuous collision keeps fast balls from passing through the thin rim and backboard
        // bodies.
        box2dWorld.setContinuousPhysics(true);
        box2dWorld.setContactListener(new BallContactListener());

        floorY = 277;

        // hoop, backboard and post
        int bx = 43;
        int by = floorY;

        createBballStuff(bx, by);

        // floor
        PolygonShape lPolygonDef = new PolygonShape();

        Path p1 = new Path();
        this.paths.add(p1);

        // setAsBox takes half sizes, so the floor spans the full 480 px and is 2 px thick, centred
        // on floorY.
        lPolygonDef.setAsBox(
                gTopX(Graphics2D.screenWidth / 2),
                gTopX(1));

        BodyDef lBodyDef = new BodyDef();
        Vec2 bodyPosition = new Vec2(gTopX(Graphics2D.screenWidth / 2), gTopY(floorY));
        lBodyDef.position.set(bodyPosition);

        Body lBody = box2dWorld.createBody(lBodyDef);

        lBody.createFixture(lPolygonDef, 0f);

        // The outline is built from the box corners shifted by the body position and converted
        // back to pixels.
        for (int i = 0; i < lPolygonDef.getVertexCount(); i++) {

            float x = pTogX(lPolygonDef.getVertex(i).x + bodyPosition.x);
            float y = pTogY(lPolygonDef.getVertex(i).y + bodyPosition.y);
            if (i == 0) {
                p1.moveTo(x, y);

            } else {
                p1.lineTo(x, y);

            }

        }
        // Listing the floor in wall lets beginContact recognise it.
        wall.add(lBody);

    }

    /**
     * Sets player limits and position and the per-stage goal and time tables.
     */
    private void initPhysicalWorld() {

        addGameTime = 0;
        // range of the player's x position
        personMinX = 200;
        personMaxX = 352;

        personX = personMaxX;
        personY = 139 - addy - 30;
        personStatus = 0;
        myScore = 0;
        stage = 0;

        // Level stages need 10 to 50 points in 60 s; arcade stages 60 points in 90 s.
        int[] tmpgoalScore = {10, 20, 40, 50, 60, 60, 60, 60, 60, 60};

        int[] tmpstageTime = {60, 60, 60, 60, 60, 90, 90, 90, 90, 90};
        goalScore = new int[10];
        stageTime = new int[10];

        for (int i = 0; i < 10; i++) {
            goalScore[i] = tmpgoalScore[i];
            stageTime[i] = tmpstageTime[i];
        }
    }

    /**
     * Builds the hoop from static boxes given as centre and half size in pixels; with bx 43 and by
     * 277 the post spans y 105 to 277 at x 46, the backboard y 28 to 92 at x 78, and the rim x 78
     * to 88 at y 86.
     */
    private void createBballStuff(float bx, float by) {
        Body body;
        // lower part of the post
        body = createRectMode(bx + 3.0f, by - 86.0f, 3.0f, 86.0f, false);
        board.add(body);

        // backboard, width 1
        body = createRectMode(bx + 35.0f, by - 249.0f + 32.0f, 1.0f, 32.0f,
                false);
        board.add(body);

        // rim
        body = createRectMode(bx + 35.0f + 5.0f, by - 249.0f + 58.0f, 5.0f,
                1.0f, false);
        pole.add(body);

        // front edge of the rim
        body = createRectMode(bx + 37.0f + 8.0f + 42.0f, by - 249.0f + 60.0f,
                1.0f, 1.0f, false);
        pole.add(body);

        int ba = 20;
        int bHeight = 1;

        // sensor the ball has to pass first
        body = createRectMode(bx + 37.0f + 8.0f + ba, by - 249.0f + 58.0f + 1.0f - 5.0f, ba,
                bHeight, true);

        counterA.add(body);

        // sensor below it; passing it after counterA scores
        body = createRectMode(bx + 37.0f + 8.0f + ba, by - 249.0f + 58.0f + 1.0f - 5.0f + 27.0f, ba
                , bHeight, true);

        counterB.add(body);

    }

    /**
     * Creates one static box centred at (bx, by) with half sizes w and h in pixels, records its
     * outline and returns the body; sensor boxes report contacts without colliding.
     */
    private Body createRectMode(float bx, float by, float w, float h,
                                boolean isSensor) {

        PolygonShape lpd = new PolygonShape();
        FixtureDef lfd = new FixtureDef();
        lfd.shape = lpd;
        lfd.isSensor = isSensor;
        lfd.density = 0f;
        lfd.friction = 10;

        // Half extents: w 3 and h 86 give a 6x172 px box.
        lpd.setAsBox(gTopX(w), gTopY(h));

        BodyDef lBodyDef = new BodyDef();
        lBodyDef.position.set(gTopX(bx), gTopY(by));
        Body groud = box2dWorld.createBody(lBodyDef);
        groud.createFixture(lfd);

        Path p1 = new Path();
        float x;
        float y;
        for (int i = 0; i < lpd.getVertexCount(); i++) {

            x = pTogX(lpd.getVertex(i).x + groud.getPosition().x);
            y = pTogX(lpd.getVertex(i).y + groud.getPosition().y);

            if (i == 0) {
                p1.moveTo(x, y);
            } else {
                p1.lineTo(x, y);

            }

        }
        this.paths.add(p1);
        return groud;
    }

    /**
     * Loads all images and builds the level buttons; readLevel at the end needs the buttons to
     * exist.
     */
    private void loadGamePicture() {
        npc = ResLoader.loadPng("bball.png", 0);
        snpc = ResLoader.loadPng("sbball.png", 0);
        ballpoleout = ResLoader.loadPng("ballout.png", 0);

        person = new ImageManage[3];
        for (int i = 0; i < person.length; i++) {
            person[i] = ResLoader.loadPng("person" + (i) + ".png", 0);

        }

        background = new ImageManage[5];
        for (int i = 0; i < background.length; i++) {

            background[i] = ResLoader.loadPng("bg" + (i + 1) + ".jpg", 0);
        }

        mybestscoreImage = ResLoader.loadPng("coin.png", 0);
        scorehead = ResLoader.loadPng("sensebar.png", 0);
        goal = ResLoader.loadPng("gang.png", 0);
        menuBack = ResLoader.loadPng("menuback.jpg", 0);
        menuLogo = ResLoader.loadPng("main_logo.png", 0);

        menuItemPlay = ResLoader.loadPng("MenuItemPlay.png", 0);
        menuItemTourist = ResLoader.loadPng("MenuItemTourist.png", 0);
        menuItemOption = ResLoader.loadPng("MenuItemOption.png", 0);

        menuItemMode = ResLoader.loadPng("arcademode.png", 0);

        menuItemPlayClk = ResLoader.loadPng("MenuItemPlayclk.png", 0);
        menuItemTouristClk = ResLoader.loadPng("MenuItemTouristclk.png", 0);
        menuItemOptionClk = ResLoader.loadPng("MenuItemOptionclk.png", 0);
        menuItemModeClk = ResLoader.loadPng("arcademodeclk.png", 0);

        menuSettingBack = ResLoader.loadPng("settingback.png", 0);
        menuTouristBack = ResLoader.loadPng("tourist.jpg", 0);

        levelCompleteHead = ResLoader.loadPng("winhead.png", 0);
        levelCompleteBestHead = ResLoader.loadPng("winbesthead.png", 0);

        levelCompleteLable = ResLoader.loadPng("winscore.png", 0);
        levelCompleteWinnumber = ResLoader.loadPng("winnumber.png", 0);
        levelCompleteYouarebest = ResLoader.loadPng("youarebest.png", 0);

        levelCompleteButtonNext = ResLoader.loadPng("winnext.png", 0);
        levelCompleteButtonNextClk = ResLoader.loadPng("winnextclk.png", 0);

        levelCompleteButtonReplay = ResLoader.loadPng("winreplay.png", 0);
        levelCompleteButtonReplayClk = ResLoader.loadPng("winreplayclk.png", 0);

        levelCompleteButtonMainmenu = ResLoader.loadPng("mainmenu.png", 0);
        levelCompleteButtonMainmenuClk = ResLoader.loadPng("mainmenuclk.png",
                0);

        menuPauseBack = ResLoader.loadPng("pauseback.png", 0);
        menuPauseHead = ResLoader.loadPng("pausehead.png", 0);

        menuPauseButtonContinue = ResLoader.loadPng("continuepause.png", 0);
        menuPauseButtonContinueClk = ResLoader
                .loadPng("continuepauseclk.png", 0);

        menuPauseButtonReplay = ResLoader.loadPng("replaypause.png", 0);
        menuPauseButtonReplayClk = ResLoader.loadPng("replaypauseclk.png", 0);

        menuPauseButtonMainmenu = ResLoader.loadPng("mainmenupause.png", 0);
        menuPauseButtonMainmenuClk = ResLoader.loadPng("mainmenupauseclk.png",
                0);

        // result dialog images
        menuFailSuccessBack = ResLoader.loadPng("failsuccessbg.png", 0);
        menuFailHead = ResLoader.loadPng("failhead.png", 0);
        menuFailButtonReplay = ResLoader.loadPng("replayFail.png", 0);
        menuFailButtonReplayClk = ResLoader.loadPng("replayFailclk.png", 0);
        bestScoreIcon = ResLoader.loadPng("wincup.png", 0);
        timeIcon = ResLoader.loadPng("time.png", 0);
        shadows = ResLoader.loadPng("shade.png", 0);
        pause = ResLoader.loadPng("pause.png", 0);

        mute = ResLoader.loadPng("no-sound.png", 0);
        sound = ResLoader.loadPng("sound.png", 0);

        great = ResLoader.loadPng("great.png", 0);
        cool = ResLoader.loadPng("cool.png", 0);
        perfect = ResLoader.loadPng("perfect.png", 0);
        plug = ResLoader.loadPng("plugs.png", 0);
        spnumber = ResLoader.loadPng("specialnumber.png", 0);
        menuSettingButtonBack = ResLoader.loadPng("backbutton.png", 0);
        menuSettingButtonBackClk = ResLoader.loadPng("backbuttonclk.png", 0);

        optionmusic = ResLoader.loadPng("Music.png", 0);
        optionhead = ResLoader.loadPng("option_head.png", 0);
        optioneffects = ResLoader.loadPng("Effects.png", 0);
        switchon = ResLoader.loadPng("on.png", 0);
        switchoff = ResLoader.loadPng("off.png", 0);
        loading = ResLoader.loadPng("loading.png", 0);
        bag = ResLoader.loadPng("bag.png", 0);

        laladui = new ImageManage[11];
        for (int i = 0; i < laladui.length; i++) {
            laladui[i] = ResLoader.loadPng("laladui" + (i) + ".png", 0);
        }


        coinImage = new ImageManage[8];
        for (int i = 0; i < coinImage.length; i++) {
            coinImage[i] = ResLoader.loadPng("coin000" + (i + 1) + "g.png", 0);
        }
        scoinImage = new ImageManage[8];
        for (int i = 0; i < scoinImage.length; i++) {
            scoinImage[i] = ResLoader.loadPng("scoin000" + (i + 1) + "g.png",
                    0);
        }
        bird = new ImageManage[6];
        for (int i = 0; i < bird.length; i++) {
            bird[i] = ResLoader.loadPng("bird" + (i + 1) + ".png", 0);
        }

        second = ResLoader.loadPng("s.png", 0);

        // Arcade buttons also take a locked image; each pair of free and arcade buttons shares a
        // position.
        streetMobile = new UnClockButton("street.png",
                "streetclk.png","streetunable.png","streetunableClock.png",
                103, 23);
        street = new ImageButton("street.png", "streetclk.png",
                "streetunable.png", 103, 23);

        rooftopMobile = new UnClockButton("rooftop.png",
                "rooftopclk.png","rooftopunable.png","rooftopunableClock.png",
                248, 23);
        rooftop = new ImageButton("rooftop.png", "rooftopclk.png",
                "rooftopunable.png", 248, 23);

        forestMobile = new UnClockButton("forest.png",
                "forestclk.png","forestunable.png","forestunableClock.png",
                27, 154);
        forest = new ImageButton("forest.png", "forestclk.png",
                "forestunable.png", 27, 154);

        schoolMobile =new UnClockButton("school.png",
                "schoolclk.png","schoolunable.png","schoolunableClock.png",
                187, 154);
        school = new ImageButton("school.png", "schoolclk.png",
                "schoolunable.png", 187, 154);

        spaceMobile =new UnClockButton("space.png",
                "spaceclk.png","spaceunable.png","spaceunableClock.png", 323, 154);

        space = new ImageButton("space.png", "spaceclk.png",
                "spaceunable.png", 323, 154);

        readLevel();
        jiantou = ResLoader.loadPng("jiantou.png", 0);
    }

    /**
     * Reads "bestscore"; 0 when none is stored.
     */
    private int getBestScore() {
        return readIntSharedPreferences("bestscore");
    }

    /**
     * Draws the splash picture into the buffer before gameInit, centred horizontally on the 480 px
     * width, and releases it at once.
     */
    public void gameLoading() {

        Graphics lGraphics = this.getGraphics();
        lGraphics.setClip(0, 0, Graphics2D.screenWidth, Graphics2D.screenHeight);

        logoBitmap = new ImageManage("Default.png");

        lGraphics.drawImage(logoBitmap, (480 - logoBitmap
                .getDefauleWidth()) / 2,
                (Graphics2D.screenHeight - logoBitmap
                        .getDefauleHeight()) / 2, 0);
        logoBitmap.recycle();
        logoBitmap = null;
    }

    private ImageManage logoBitmap;

    /**
     * Back key: closes the pause menu and restarts the clock, else closes the exit dialog, else
     * opens the exit dialog from the main menu; the key is always reported handled.
     */
    public boolean gameKeyBack() {
        if (iGamePause != 0) {
            iGamePause = IGAME_PAUSE_RUN;
            startTimeInSecond = System.currentTimeMillis() / 1000.0;
        } else if (shellExitDialog) {
            shellExitDialog = false;
        } else {
            if (gameStatus == MENU_STATUS_MAINMENU) {
                // Dialog images and buttons are created on first use and reused.
                if (exitBackgroundBitmap == null) {
                    exitBackgroundBitmap = new ImageManage("exitImage/game.png");
                }
                if (yesButton == null) {
                    yesButton = new ImageButton(new ImageManage("exitImage/yes.png"), new ImageManage("exitImage/yes1.png"), exitBack_X + 10, exitBack_y + 112 - 25);
                    // The yes touch area reaches 10 px above and 20 px below the image.
                    yesButton.setRect(new Rect(yesButton.getX(), yesButton.getY() - 10, yesButton.getX() + yesButton.getWidth(), yesButton.getY() + 20 + yesButton.getHeight()));
                    ImageManage noDefaultBitmap = new ImageManage("exitImage/no1.png");
                    ImageManage noHightBitmap = new ImageManage("exitImage/no.png");
                    noButton = new ImageButton(noDefaultBitmap, noHightBitmap);
                    // The no button is right-aligned 10 px inside a 229 px wide dialog.
                    noButton.setX(exitBack_X + 229 - 10 - noDefaultBitmap.getDefauleWidth());
                    noButton.setY(exitBack_y + 112 - 25);
                    noButton.setRect(new Rect(noButton.getX(), noButton.getY() - 10, noButton.getX() + noDefaultBitmap.getDefauleWidth(), noButton.getY() + 20 + noButton.getHeight()));
                }
                shellExitDialog = true;
            }

        }
        return true;
    }

    public boolean gameKey() {
        return false;
    }

    // converts real screen coordinates to the 480x320 game space
    static public int getScreenX(double x) {
        // Converts surface pixels to game pixels: with ZoomW 4, a touch at x 1000 becomes 250.
        return ((int) (x / ZoomW));
    }

    static public int getScreenY(double y) {
        return ((int) (y / ZoomH));
    }

    /**
     * A touch-down resets all touch positions and, during play, starts aiming unless it lands on
     * the pause or sound button or a throw is running.
     */
    public void touchesBegan(MotionEvent event) {
        int x = getScreenX(event.getX());
        int y = getScreenY(event.getY());

        touchBeginX = x;
        touchBeginY = y;
        touchX = x;
        touchY = y;
        touchEndX = x;
        touchEndY = y;
        if (gameStatus == GAME_STATUS_RUN) {
            // touches on the pause and sound buttons don't start a throw
            if ((touchBeginX >= 440 && touchBeginX <= 480 && touchBeginY >= 285
                    && touchBeginY <= 320)
                    || (touchBeginX >= 0 && touchBeginX <= 40
                    && touchBeginY >= 0 && touchBeginY <= 40)) {
            } else if (personStatus == 0) {
                userDragBall = 1;
            }
        } else if (gameStatus == MENU_STATUS_SETTING) {
            // A volume knob is grabbed when the touch lands in the 26 px square around its
            // position on the bar.
            if (touchBeginX >= menuOptionEffectBarX + menuOptionEffectsVolume
                    - menuOptionTouchSize / 2
                    && touchBeginX <= menuOptionEffectBarX
                    + menuOptionEffectsVolume + menuOptionTouchSize / 2
                    && touchBeginY >= menuOptionEffectBarY
                    + menuOptionVolumeBarHeight / 2 - menuOptionTouchSize / 2
                    && touchBeginY <= menuOptionEffectBarY
                    + menuOptionVolumeBarHeight / 2 + menuOptionTouchSize / 2) {
                userDragEffectBar = 1;
            }

            if (touchBeginX >= menuOptionMusicBarX
                    + menuOptionBackgroundMusicVolume - menuOptionTouchSize / 2
                    && touchBeginX <= menuOptionMusicBarX
                    + menuOptionBackgroundMusicVolume + menuOptionTouchSize / 2
                    && touchBeginY >= menuOptionMusicBarY
                    + menuOptionVolumeBarHeight / 2 - menuOptionTouchSize / 2
                    && touchBeginY <= menuOptionMusicBarY
                    + menuOptionVolumeBarHeight / 2 + menuOptionTouchSize / 2) {
                userDragBackgroundMusicBar = 1;
            }
        }
    }

    /**
     * Tracks the finger; touchMoved lets physicalWorldPaint draw the aim line.
     */
    public void touchesMoved(MotionEvent event) {
        int x = getScreenX(event.getX());
        int y = getScreenY(event.getY());

        touchEndX = x;
        touchEndY = y;
        touchMoved = 1;

    }

    /**
     * Release: sets a tap when the finger stayed within 40 px of where it went down, finishes an
     * aim into a shot, and handles the exit dialog.
     */
    public void touchesEnded(MotionEvent event) {
        int x = getScreenX(event.getX());
        int y = getScreenY(event.getY());

        touchMoved = 0;
        touchEndX = x;
        touchEndY = y;

        // a short move counts as a tap at the start position
        if (Math.abs(x - touchX) <= 40 && Math.abs(y - touchY) <= 40) {
            keyTapPressed = 1;
            keyTapX = touchX;
            keyTapY = touchY;
        }
        touchX = -1;
        touchY = -1;
        // The aim point is computed the same way physicalWorldPaint draws it, so the ball flies as
        // the line showed.
        if (userDragBall == 1) {
            userDragBall = 0;

            keyShootPressed = 1;
            int dx = touchBeginX - (personX + 12 + balloffsetX + 12);
            int dy = touchBeginY - (personY - 21 + balloffsetY + 12);
            needx = touchEndX - dx;
            needy = touchEndY - dy;

        }

        if (userDragEffectBar == 1) {
            userDragEffectBar = 0;
        }

        if (userDragBackgroundMusicBar == 1) {
            userDragBackgroundMusicBar = 0;
        }
        // The exit dialog handles the tap here and clears it, so the screen underneath never sees
        // it.
        if (shellExitDialog) {
            if (keyTapPressed == 1) {
                if (yesButton.contains(keyTapX, keyTapY)) {
                    exit();
                } else if (noButton.contains(keyTapX, keyTapY)) {
                    shellExitDialog = false;
                }
            }
            keyTapPressed = 0;

        }
    }

    /**
     * Loss of focus and surface destruction both go through here.
     */
    public void touchesCancelled() {
        applicationDidEnterBackground();
    }

    /**
     * Pauses a running round and saves the seconds played; other screens are left as they are.
     */
    private void applicationDidEnterBackground() {
        if (gameStatus == GAME_STATUS_RUN) {
            iGamePause = 1;
            tempGameTiming = gameTiming;

            MainAplication.main.getSoundManager().stopBackgroundMusic();
        }
    }


    /**
     * Game thread: on first run creates the buffer, computes the scale from the surface size,
     * shows the splash and calls gameInit; then loops one frame at a time until bExitGame is set.
     */
    @Override
    public void run() {

        long sratTime;
        long countTime;
        if (!bGameInit) {

            graphics = new Graphics(480, 320);

            canvas = surfaceHolder.lockCanvas(null);

            // Width and height scale separately, so a 1280x720 surface gives ZoomW 2.667 and ZoomH
            // 2.25 and the picture is stretched to fill it.
            ZoomW = (double) canvas.getWidth()
                    / graphics.getCanvas().getWidth();
            ZoomH = (double) canvas.getHeight()
                    / graphics.getCanvas().getHeight();
            matrix = new Matrix();
            matrix.postScale((float) ZoomW, (float) ZoomH);

            gameLoading();
            if (canvas != null) {
                canvas.drawBitmap(graphics.mBitmap, matrix,
                        graphics.getmPaint());
                surfaceHolder.unlockCanvasAndPost(canvas);
            }

            gameInit();
            bGameInit = true;
        }

        while (true) {
            if (bExitGame)
                break;

            try {
                sratTime = System.currentTimeMillis();
                try {
                    // Exceptions inside a frame are printed and the canvas is still posted in the
                    // finally block, so the loop continues.
                    canvas = surfaceHolder.lockCanvas(null);

                    updata(canvas);

                } catch (Exception e) {

                    e.printStackTrace();
                } finally {
                    if (canvas != null) {
                        // draw the scaled game buffer onto the screen
                        canvas.drawBitmap(graphics.mBitmap, matrix,
                                graphics.getmPaint());
                        surfaceHolder.unlockCanvasAndPost(canvas);
                        canvas = null;
                    }
                }
                // Sleeps the rest of the 30 ms frame; a frame that took longer starts the next at
                // once.
                countTime = System.currentTimeMillis() - sratTime;
                if (countTime < sleepTime) {
                    Thread.sleep(sleepTime - countTime);
                }
                // The physics step is fixed at sleepTime, not the measured frame time, so slow
                // frames make the game run slower.
                during = sleepTime / 1000.0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        stopThread();
    }

    /**
     * A new buffer each frame means nothing from the last frame remains; logic and paint hold the
     * holder's lock, the same one onTouchEvent takes, so touch fields don't change within a frame.
     */
    public void updata(Canvas canvas) {
        graphics = new Graphics(480, 320);
        canvas.drawRGB(0, 0, 0);
        synchronized (getHolder()) {
            gameLogic();
            gamePaint();
        }
    }

    public Canvas getCanvas() {
        return canvas;
    }

    public Graphics getGraphics() {
        return graphics;
    }

    public void setGraphics(Graphics graphics) {
        this.graphics = graphics;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // getAction is compared without a mask, so only single-pointer down, move and up events
        // reach the game.
        synchronized (getHolder()) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchesBegan(event);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                touchesMoved(event);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                touchesEnded(event);
            }
        }

        return true;

    }

    public long getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(long l) {
        sleepTime = l;
    }

    /**
     * Creates the thread only if none is held and starts it if not running.
     */
    private void startThread() {
        if (gameThread == null)
            gameThread = new Thread(this);
        if (!gameThread.isAlive()) {
            gameThread.start();
        }
        bExitGame = false;
    }

    /**
     * Asks the loop to end and drops the reference so startThread builds a new thread.
     */
    public void stopThread() {
        if (gameThread != null) {
            if (gameThread.isAlive()) {

                bExitGame = true;

                gameThread = null;

            }
        }

    }

    /**
     * Stops the loop and ends the process.
     */
    public void exit() {
        stopThread();
        System.exit(0);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startThread();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Losing the surface pauses a running round.
        touchesCancelled();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Losing window focus pauses a running round.
        if (!hasWindowFocus) {
            touchesCancelled();
        }

    }

    // pixel to Box2D metre conversions
    private float gTopY(float a) {
        // Pixels to metres: 64 px becomes 2 m.
        return (float) (a / PTM_RATIO);

    }

    private int pTogX(float a) {
        // Metres to pixels, rounded to the nearest for positive values: 3.11 m is 99.52 + 0.5 and
        // becomes 100.
        return (int) (a * PTM_RATIO + 0.5);

    }

    private float gTopX(float a) {
        return (float) (a / PTM_RATIO);

    }

    private int pTogY(float a) {
        return (int) (a * PTM_RATIO + 0.5);

    }

    // Box2D contact callback: plays hit sounds and counts baskets
    class BallContactListener implements ContactListener {

        /**
         * Classifies both bodies by the static lists, using 100 for a body in none of them, then
         * gives the first unknown body its ball type; sounds and scoring follow from the pair. Two
         * balls touching leave the second at 100 and match nothing.
         */
        @Override
        public void beginContact(Contact point) {
            int bodyt1 = 100;
            int bodyt2 = 100;
            Body ba = point.getFixtureA().getBody();
            Body bb = point.getFixtureB().getBody();
            if (wall.contains(ba)) {
                bodyt1 = npcObject.WALL;
            } else if (wall.contains(bb)) {
                bodyt2 = npcObject.WALL;
            }

            if (pole.contains(ba)) {
                bodyt1 = npcObject.POLE;
            } else if (pole.contains(bb)) {
                bodyt2 = npcObject.POLE;
            }

            if (board.contains(ba)) {
                bodyt1 = npcObject.BOARD;
            } else if (board.contains(bb)) {
                bodyt2 = npcObject.BOARD;
            }

            if (counterA.contains(ba)) {
                bodyt1 = npcObject.COUNTER_A;
            } else if (counterA.contains(bb)) {
                bodyt2 = npcObject.COUNTER_A;
            }

            if (counterB.contains(ba)) {
                bodyt1 = npcObject.COUNTER_B;
            } else if (counterB.contains(bb)) {
                bodyt2 = npcObject.COUNTER_B;
            }

            // balls are typed by their npcType (0 or 1)
            if (bodyt1 == 100) {
                // Only one unknown side is resolved, because a static body is in contact with at
                // most one ball in the pairs handled below.
                bodyt1 = ((npcObject) ba.getUserData()).npcType;
            } else if (bodyt2 == 100) {
                bodyt2 = ((npcObject) bb.getUserData()).npcType;
            }
            // The rim sound plays only when both velocity components exceed 2 m/s (64 px/s), so
            // slow rolling is silent.
            if ((bodyt1 == npcObject.POLE && bodyt2 < npcObject.MAX_BALL)
                    || (bodyt1 < npcObject.MAX_BALL && bodyt2 == npcObject.POLE)) {
                Body ball;
                // The ball is whichever body carries user data.
                if (bb.m_userData != null) {
                    ball = bb;
                } else {
                    ball = ba;
                }
                Vec2 volocity = ball.getLinearVelocity();
                float vx = volocity.x >= 0 ? volocity.x : -volocity.x;
                float vy = volocity.y >= 0 ? volocity.y : -volocity.y;
                if (vx > 2 && vy > 2) {
                    SysInterfacePhone.invoker().playMuiceFormRes("board");
                }
            }
            if ((bodyt1 == npcObject.BOARD && bodyt2 < npcObject.MAX_BALL)
                    || (bodyt1 < npcObject.MAX_BALL && bodyt2 == npcObject.BOARD)) {
                SysInterfacePhone.invoker().playMuiceFormRes("balldropmp3");

            }

            // The upper sensor marks the ball once; a ball already marked or already scored keeps
            // its value.
            if (bodyt1 == npcObject.COUNTER_A && bodyt2 < npcObject.MAX_BALL) {

                npcObject np = (npcObject) bb
                        .getUserData();
                if (np.npcCounter == 0) {
                    np.npcCounter = 1;
                }

            } else if (bodyt2 == npcObject.COUNTER_A && bodyt1 < npcObject.MAX_BALL) {
                npcObject np = (npcObject) ba.getUserData();
                if (np.npcCounter == 0) {
                    np.npcCounter = 1;
                }

            }

            // The lower sensor scores only a ball marked by the upper one and sets it to 2, so
            // each ball scores at most once.
            if (bodyt1 == npcObject.COUNTER_B && bodyt2 < npcObject.MAX_BALL) {
                npcObject np = (npcObject) bb.getUserData();
                if (np.npcCounter == 1) {
                    np.npcCounter = 2;
                    getScore(np);
                }
            } else if (bodyt2 == npcObject.COUNTER_B && bodyt1 < npcObject.MAX_BALL) {
                npcObject np = (npcObject) ba.getUserData();
                if (np.npcCounter == 1) {

                    np.npcCounter = 2;
                    getScore(np);
                }
            }

        }

        @Override
        public void endContact(Contact point) {
        }

        @Override
        public void preSolve(Contact point, Manifold oldManifold) {
        }

        @Override
        public void postSolve(Contact point, ContactImpulse impulse) {
        }

    }

    // level lock flags; true means the level still has to be bought
    public boolean readClockLevel(int levelId) {
        // Default true keeps a level locked until writeClockLevel stores false.
        SharedPreferences user = getContext().getSharedPreferences(GAME_INFO, Context.MODE_PRIVATE);
        return user.getBoolean("levelId" + levelId, true);
    }

    public void writeClockLevel(int levelId, boolean value) {
        SharedPreferences user =
                getContext().getSharedPreferences(GAME_INFO, Context.MODE_PRIVATE);
        // commit writes synchronously before returning.
        user.edit().putBoolean("levelId" + levelId, value).commit();

    }

    private void writeIntSharedPreferences(String intKey, int intValue) {
        SharedPreferences user =
                getContext().getSharedPreferences(GAME_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = user.edit();
        editor.putInt(intKey, intValue);
        editor.commit();
    }

    /**
     * Returns 0 for a missing key, which callers treat as unset.
     */
    public int readIntSharedPreferences(String keyIntValue) {
        SharedPreferences user =
                getContext().getSharedPreferences(GAME_INFO, Context.MODE_PRIVATE);
        return user.getInt(keyIntValue, 0);
    }

    /**
     * Adds a basket's points, plays sounds, shows a banner and moves the player. With
     * cheerleaders, baskets by consecutive serials build a combo: serial 7 scores 2, serial 8 then
     * scores 4, serial 9 scores 6; a gap, such as serial 12, restarts at 2.
     */
    private void getScore(npcObject np) {
        int tempScore = myScore;
        // with cheerleaders, consecutive baskets score more and more
        if (CheerleadersAppear == 1) {

            CheerBallNumber[CheerIndex] = np.npcNumber;
            CheerIndex++;
            if (CheerIndex == 1) {
                if (np.npcGetBonus == 1) {
                    myScore += (np.npcScore * 2);
                } else {
                    myScore += np.npcScore;
                }
                CheerScore = np.npcScore;
            } else {
                // A serial difference of 0 (the shared serial of a three-ball throw) or 1
                // continues the combo; continued baskets ignore the gold-coin doubling.
                if (CheerBallNumber[CheerIndex - 1] - CheerBallNumber[CheerIndex - 2] <= 1
                        && CheerBallNumber[CheerIndex - 1] - CheerBallNumber[CheerIndex - 2] >= 0) {
                    CheerScore += 2;
                    myScore += CheerScore;
                } else {
                    CheerIndex = 0;
                    if (np.npcGetBonus == 1) {
                        myScore += (np.npcScore * 2);
                    } else {
                        myScore += np.npcScore;
                    }
                    CheerBallNumber[CheerIndex] = np.npcNumber;
                    CheerIndex++;
                    CheerScore = np.npcScore;
                }
            }
        } else {
            if (np.npcGetBonus == 1) {
                myScore += (np.npcScore * 2);
            } else {
                myScore += np.npcScore;
            }
        }

        // Arcade stages check the stored best after every basket.
        if (stage >= 5) {
            saveBestScore();
        }

        // A gain above 2 points, a doubled or combo basket, plays applause instead of the normal
        // sound.
        if (myScore - tempScore > 2) {
            SysInterfacePhone.invoker().playMuiceFormRes("applause");
        } else {
            SysInterfacePhone.invoker().playMuiceFormRes("victory");
        }

        // Banner tiers by points gained: 4 to 6 cool, 7 or 8 great, 9 and more perfect.
        if (myScore - tempScore >= 4 && myScore - tempScore <= 6) {
            getSpecialType = 1;
            spCounting = 0;
            getSpecialScore = myScore - tempScore;
        } else if (myScore - tempScore > 6 && myScore - tempScore <= 8) {
            getSpecialType = 2;
            spCounting = 0;
            getSpecialScore = myScore - tempScore;
        } else if (myScore - tempScore > 8) {
            getSpecialType = 3;
            spCounting = 0;
            getSpecialScore = myScore - tempScore;
        }
        SysInterfacePhone.invoker().vibrateDevice(getContext(), 500);
        // the player moves to a new random position after each basket
        personX = SysInterfacePhone.invoker().getRnd(0, personMaxX - personMinX)
                + personMinX;
        // Starts the net bounce drawn in physicalWorldPaint.
        ballin = 1;
    }

    /**
     * Compares with the stored value and writes only a higher score.
     */
    private void saveBestScore() {
        int lbest = getBestScore();
        if (lbest < myScore) {
            writeIntSharedPreferences("bestscore", myScore);
            bestScore = myScore;
        }
    }

    /**
     * Name of the preferences file holding settings, progress, best score and lock flags.
     */
    private static final String GAME_INFO = "game_info";

    // changeScreen values; 0 means no transition
    private static final int SCREEN_STATUS_FADE_1 = 1;
    /**
     * Transitions run 3, then 2, then 1, then 0.
     */
    private static final int SCREEN_STATUS_FADE_2 = 3;
    private static final int SCREEN_STATUS_DISPLAY = 2;

    // gameStatus values
    private static final int GAME_STATUS_RUN = 0;
    private static final int GAME_STATUS_FAIL = 1;
    private static final int MENU_STATUS_FAIL_HUAPING = 2;
    private static final int MENU_STATUS_MAINMENU = 3;
    private static final int MENU_STATUS_TOURIST = 4;
    private static final int MENU_STATUS_SETTING = 5;
    private static final int MENU_STATUS_SCORE = 6;
    private static final int MENU_STATUS_MODE = 7;
    private static final int GAME_STATUS_FREEMODE = 8;

    /**
     * Values of pauseButtonPressed.
     */
    private static final int PAUSE_STATUS_CONTINUE = 1;
    private static final int PAUSE_STATUS_REPLAY = 2;
    private static final int PAUSE_STATUS_MAINMENU = 3;

    private static final int IGAME_PAUSE_RUN = 0;
    /**
     * On value of the sound switches; off is the literal 2.
     */
    private static final int SwitchOn = 1;

    /**
     * True while the exit dialog is shown over the main menu.
     */
    private boolean shellExitDialog = false;

    /**
     * Frames the current tap flag has stayed set, counted in gamePaint.
     */
    private int pressedCound = 0;

    /**
     * Purchase callback: on success the pay code is turned into a level id, its lock flag is
     * cleared and the buttons are refreshed; a failure changes nothing.
     */
    BuyListener buyListener=new BuyListener() {
        @Override
        public void sucees(String payCode) {
           int unlock=PayJava.getLevelId(payCode);
            Log.i("com.syrovia.jblq","=====================unlock = "+unlock);
            writeClockLevel(unlock, false);
            readLevel();
        }

        @Override
        public void fail(int dexStatus) {

        }
    };
}
