/*
 * Hosts the game. onStart does one-time screen and canvas setup, and background runnables then
 * switch between the loading, menu and game canvases according to LoadingCanvas.action. A purchase
 * travels from postMessage through handler to purchaseItem and GameInterface.doBilling; the
 * billing callback clears paying and, on result code 1, credits the item at selectedIndex through
 * menuCanvas. Exit goes through finish(), which asks GameInterface to confirm before closing and
 * ending the process. Shared state is kept in static fields, and the constructor sets instance.
 */
package com.wellafen.abc.jlss;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.jalnotia.bftool.T;
import com.jalnotia.bftool.i.ICanvas;
import com.jalnotia.bftool.i.IDisplay;
import com.jalnotia.bftool.pic.Pic;
import com.jalnotia.bftool.plugin.CanvasView;
import com.jalnotia.bftool.spx.SpxCtrl;
import com.bf.canvas.GameCanvas;
import com.bf.canvas.GameMenuCanvas;
import com.bf.canvas.LoadingCanvas;
import com.bf.sound.MuAuPlayer;
import com.bf.status.PS;
import com.valnovel.billing.CombAgent;
import com.valnovel.billing.util.FileUtil;

public class BFFAActivity extends Activity
{
	/**
	 * Set in the constructor and used as the Context for toasts inside callbacks; each new
	 * activity object replaces it.
	 */
	public static BFFAActivity instance;

	public LoadingCanvas loadingCanvas;
	public GameMenuCanvas menuCanvas;
	public GameCanvas gameCanvas;
	private int loadState;
	/**
	 * Static, and set before billing starts, so the asynchronous pay callback can read the
	 * zero-based item index.
	 */
	public static int selectedIndex;

	public final String tag = "BFFAActivity";

	public BFFAActivity()
	{
		instance = this;
		T.debugError("BFFAActivity", "构造函数");
	}

	public static void reset()
	{
	}

	/**
	 * Set in postMessage and cleared in the pay callback. busy is set while a load thread runs and
	 * cleared at the end of that thread.
	 */
	public boolean paying;
	public boolean busy = false;

	/**
	 * refreshTask, loadTask and levelLoadTask run the same steps: they unload the menu and stop
	 * the level, then load the menu for action 2 or start the level for action 3. Any other action
	 * leaves both unloaded.
	 */
	public Runnable refreshTask = new Runnable()
	{
		@Override
		public void run()
		{
			// action is read once at the start, so a change made after the thread begins does not
			// affect this run.
			int action = LoadingCanvas.action;
			T.fontTool.reset();
			menuCanvas.unload();
			gameCanvas.stopLevel();

			switch (action)
			{
			case 2:
				menuCanvas.load();
				break;
			case 3:
				gameCanvas.startLevel();
				break;
			default:
			}
			busy = false;
		}
	};

	public Runnable loadTask = new Runnable()
	{
		@Override
		public void run()
		{
			int action = LoadingCanvas.action;
			T.fontTool.reset();
			menuCanvas.unload();
			gameCanvas.stopLevel();

			switch (action)
			{
			case 2:
				menuCanvas.load();
				break;
			case 3:
				gameCanvas.startLevel();
				break;
			default:
			}
			busy = false;
		}
	};

	public Runnable levelLoadTask = new Runnable()
	{

		@Override
		public void run()
		{
			int action = LoadingCanvas.action;
			T.fontTool.reset();
			menuCanvas.unload();
			gameCanvas.stopLevel();

			switch (action)
			{
			case 2:
				menuCanvas.load();
				break;
			case 3:
				gameCanvas.startLevel();
				break;
			default:
			}
			busy = false;
		}
	};

	public Runnable payTask = new Runnable()
	{
		@Override
		public void run()
		{
			T.fontTool.update();
		}
	};

	/**
	 * busy and action are set before the thread starts so that the runnable reads action 2. The
	 * loading canvas is shown first, on the calling thread.
	 */
	private void startLoadState()
	{
		busy = true;
		LoadingCanvas.action = 2;
		loadingCanvas.show();
		new Thread(loadTask).start();
	}

	public final void setLoadState(int n)
	{
		startLoadState();
		this.loadState = n;
	}

	public final void refreshMenu()
	{
		menuCanvas.show();
		// loadState 1 opens the shop and 2 opens the menu; any other value only shows the menu
		// canvas.
		switch (loadState)
		{
		case 1:
			menuCanvas.showShop();
			break;
		case 2:
			menuCanvas.showMenu();
			break;
		}
	}

	public final void postMessage(int index)
	{
		paying = true;
		// what carries the item index to handleMessage, which sends every value except 100 to
		// purchaseItem. Index 100 therefore cannot be bought this way.
		handler.sendEmptyMessage(index);
	}

	private boolean contentSet = false;

	public final void startLevelLoadState()
	{
		busy = true;
		LoadingCanvas.action = 3;
		loadingCanvas.show();
		new Thread(levelLoadTask).start();
	}

	private final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback()
	{

		public void onResult(int resultCode, String billingIndex, Object obj)
		{
			paying = false;
			// Result code 1 credits the item and 2 shows the failure with obj's text; any other
			// code only clears paying.
			switch (resultCode)
			{
			case 1:
				addBoughtCoins();
				break;
			case 2:
				Toast.makeText(instance, "购买失败:" + obj, Toast.LENGTH_SHORT).show();
				break;
			default:
			}
		}
	};

