/*
 * Shows a scrollable message dialog sized as fractions of the owner's ww and wh values, with the
 * text alignment chosen by bit flags and an optional jump to the bottom. It sets the owner's
 * dialogok to 0 when created and to 1 when closed by the button or any other way.
 */
package com.d3p.menyoshi2_en;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

public class MsgLogDialog extends Dialog {
    public  final   acmn        fcm;
    private Button              iButton;
    public MsgLogDialog(acmn owner, String title, String msg, int type, int disp) {
        super(owner.ca.context, R.style.Theme_CustomDialog);
        setContentView(R.layout.scrolldialog);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.fcm = owner;
        this.fcm.dialogok = 0;

        // ダイアログのサイズを変更
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Example: a ww of 1000 and a wh of 600 give an 800 by 588 window; the int casts drop any
        // fraction.
        layoutParams.width  = (int)(this.fcm.ww*0.8);
        layoutParams.height = (int)(this.fcm.wh*0.98);
        getWindow().setAttributes(layoutParams);

        TextView iTitle = (TextView) findViewById(R.id.scroll_dialog_title);
        TextView iText  = (TextView) findViewById(R.id.scroll_dialog_text);
        iTitle.setText(title);
        iText.setText(msg);
        // Flags are checked in the order 0x01, 0x02, 0x04 and the first one set wins, so a disp of
        // 0x06 gives left. With none of them set, the layout's own gravity stays.
        if( (disp&0x01)!=0 )
            iText.setGravity(Gravity.CENTER);
        else if( (disp&0x02)!=0 )
            iText.setGravity(Gravity.LEFT);
        else if( (disp&0x04)!=0 )
            iText.setGravity(Gravity.RIGHT);
        final ScrollView sv = (ScrollView) findViewById(R.id.scroll_dialog_scroll);

        iButton = (Button)  findViewById(R.id.scroll_dialog_btn);

        iButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                MsgLogDialog.this.fcm.dialogok = 1;
                MsgLogDialog.this.dismiss();
            }
        });

        setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Because the constructor reset dialogok to 0, any close other than the button
                // still ends with 1.
                if (MsgLogDialog.this.fcm.dialogok == 0){
                    MsgLogDialog.this.fcm.dialogok = 1;
                }
            }
        });

        // A type of 1 scrolls to the end. Posting the scroll defers it until after layout, so the
        // content height is known.
        if(type == 1) {
            sv.post(new Runnable() {
                public void run() {
                    sv.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
        }
    }

}
