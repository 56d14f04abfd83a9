/*
 * Builds and shows a privacy policy dialog that the user cannot cancel with the back button or an
 * outside tap. One button opens the policy URL in whatever app handles web links, and the other
 * closes the dialog.
 */
package ouss.im.torch;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

///<summary>
//inform user about the application privacy policy.
///</summary>
public class MyPolicy {

	public static void showPolicy(final Context context) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				context);

		// set title
		alertDialogBuilder.setTitle(context
				.getString(R.string.privacy_policy_title));

		// set dialog message
		alertDialogBuilder
				.setMessage(context.getString(R.string.privacy_policy_text))
				.setCancelable(false)
				.setNegativeButton(
						context.getString(R.string.privacy_policy_visit_url),
						new DialogInterface.OnClickListener() {
							// Like every AlertDialog button, this one also dismisses the dialog
							// after opening the link.
							public void onClick(DialogInterface dialog, int id) {
								openUrl(context,
										context.getString(R.string.privacy_policy_url));
							}
						})
				.setPositiveButton(
						context.getString(R.string.privacy_policy_continue),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}

	private static void openUrl(Context context, String url) {

		Intent i = new Intent(Intent.ACTION_VIEW);
		try {
			// NEW_TASK lets startActivity work even when the context is not an Activity.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.setData(Uri.parse(url));
			// If no installed app can view the URL, the ActivityNotFoundException is swallowed and
			// nothing opens.
			context.startActivity(i);
		} catch (ActivityNotFoundException anfe) {
		}

	}

}