	public final void purchaseItem(int index)
	{
		selectedIndex = index;
		index++;
		String paycode;
		// Maps the zero-based index to a code. Examples: 0 gives "001", 8 gives "009", 9 gives
		// "010". selectedIndex keeps the zero-based value for addBoughtCoins.
		if (index > 9)
		{
			paycode = "0" + index;
		}
		else
		{
			paycode = "00" + index;
		}
		GameInterface.doBilling(instance, true, true, paycode, null, payCallback);
	}

	/**
	 * do refreshing game.
	 */
	public final void refreshGame()
	{
		gameCanvas.show();
	}

	/*
	 * After a successful purchase, adds the bought item.
	 */
	public final void addBoughtCoins()
	{
		menuCanvas.addCoins(selectedIndex);

	}

	public final void vibrate()
	{
		((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(100L);
	}

	boolean finishing;

	@Override
	public void finish()
	{
		// finishing stops a second exit prompt from opening while one is already up; both
		// callbacks reset it.
		if (!finishing)
		{
			finishing = true;
			if (exitConfirmed)
			{
				super.finish();
			}
			else
			{
				GameInterface.exit(this, new GameInterface.GameExitCallback()
				{
					@Override
					public void onConfirmExit()
					{
						exitConfirmed = true;
						finishing = false;
						BFFAActivity.super.finish();
						// The process ends here, so onDestroy's cleanup may not run on this path.
						System.exit(0);
					}

					@Override
					public void onCancelExit()
					{
						exitConfirmed = false;
						finishing = false;
					}
				});

			}
		}

	}

	// Back asks through finish(), as the platform's own onBackPressed does on the phones the game
	// was made for.
	@Override
	public void onBackPressed()
	{
		finish();
	}

	public final void showMoreGames()
	{
		GameInterface.viewMoreGames(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		T.running = true;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// requestWindowFeature must come before setContentView, which this class leaves to
		// onStart.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		T.canvasView = new CanvasView(this);
		T.canvasView.setFocusable(true);
		T.canvasView.setFocusableInTouchMode(true);
		CombAgent.getInstance(BFFAActivity.this);

		// When music is off, sound is turned off too and FileUtil.saveBillingInfo is called with
		// false, false. The music player is then neither loaded nor started.
		if (GameInterface.isMusicEnabled())
		{
			PS.soundOn = true;
			PS.musicOn = true;
			MuAuPlayer.instance.load();
			MuAuPlayer.instance.playMusic();
		}
		else
		{
			PS.soundOn = false;
			PS.musicOn = false;
			FileUtil.saveBillingInfo(BFFAActivity.this, false, false);
		}

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		T.running = false;
		MuAuPlayer.instance.release();
		Pic.currentBitmap = null;
		Pic.clearCache();
		T.canvasView.destroyDrawingCache();
		T.canvasView = null;
		T.debugError("BFFAActivity", "释放");
		System.exit(0);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		if (gameCanvas != null)
		{
			gameCanvas.pauseLevel();
		}
		MuAuPlayer.instance.stopMusic();
		T.debugError("BFFAActivity", "暂停");
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Music resumes only when both flags are on, whereas onPause stops it every time.
		if (PS.soundOn && PS.musicOn)
		{
			MuAuPlayer.instance.playMusic();
		}
		T.debugError("BFFAActivity", "继续");
	}

	public Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Message 100 shows msg.obj as a toast, so its obj must be non-null; every other what
			// is treated as a purchase index.
			switch (msg.what)
			{
			case 100:
				Toast.makeText(instance, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			default:
				purchaseItem(msg.what);
				break;
			}
		}
	};

	boolean exitConfirmed;

	@Override
	protected void onStart()
	{
		super.onStart();
		// contentSet makes the setup below run once per activity object. A stop and restart
		// therefore keeps the loaded canvases and does not start another load thread.
		if (!contentSet)
		{
			setContentView(T.canvasView);
			contentSet = true;

			T.setResources(getResources());

			// The fixed 480x800 size set here also sizes the RGB_565 Pic.currentBitmap created
			// below.
			ICanvas.scaleMode = 1;
			ICanvas.screenWidth = 480;
			ICanvas.screenHeight = 800;
			T.debugMode = false;
			Pic.keepIds = PS.keptPicIds;

			T.textSize = 20;
			T.fontTool.mode = 1;
			T.fontTool.scale = 1;
			T.fontTool.spacing = 2;
			SpxCtrl.instance.loadEnabled = false;
			T.customFontEnabled = false;
			T.scaleToScreen = true;
			Pic.currentBitmap = Bitmap.createBitmap(ICanvas.screenWidth, ICanvas.screenHeight, Bitmap.Config.RGB_565);
			IDisplay.INSTANCE.setFastRate();
			IDisplay.INSTANCE.start();

			// The null checks keep any existing canvases; startLoadState then shows the loading
			// canvas and loads the menu on a new thread.
			if (loadingCanvas == null)
			{
				loadingCanvas = new LoadingCanvas();
			}
			if (menuCanvas == null)
			{
				menuCanvas = new GameMenuCanvas();
			}
			if (gameCanvas == null)
			{
				gameCanvas = new GameCanvas();
			}

			PS.reset();
			startLoadState();
		}
		T.debugError("BFFAActivity", "开始");
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		T.debugError("BFFAActivity", "停止");
	}
}
