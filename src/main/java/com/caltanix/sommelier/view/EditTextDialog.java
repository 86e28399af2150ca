/*
 * Wraps an AlertDialog holding one text field that asks for a real name, and hands a non-empty
 * entry to CallBack.getName. The constructor builds the dialog and wires both buttons; show() only
 * displays it. Because the dialog is not cancelable, back presses and outside touches leave it
 * open, so only the two buttons can dismiss it.
 */
package com.caltanix.sommelier.view;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.caltanix.sommelier.R;

public class EditTextDialog {
    private AlertDialog alert = null;
    private AlertDialog.Builder builder = null;
    private EditText edit_name;
    private Button btn_confirm;
    private Button btn_cancel;
    private Context context;
    private  CallBack callBack;

    public EditTextDialog(Context context , final CallBack callBack) {
        builder = new AlertDialog.Builder(context);
        this.context = context;
        this.callBack = callBack;
        View view = LayoutInflater.from(context).inflate(R.layout.dlg_edittext_real_name,null,false);
        builder.setView(view);
        builder.setCancelable(false);
        alert = builder.create();
        edit_name = view.findViewById(R.id.edit_name);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_confirm = view.findViewById(R.id.btn_confirm);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the empty string is refused, with a toast, and the dialog stays open.
                // Whitespace such as " " passes and is sent to the callback before the dialog is
                // dismissed.
                if (edit_name.getText().toString() != null && !edit_name.getText().toString().equals("")){//真实姓名不能为空

                   callBack.getName(edit_name.getText().toString());
                    alert.dismiss();
                }else {
                    Toast.makeText(context,"真实姓名不能为空" ,Toast.LENGTH_SHORT).show();
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without calling the callback.
                alert.dismiss();
            }
        });
    }

    public void show() {
        alert.show();
    }

    public interface CallBack {
        void getName(String name);
    }

}
