/*
 * Builds AlertDialogs with one or two buttons and shows snackbars. Every create method except
 * buildTwoButtonAlert remembers its dialog in currentDialog, so dismissDialog can later close the
 * most recent one. The builders only create dialogs; callers must call show(). Each dialog is
 * non-cancelable, so back or an outside touch does not close it and a button must be pressed.
 */
package integra.itransaction.ipay.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.snackbar.Snackbar;

public class DialogHelper {

	/**
	 * Most recent dialog from createTwoButtonDialog, createPositiveDialog or createSimpleDialog;
	 * each of those calls overwrites it.
	 */
	private static Dialog currentDialog;
	/**
	 * Sentinel meaning no icon: an iconRes equal to it skips setIcon, and any other value is used
	 * as a drawable resource.
	 */
	public static int defaultIconRes = 1;
	/**
	 * Icon of the error dialogs.
	 */
	public static final int ERROR_ICON = android.R.drawable.ic_dialog_alert;

	public static Dialog createTwoButtonDialog(Context context, String title,
			String message, String positiveText, String negativeText,
			DialogInterface.OnClickListener listenerPositiveButton,
			DialogInterface.OnClickListener listenerNegativeButton, int iconRes) {
		currentDialog = null;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (iconRes != defaultIconRes)
			builder.setIcon(iconRes);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(positiveText, listenerPositiveButton);
		builder.setNegativeButton(negativeText, listenerNegativeButton);
		// A null label means no neutral button is shown.
		builder.setNeutralButton(null, null);
		builder.setCancelable(false);
		currentDialog = builder.create();
		return currentDialog;
	}

	/**
	 * Same dialog as createTwoButtonDialog but not stored in currentDialog, so dismissDialog
	 * cannot close it.
	 */
	public static AlertDialog buildTwoButtonAlert(Context context,
			String title, String message, String positiveText,
			String negativeText,
			DialogInterface.OnClickListener listenerPositiveButton,
			DialogInterface.OnClickListener listenerNegativeButton, int iconRes) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (iconRes != defaultIconRes)
			builder.setIcon(iconRes);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(positiveText, listenerPositiveButton);
		builder.setNegativeButton(negativeText, listenerNegativeButton);
		builder.setNeutralButton(null, null);
		builder.setCancelable(false);
		return builder.create();
	}

	public static Dialog createPositiveDialog(Context context, String title,
			String message, String positiveText,
			DialogInterface.OnClickListener listenerPositiveButton, int iconRes) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (iconRes != defaultIconRes)
			builder.setIcon(iconRes);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton(positiveText, listenerPositiveButton);
		builder.setNeutralButton(null, null);
		builder.setCancelable(false);
		currentDialog = builder.create();
		return currentDialog;
	}

	public static Dialog createSimpleDialog(Context context, String title,
			String message, String positiveText) {
		currentDialog = null;
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		// A null listener still closes the dialog on tap, because AlertDialog buttons dismiss
		// after their listener runs.
		builder.setPositiveButton(positiveText, null);
		builder.setNeutralButton(null, null);
		builder.setNegativeButton(null, null);
		builder.setCancelable(false);
		currentDialog = builder.create();

		return currentDialog;
	}

	public static void dismissDialog() {
		// Only a showing dialog is dismissed and forgotten; one built but not yet shown stays
		// referenced.
		if (currentDialog != null && currentDialog.isShowing()) {
			currentDialog.dismiss();
			currentDialog = null;
		}
	}

	public static void showSnackbar(View container, String mesaage, int length) {
		int lengthSet;
		// 1 and any value other than 0 give LENGTH_LONG; 0 gives a custom 3000 ms duration.
		if (length == 1) {
			lengthSet = Snackbar.LENGTH_LONG;
		} else if (length == 0) {
			lengthSet = 3000;
		} else {
			lengthSet = Snackbar.LENGTH_LONG;
		}
		Snackbar.make(container, mesaage, lengthSet)
				.setAction("Action", null).show();
	}
}
