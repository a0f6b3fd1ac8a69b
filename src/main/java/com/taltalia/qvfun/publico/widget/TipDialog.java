package com.taltalia.qvfun.publico.widget;

import android.content.Context;

/**
 * A message with cancel and confirm buttons: the ConfirmDialog box, used by the me screens.
 */
public class TipDialog extends ConfirmDialog {

    public TipDialog(Context context) {
        super(context);
    }
}
