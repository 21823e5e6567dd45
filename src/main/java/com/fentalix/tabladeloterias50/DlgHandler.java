/*
 * Handler that changes or closes a dialog on the thread whose Looper it was created on. Worker
 * code calls doMsg to post new text, and sends message 0 to dismiss; setDialog must be called
 * before either one has any effect.
 */
package com.fentalix.tabladeloterias50;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

class DlgHandler extends Handler {
    Dialog dialog = null;
    String mensa;

    public void setDialog(Dialog dialog1) {
        dialog = dialog1;
    }

    public void setMsg(String msg) {
        mensa = msg;
    }

    /**
     * mensa is a shared field, so if two doMsg calls run before handling, both messages show only
     * the later text.
     */
    public void doMsg(String msg) {

        setMsg(msg);
        sendEmptyMessage(1);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // processing finished, remove the dialog if it is still active
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            case 1:
                // while still processing
                if (dialog instanceof AlertDialog) {
                    // update dialog message with the current progress
                    ((AlertDialog) dialog).setMessage(mensa);
                }
                break;
            default:
                break;
        }

    }


}
