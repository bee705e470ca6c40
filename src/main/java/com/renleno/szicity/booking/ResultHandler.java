/*
 * Receives the task messages on the Handler's thread and updates the GasBookingView that owns it,
 * reading and writing that view's fields directly. Every message first dismisses the progress
 * dialog. A status other than "0" shows the server message and stops, while a null obj, as in the
 * 349525 failure message, shows a fixed failure dialog before the switch. The switch on what then
 * closes the activity and opens BottledBookingGasActivity, records a successful card binding in
 * SzicityApplication, or fills in the address.
 */
package com.renleno.szicity.booking;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.CheckBox;

import com.renleno.szicity.R;
import com.renleno.szicity.SzicityApplication;
import com.renleno.szicity.activity.order.BottledBookingGasActivity;
import com.renleno.szicity.model.ComprehensiveModel;
import com.renleno.szicity.model.GasAndVisaModel;
import com.renleno.szicity.model.GasInformationModel;
import com.renleno.szicity.model.ResponseModel;
import com.renleno.szicity.view.util.DialogUtil;

class ResultHandler extends Handler {

	ResultHandler( GasBookingView view){
		this.owner = view;
	}
	
	final GasBookingView owner;

	@Override
	public void handleMessage(Message paramMessage)
    {
      super.handleMessage(paramMessage);
      if (owner.pDialog != null)
        owner.pDialog.dismiss();
      int i = paramMessage.what;
      ResponseModel localResponseModel = (ResponseModel)paramMessage.obj;
      ComprehensiveModel localComprehensiveModel;
      if (localResponseModel != null)
      {
        if (!localResponseModel.getStatus().equals("0"))
        {
          String str4 = localResponseModel.getMessage();
          DialogUtil.showMessage(owner.context, str4, true); 
          return;
        }
        localComprehensiveModel = localResponseModel.getPayload();
      }
      else
      {
        // After this the switch still runs with a null model; for 349525 it reaches default and
        // does nothing more.
        DialogUtil.showMessage(owner.context, "开通订气服务失败", true);
        localComprehensiveModel = null;
      }
      switch (i)
      {
      case 327699:
      {
        GasAndVisaModel localGasAndVisaModel1 = localComprehensiveModel.getGas();
        DialogUtil.showMessage(owner.context, localGasAndVisaModel1.getReturnStr(), true);
        ((Activity)owner.context).finish();
        Intent localIntent = new Intent(owner.context, BottledBookingGasActivity.class);
        // The checkbox state is copied into the Intent as SEND_139_EMAIL only when checked, so
        // otherwise the next screen sees no extra.
        CheckBox localCheckBox = (CheckBox)owner.contentView.findViewById(R.id.send_139_email_checkbox);
        if (localCheckBox.isChecked())
          localIntent.putExtra("SEND_139_EMAIL", true);
        owner.context.startActivity(localIntent);
        break;
      }
      case 327701:
      {
        GasAndVisaModel localGasAndVisaModel2 = localComprehensiveModel.getGas();
        // Only an isSuccess of "1" stores the bound card and ID numbers and advances the view; the
        // return text is shown either way.
        if (localGasAndVisaModel2.getIsSuccess().equals("1"))
        {
          SzicityApplication.bottledGasBindState = "1";
          SzicityApplication.bottledGasCardNumber = owner.cardNumber;
          SzicityApplication.bottledGasIdCard = owner.idNumber;
          owner.nextStep();
        }
        DialogUtil.showMessage(owner.context, localGasAndVisaModel2.getReturnStr(), true);
        break;
      }
      case 327702:
      {
        GasInformationModel localGasInformationModel = localComprehensiveModel.getGas().getGasInformation();
        if (localGasInformationModel != null)
          owner.addressView.setText(localGasInformationModel.getAddress());
        break;
      }
      default:
        break;
      }
    }
}
