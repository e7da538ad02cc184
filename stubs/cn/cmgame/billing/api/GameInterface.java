package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

/**
 * Stand-in for the carrier's billing SDK, which is not available here. It bills nothing: every
 * payment answers unpaid unless a test sets paid itself. Exit asks the player in a plain dialog.
 */
public class GameInterface {

	public static final int BILLING_SUCCESS = 1;
	public static final int BILLING_FAIL = 2;

	// set only by a test's own call: the answer every doBilling gives
	public static boolean paid = false;
	public static boolean musicEnabled = true;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	public static void doBilling(Activity activity, boolean useSms, boolean repeated, String billingIndex,
			String cpParam, IPayCallback callback) {
		if (paid) {
			callback.onResult(BILLING_SUCCESS, billingIndex, null);
		} else {
			callback.onResult(BILLING_FAIL, billingIndex, "no billing service (" + billingIndex + ")");
		}
	}

	// the game may ask from its own thread: the dialog and the toast are shown on the UI thread
	public static void exit(final Activity activity, final GameExitCallback callback) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(activity).setTitle("Exit").setMessage("Exit the game?").setCancelable(false)
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							callback.onConfirmExit();
						}
					}).setNegativeButton("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							callback.onCancelExit();
						}
					}).show();
			}
		});
	}

	public static void viewMoreGames(final Activity activity) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(activity, "More games", Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static boolean isMusicEnabled() {
		return musicEnabled;
	}
}
