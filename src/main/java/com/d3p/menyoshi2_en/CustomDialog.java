/*
 * Shows a dialog with a title, a text and one button on a transparent window, and reports its
 * closing by writing 1 into the owner's dialogok field.
 */
package com.d3p.menyoshi2_en;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class CustomDialog extends Dialog {
    public  final   acmn    fcm;
    private TextView        iTitle;
    private TextView        iText;
    private Button          iButton;

    public CustomDialog(acmn owner, String title, String text) {
        super(owner.ca.context, R.style.Theme_CustomDialog);
        setContentView(R.layout.dialog2);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        this.fcm = owner;
        iTitle = (TextView) findViewById(R.id.DIALOG2_TITLE);
        iText  = (TextView) findViewById(R.id.DIALOG2_TEXT);
        iButton = (Button)  findViewById(R.id.DIALOG2_BTN);
        iTitle.setText(title);
        iText.setText(text);

        iButton.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                CustomDialog.this.fcm.dialogok  = 1;
                CustomDialog.this.dismiss();
            }
        });

        setOnDismissListener(new DialogInterface.OnDismissListener(){
            @Override
            public void onDismiss(DialogInterface dialog) {
                // This covers dismissals not made by the button. The 0 check keeps any nonzero
                // value already in dialogok, and this constructor does not set the field to 0
                // first.
                if ( CustomDialog.this.fcm.dialogok == 0){
                	CustomDialog.this.fcm.dialogok  = 1;
                }
            }
        });
    }

}
