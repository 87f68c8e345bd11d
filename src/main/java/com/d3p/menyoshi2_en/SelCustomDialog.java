/*
 * Shows a two-button yes/no dialog and records the choice in the owner's dialogok field: 0 while
 * it is open, 1 for the yes button and 2 for the no button.
 */
package com.d3p.menyoshi2_en;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class SelCustomDialog extends Dialog {
    public  final   acmn    fcm;
    private TextView        iTitle;
    private TextView        iText;
    private Button          iButton1,iButton2;

    public SelCustomDialog(acmn owner, String title, String text, String yesstr, String nostr) {
        super(owner.ca.context, R.style.Theme_CustomDialog);
        setContentView(R.layout.seldialog2);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.fcm = owner;
        this.fcm.dialogok = 0;
        iTitle = (TextView) findViewById(R.id.SELDIALOG2_TITLE);
        iText  = (TextView) findViewById(R.id.SELDIALOG2_TEXT);
        iButton1 = (Button)  findViewById(R.id.SELDIALOG2_BTN1);
        iButton2 = (Button)  findViewById(R.id.SELDIALOG2_BTN2);
        iTitle.setText(title);
        iText.setText(text);
        // yesstr labels BTN2 and nostr labels BTN1, so the second button is the one that writes 1.
        iButton2.setText(yesstr);
        iButton1.setText(nostr);

        iButton1.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                SelCustomDialog.this.fcm.dialogok = 2;
                SelCustomDialog.this.dismiss();
            }
        });

        iButton2.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                SelCustomDialog.this.fcm.dialogok = 1;
                SelCustomDialog.this.dismiss();
            }
        });

        setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialog) {
                // A close not made by either button, such as the back key, counts as the no
                // answer, 2; a value already set by a button is kept.
                if ( SelCustomDialog.this.fcm.dialogok == 0){
                	SelCustomDialog.this.fcm.dialogok  = 2;
                }
            }
        });
    }

}
